/*
 * Lists the activities that take a share: getCount and getItem read the list handed to the
 * constructor, and getView inflates item_list_intent only for a row with nothing to recycle, then
 * fills it with that activity's icon and label through the PackageManager taken once at
 * construction. The item id is simply the position.
 */
package com.minetia.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.minetia.GlobalFunction.Glb;
import com.minetia.counter.R;

import java.util.List;

/**
 * One row per app that takes the share: its icon and its label.
 */
public class IntentAdapter extends BaseAdapter {

	Context context;
	List<ResolveInfo> activities;
	PackageManager pm;

	public IntentAdapter(Context context, List<ResolveInfo> activities) {
		this.context = context;
		this.activities = activities;
		pm = context.getPackageManager();
	}

	@Override
	public int getCount() {
		return activities.size();
	}

	@Override
	public Object getItem(int position) {
		return activities.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids do not follow an item if the list changes;
		// hasStableIds is left at BaseAdapter's default of false.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row keeps its old views, and icon, typeface and label are all set again
		// below, so nothing from the row's previous position stays on screen.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_list_intent, parent, false);
		}
		ResolveInfo info = activities.get(position);
		((ImageView) convertView.findViewById(R.id.imageIntent)).setImageDrawable(info.loadIcon(pm));
		TextView textIntent = (TextView) convertView.findViewById(R.id.textIntent);
		textIntent.setTypeface(Glb.regular);
		textIntent.setText(info.loadLabel(pm));
		return convertView;
	}
}
