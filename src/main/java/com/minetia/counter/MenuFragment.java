/*
 * Shows the signed-in Facebook user in a slide-down panel and offers a sync button. A
 * UiLifecycleHelper built around the callback field passes session changes to
 * onSessionStateChange. On an opened session, that method slides the panel in and fetches the user
 * asynchronously, storing the id in the shared Glb.user_fb_id. On any other state it slides the
 * panel out and clears that id. The sync button reads that id and isNetworkOnline to choose
 * between starting a push with a spinning loader or showing a toast. Tapping the fragment's root
 * view closes it through the host activity, which must be a MainActivity.
 */
package com.minetia.counter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bugsnag.android.Bugsnag;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.model.GraphUser;
import com.minetia.GlobalFunction.Glb;
import com.minetia.GlobalFunction.PushToServer;

public class MenuFragment extends Fragment {
	private TextView textUsername;
	private ProgressBar progress;
	private RelativeLayout userLayout;
	private ImageView userPic;
	private Context context;
	/**
	 * Static, so the spinning loader can be reached through the class without a fragment
	 * reference; it is reassigned each time a view is created.
	 */
	public static ImageView imageLoader;
	public UiLifecycleHelper uiHelper;
	Resources res;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		

		// Set before the session check below, because onSessionStateChange may run from there and
		// loads its animations with this context.
		context=this.getActivity().getApplicationContext();
		Bugsnag.register(this.getActivity(), "YOUR_BUGSNAG_API_KEY");

		View view = inflater.inflate(R.layout.menu_fragment, container, false);
		
		progress=(ProgressBar)view.findViewById(R.id.progress);
		userLayout=(RelativeLayout)view.findViewById(R.id.userlayout);
		userPic=(ImageView)view.findViewById(R.id.userPicture);
		imageLoader=(ImageView)view.findViewById(R.id.imageView1);
		
		textUsername=(TextView) view.findViewById(R.id.textUsername);
		textUsername.setTypeface(Glb.regular);
		
		// callback is a field initializer, so it already exists when the helper is built here.
		uiHelper=new UiLifecycleHelper(getActivity(),callback);
        uiHelper.onCreate(savedInstanceState);
        
        Session session = Session.getActiveSession();
        // States other than opened or closed, such as opening, are not applied here and are left
        // to the callback.
        if (session != null &&
               (session.isOpened() || session.isClosed()) ) {
            onSessionStateChange(session, session.getState(), null);
        }
        uiHelper.onResume();

        res = getResources();
		
		LinearLayout btnSync=(LinearLayout) view.findViewById(R.id.btnSync);
		btnSync.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v) {
				boolean netWork=isNetworkOnline();
				
				// Sync needs both a connection and a non-empty Facebook id; the id is only filled
				// in once the me request in onSessionStateChange returns a user.
				if (netWork && Glb.user_fb_id!=null  && !Glb.user_fb_id.isEmpty())
				{
					// The cast requires the host activity to be a MainActivity.
					PushToServer push = new PushToServer(getActivity().getApplicationContext(),(MainActivity) getActivity());
					
	                // Pivots at half the width and half the height, so the loader spins about its
	                // own centre, one full turn every 400 ms, restarting without end.
	                RotateAnimation anim = new RotateAnimation(0.0f, 360.0f , RotateAnimation.RELATIVE_TO_SELF, .5f, RotateAnimation.RELATIVE_TO_SELF, .5f);
	                anim.setRepeatMode(RotateAnimation.RESTART);
	                anim.setRepeatCount(Animation.INFINITE);
	                anim.setDuration(400); 
					imageLoader.startAnimation(anim);
				
				}
				else
				{
					// Offline takes precedence over logged out: with no network the connection
					// message is shown even if no id is set.
					if (!netWork)
					{
						Toast.makeText(context,res.getString(R.string.onInternet), Toast.LENGTH_LONG).show();
					}
					else
					{
						Toast.makeText(context,res.getString(R.string.login), Toast.LENGTH_LONG).show();
					}
				}
			}
			
		});
		
		
		// Any tap on the root that no child consumes unmarks the menu button and closes the
		// fragment.
		view.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v) {

				((MainActivity)getActivity()).setSelectedBtnMenu(false);
				getActivity().onBackPressed();	
			}
			
		});

		return view;
	}
	
    /**
     * Tries the mobile network and then Wi-Fi. Any exception, such as a fragment with
     * no activity, counts as offline.
     */
    public boolean isNetworkOnline() {
        boolean status=false;
        try{
            ConnectivityManager cm = (ConnectivityManager) this.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            // Only the CONNECTED state counts; a network that is still CONNECTING is reported as
            // offline.
            if (netInfo != null && netInfo.getState()==NetworkInfo.State.CONNECTED) {
                status= true;
            }else {
                netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if(netInfo!=null && netInfo.getState()==NetworkInfo.State.CONNECTED)
                    status= true;
                }
        }catch(Exception e){           
            e.printStackTrace();  
            return false;
        }
    return status;
 

}
	/**
	 * Receives each session state change the helper passes on and routes it to the same handler
	 * used at view creation.
	 */
	private Session.StatusCallback callback = new Session.StatusCallback() {
	    @Override
	    public void call(Session session, SessionState state, Exception exception) {
	    	onSessionStateChange(session, state, exception);
	    }
	};
	
	private void onSessionStateChange(Session session, SessionState state, Exception exception)
	{
	    // Opened covers both newly opened and token-updated sessions, so this branch may run more
	    // than once for one login.
	    if (state.isOpened()) 
	    {   
	    	// The spinner stays visible until the me request returns a user; a null user leaves it
	    	// showing.
	    	progress.setVisibility(View.VISIBLE);

			Animation slideIn = AnimationUtils.loadAnimation(context, R.anim.slide_in_top);
			slideIn.setAnimationListener(new Animation.AnimationListener() 
			{
				@Override
				public void onAnimationStart(Animation animation) {
					
				}
				@Override
				public void onAnimationRepeat(Animation animation) {
				}
				@Override
				public void onAnimationEnd(Animation animation) 
				{
					// The panel only becomes visible once the slide-in finishes.
					userLayout.setVisibility(View.VISIBLE);
				}
			});
			userLayout.startAnimation(slideIn);
	    	

        	 // Runs asynchronously; its callback fills the panel and the shared id once the Graph
        	 // API answers.
        	 Request.newMeRequest(session, new Request.GraphUserCallback() {
        		 
        	     @Override
        	     public void onCompleted(GraphUser user, Response response) {
        	       if (user != null) 
        	       {


        	         try
        	         {
        	        	 // Stored before the view updates, so the id is kept even if one of them
        	        	 // throws the caught NullPointerException.
        	        	 Glb.user_fb_id=user.getId();
        	        	 progress.setVisibility(View.GONE);
        	        	 Glb glb = new Glb();
        	        	 userPic.setImageBitmap(glb.getUserPic(Glb.user_fb_id));
        	        	 textUsername.setText(user.getName());
        	         }
        	         catch(NullPointerException ex)
        	         {
        	         }

        	       }
        	     }
        	   }).executeAsync();
	    } 
	    else 
	    {
	    	Animation slideOut = AnimationUtils.loadAnimation(context, R.anim.slide_out_top);
			slideOut.setAnimationListener(new Animation.AnimationListener() 
			{
				@Override
				public void onAnimationStart(Animation animation) {
					
				}
				@Override
				public void onAnimationRepeat(Animation animation) {
				}
				@Override
				public void onAnimationEnd(Animation animation) 
				{
					userLayout.setVisibility(View.INVISIBLE);
				}
			});
			// Only a panel that is on screen is animated out, so a closed session at startup plays
			// no slide-out.
			if (userLayout.isShown())
				userLayout.startAnimation(slideOut);
	    	
	    	// Clearing the id makes the sync button ask the user to log in.
	    	Glb.user_fb_id=null;
	    	
	    	
	    }
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The helper made in onCreateView is released with its view.
		uiHelper.onDestroy();
	}
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the helper can pass login results back to the Facebook session.
        uiHelper.onActivityResult(requestCode, resultCode, data);
    }
}
