// Stand-in for the Facebook Android SDK class com.facebook.Request, used so that the app's code
// runs without the real sign-in service.
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphUser;

/** The "me" profile request: answers with the account the session was opened for. */
public class Request {

    public interface GraphUserCallback {
        void onCompleted(GraphUser user, Response response);
    }

    private final Session session;
    private final GraphUserCallback callback;

    private Request(Session session, GraphUserCallback callback) {
        this.session = session;
        this.callback = callback;
    }

    public static Request newMeRequest(Session session, GraphUserCallback callback) {
        return new Request(session, callback);
    }

    /** Posts the answer on the main thread; the user is null when the session is not open. */
    public void executeAsync() {
        final GraphUser user = user();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onCompleted(user, new Response());
                }
            }
        });
    }

    private GraphUser user() {
        if (session == null || !session.isOpened() || session.getUserId() == null) {
            return null;
        }
        final String id = session.getUserId();
        final String name = session.getUserName();
        return new GraphUser() {
            @Override
            public String getId() {
                return id;
            }

            @Override
            public String getName() {
                return name;
            }
        };
    }
}
