package com.minetia.counter;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bugsnag.android.Bugsnag;
import com.minetia.GlobalFunction.CalendarView;
import com.minetia.GlobalFunction.DatabaseHandler;
import com.minetia.GlobalFunction.Glb;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

/**
 * Shows one month of a counter: its start day, each reset, each counted day and the days outside
 * the counted span. btnPrev and btnNext step a month back and forward.
 */
public class CalendarFragment extends Fragment {

	/**
	 * Marks indexed by CalendarView's values: EMPTY (outside the month) has none, then NOTHING
	 * (counted), FIRST, RESETED and EMPTY_DAY.
	 */
	final int[] marks = {0, R.drawable.assetsdate__ok, R.drawable.assetsdate__created,
			R.drawable.assetsdate__reset, R.drawable.assetsdate__empty};
	final int EMPTY = 0;

	TextView textMonth;
	LinearLayout[] weeks = new LinearLayout[6];
	DatabaseHandler db;
	CalendarView calendarView;
	Calendar cal;
	String[] monthArray;
	Resources res;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.calendar_fragment, container, false);

		Bugsnag.register(this.getActivity(), "YOUR_BUGSNAG_API_KEY");

		res = getResources();
		monthArray = res.getStringArray(R.array.months);

		db = new DatabaseHandler(getActivity());

		textMonth = (TextView) view.findViewById(R.id.textMonth);
		textMonth.setTypeface(Glb.semiBold);

		int[] weekIds = {R.id.week1, R.id.week2, R.id.week3, R.id.week4, R.id.week5, R.id.week6};
		for (int i = 0; i < weeks.length; i++) {
			weeks[i] = (LinearLayout) view.findViewById(weekIds[i]);
			for (int j = 0; j < 7; j++) {
				View cell = inflater.inflate(R.layout.one_calendar_item, weeks[i], false);
				((TextView) cell.findViewById(R.id.textDay)).setTypeface(Glb.light);
				weeks[i].addView(cell);
			}
		}

		view.findViewById(R.id.btnPrev).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cal.add(Calendar.MONTH, -1);
				showMonth();
			}
		});

		view.findViewById(R.id.btnNext).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cal.add(Calendar.MONTH, 1);
				showMonth();
			}
		});

		LinearLayout btnBack = (LinearLayout) view.findViewById(R.id.btnBack);
		TextView textBack = (TextView) view.findViewById(R.id.textBack);
		textBack.setTypeface(Glb.semiBold);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().onBackPressed();
			}
		});

		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().onBackPressed();
			}
		});
		return view;
	}

	/**
	 * Call only after onCreateView. Opens the counter's calendar at the current month.
	 */
	public void refresh(int id) {
		calendarView = new CalendarView(id, db.getDates(id));
		cal = Calendar.getInstance();
		showMonth();
	}

	/**
	 * Cells outside the month stay blank. A day holding several values shows the first of them.
	 */
	private void showMonth() {
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH);
		Map<Integer, ArrayList<Integer>> values = calendarView.getMonthValues(year, month);
		textMonth.setText(monthArray[month] + " " + year);

		for (int k = 0; k < 42; k++) {
			View cell = weeks[k / 7].getChildAt(k % 7);
			TextView textDay = (TextView) cell.findViewById(R.id.textDay);
			ImageView mark = (ImageView) cell.findViewById(R.id.view1);
			int value = values.get(k).get(0);
			if (value == EMPTY) {
				textDay.setText("");
				mark.setImageDrawable(null);
			} else {
				textDay.setText(String.valueOf(k - calendarView.getStartDay() + 1));
				mark.setImageResource(marks[value]);
			}
		}
	}
}
