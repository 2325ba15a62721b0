/*
 * Sends the locally stored counters to the server in the background and restores local storage
 * from the server's reply. The constructor starts the task at once, but only when Glb.user_fb_id
 * is non-null and non-empty. doInBackground builds and sends the request through
 * Uzklausos.updateData. onPostExecute runs on the UI thread, parses the reply into data, first and
 * reseted lists, passes them to db.restoreData and refreshes the activity, or shows a failure
 * toast.
 */
package com.minetia.GlobalFunction;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.minetia.counter.MainActivity;
import com.minetia.counter.MenuFragment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushToServer {

	Context context;
	MainActivity activity;
	DatabaseHandler db;
	
	public PushToServer(Context context, MainActivity activity) {
		this.context = context;
		this.activity = activity;
		
		db = new DatabaseHandler(context);
		
		if (Glb.user_fb_id != null && !"".equals(Glb.user_fb_id)) {
			PushToServerAsync push = new PushToServerAsync();
			push.execute();
		}		
	}
	
	private class PushToServerAsync extends AsyncTask<Void, Void, JSONObject> {
		// Uzkraunam po fona
		
		@Override
		protected JSONObject doInBackground(Void... params) {
			Uzklausos uzklausos = new Uzklausos();
			// Reads the three local collections from the database and returns the server reply,
			// which may be null.
			return uzklausos.updateData(db.getDataCounter(), db.getFirst(), db.getReseted(), Glb.user_fb_id);
		}
		
		@Override
		protected void onPostExecute(JSONObject json) {
			if (json != null) {
				ArrayList<MyMap> data = new ArrayList<>();
				ArrayList<IdDate> first = new ArrayList<>();
				ArrayList<IdDate> reseted = new ArrayList<>();
				
				try {
					// A reply without a success key throws here and ends in the outer catch with
					// the failure toast.
					if (json.getString("success") != null) {

						JSONArray jsonArr = new JSONArray();
						JSONArray jsonArrFirst = new JSONArray();
						JSONArray jsonArrReseted = new JSONArray();
						
						try {
							// Each array is optional: a missing key leaves an empty array, so that
							// list is handed to restoreData empty.
							jsonArr = json.getJSONArray("data");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						
						try {
							jsonArrFirst = json.getJSONArray("first");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						
						try {
							jsonArrReseted = json.getJSONArray("reseted");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						
						for (int i = 0; i < jsonArr.length(); i++) {
							JSONObject jsonObj = jsonArr.getJSONObject(i);
								
							// A missing field in any element throws and skips straight to the
							// failure toast, so db.restoreData is not reached and nothing is
							// restored.
							data.add(new MyMap(jsonObj.getInt("id"), 
									   		   jsonObj.getString("content"), 
									  		   jsonObj.getLong("time"), 
									  		   jsonObj.getInt("id_u"), 0));
						}
							
						for (int i = 0; i < jsonArrFirst.length(); i++) {
							JSONObject jsonObj = jsonArrFirst.getJSONObject(i);
								
							first.add(new IdDate(jsonObj.getInt("id"), 
									   		   jsonObj.getLong("time"), 
									   		   jsonObj.getInt("id_u"), 0));
						}
							
						for (int i = 0; i < jsonArrReseted.length(); i++) {
							JSONObject jsonObj = jsonArrReseted.getJSONObject(i);
							
							reseted.add(new IdDate(jsonObj.getInt("id"), 
									   		   jsonObj.getLong("time"), 
									   		   jsonObj.getInt("id_u"), 0));
						}
							
							
						db.restoreData(data, first, reseted);
						
						// The current screen is closed only while the activity is not finishing;
						// setAdapter is called either way.
						if (!activity.isFinishing()) {
							activity.onBackPressed();
						}
						
						activity.setAdapter();
							
					} else {
						Toast.makeText(context, "Nepavyko susinchronizuoti su serveriu, bandykite v\u0117liau", 4000).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					
					Toast.makeText(context, "Nepavyko susinchronizuoti su serveriu, bandykite v\u0117liau", 4000).show();
				}
			} else {
				Toast.makeText(context, "Nepavyko susinchronizuoti su serveriu, bandykite v\u0117liau", 4000).show();				
			}
			
			// Runs on every path, success or failure, so the loader animation always stops.
			MenuFragment.imageLoader.clearAnimation();
		}
	}

}
