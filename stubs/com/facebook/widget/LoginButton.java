// Stand-in for the Facebook Android SDK class com.facebook.widget.LoginButton, used so that the
// app's code runs without the real sign-in service.
package com.facebook.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.Session;

/**
 * Signs in as the account set with Session.setAccount, or signs out when the active session is
 * open.
 */
public class LoginButton extends Button {

    public LoginButton(Context context) {
        super(context);
        init();
    }

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoginButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        updateText();
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Session session = Session.getActiveSession();
                if (session.isOpened()) {
                    session.close();
                } else {
                    session.open();
                }
                updateText();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateText();
    }

    private void updateText() {
        setText(Session.getActiveSession().isOpened() ? "Atsijungti" : "Prisijungti");
    }
}
