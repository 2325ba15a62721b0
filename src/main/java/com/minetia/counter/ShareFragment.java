package com.minetia.counter;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bugsnag.android.Bugsnag;
import com.minetia.adapter.IntentAdapter;

import java.util.List;

public class ShareFragment extends Fragment {
	
	/**
	 * Image to share; it must be set through setBitmap before a row is tapped.
	 */
	Bitmap b;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		Bugsnag.register(this.getActivity(), "YOUR_BUGSNAG_API_KEY");
		
		View view = inflater.inflate(R.layout.share_fragment, container, false);

		final Intent share = new Intent(Intent.ACTION_SEND);
		// Keeps the chosen app's screen out of this task after a task reset, so returning to the
		// app shows the app rather than the share target.
		share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		share.setType("image/*");
		PackageManager pm = this.getActivity().getPackageManager();
		final List<ResolveInfo> activities = pm.queryIntentActivities(share, 0);
		
		ListView lv=(ListView) view.findViewById(R.id.intentListView);

		IntentAdapter ia = new IntentAdapter(getActivity(),activities);

		lv.setAdapter(ia);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				
				// Each tap inserts a new gallery entry, titled with the current time in
				// milliseconds so the titles differ.
				String pathofBmp = MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), b,"Counter"+System.currentTimeMillis(), null);
				// A gallery that refuses the picture gives no path, and nothing is sent.
				if (pathofBmp == null) return;
				Uri bmpUri = Uri.parse(pathofBmp);
				share.putExtra(android.content.Intent.EXTRA_STREAM, bmpUri);
				
				
				// position indexes activities directly, so the adapter's rows must follow that
				// list's order.
				ResolveInfo info = activities.get(position);
				ActivityInfo ai = info.activityInfo;
				ComponentName com = new ComponentName(ai.packageName,ai.name);
			    // An explicit component skips the system chooser; the reused intent's stream and
			    // component are overwritten on every tap.
			    share.setComponent(com);
			    
				
				startActivity(share);
				
			}
			
		});
		
		
		view.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v) {

				((MainActivity)getActivity()).setSelectedBtnShare(false);
				
				getActivity().onBackPressed();	
			}
			
		});
		
		return view;
	}
	
	public void setBitmap(Bitmap bitmap)
	{
		b=bitmap;
	}
}
