/*
 * Shows statistics for one counter: its start date, the days since it started, the number of
 * resets, and the longest, shortest and average streak in whole days. onCreateView builds the
 * views and the database handle. refresh(id) must be called after onCreateView to fill those views
 * from the timestamps that DatabaseHandler.getDates returns. Both the back button and a tap on the
 * root view close the fragment through the host activity.
 */
package com.minetia.counter;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bugsnag.android.Bugsnag;
import com.minetia.GlobalFunction.DatabaseHandler;
import com.minetia.GlobalFunction.Glb;

import java.util.Calendar;

public class StatisticFragment extends Fragment {
	
    TextView textLongest,textLongestNumber,textShortest,textShortestNumber,textAverage,textAverageNumber,textTotal,textTotalNumber,textStarted,textStartedNumber,textReseted,textResetedNumber;
	DatabaseHandler db;
	/**
	 * Stays -1 until refresh records the counter being shown.
	 */
	int id=-1;
	Calendar cal;
	ScrollView main;
	String[] monthArray;
	Resources res;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.statistic_fragment, container,
                false);
        
		Bugsnag.register(this.getActivity(), "YOUR_BUGSNAG_API_KEY");
        
        res = getResources();
        // Indexed by Calendar.MONTH, which is zero-based, so the array needs its twelve names
        // starting with January.
        monthArray=res.getStringArray(R.array.months_su_linksniu);
        
        db = new DatabaseHandler(getActivity());
        
		textLongest=(TextView) view.findViewById(R.id.textLongest);		
		textLongestNumber=(TextView) view.findViewById(R.id.textLongestNumber);	
		textShortest=(TextView) view.findViewById(R.id.textShortest);		
		textShortestNumber=(TextView) view.findViewById(R.id.textShortestNumber);	
		textAverage=(TextView) view.findViewById(R.id.textAverage);		
		textAverageNumber=(TextView) view.findViewById(R.id.textAverageNumber);	
		textTotal=(TextView) view.findViewById(R.id.textTotal);		
		textTotalNumber=(TextView) view.findViewById(R.id.textTotalNumber);	
		textStarted=(TextView) view.findViewById(R.id.textStarted);		
		textStartedNumber=(TextView) view.findViewById(R.id.textStartedNumber);	
		textReseted=(TextView) view.findViewById(R.id.textReseted);		
		textResetedNumber=(TextView) view.findViewById(R.id.textResetedNumber);	
		

		textLongest.setTypeface(Glb.regular);		
		textLongestNumber.setTypeface(Glb.light);	
		textShortest.setTypeface(Glb.regular);		
		textShortestNumber.setTypeface(Glb.light);	
		textAverage.setTypeface(Glb.regular);		
		textAverageNumber.setTypeface(Glb.light);	
		textTotal.setTypeface(Glb.regular);		
		textTotalNumber.setTypeface(Glb.light);	
		textStarted.setTypeface(Glb.regular);		
		textStartedNumber.setTypeface(Glb.light);	
		textReseted.setTypeface(Glb.regular);		
		textResetedNumber.setTypeface(Glb.light);	
		
        LinearLayout btnBack=(LinearLayout) view.findViewById(R.id.btnBack);
        TextView textBack=(TextView) view.findViewById(R.id.textBack);
        textBack.setTypeface(Glb.semiBold);
        btnBack.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
            	
                getActivity().onBackPressed();
            }
            
        });
		
		
		view.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v) {

				getActivity().onBackPressed();	
			}
			
		});
		return view;
	}
	
	public void refresh(int id)
	{
		long total;
		this.id=id;
		// Treated as seconds since the epoch: the first entry is the start, the last is
		// overwritten with now below, and the entries between them are counted as resets.
		Long[] times= db.getDates(id);
		cal=Calendar.getInstance();
		// Multiplied by 1000 because Calendar works in milliseconds.
		cal.setTimeInMillis(times[0]*1000);
		textStartedNumber.setText(""+cal.get(Calendar.YEAR)+"\n"+monthArray[cal.get(Calendar.MONTH)]+" "+cal.get(Calendar.DAY_OF_MONTH));
		cal=Calendar.getInstance();
		
		total=cal.getTimeInMillis()/1000;

		// Truncating division: a start 47 hours ago gives 169200 / 86400 = 1 day.
		total = (total-times[0])/86400;

		textTotalNumber.setText(""+total+" "+res.getString(R.string.days));
		
		// The start and final entries are not resets, so five timestamps give 3.
		textResetedNumber.setText(""+(times.length-2)+" "+res.getString(R.string.times));
		
		// the last entry is replaced by "now" so the current streak is counted
		times[times.length-1]=cal.getTimeInMillis()/1000;
		
		// min starts at a billion days, so the first interval replaces it; max starts at 0.
		Long max=0l,min=1000000000l,suma=0l,days;
		
		// Walks each adjacent pair; a start, one reset and now make two intervals.
		for (int i=0;i<times.length-1;i++)
		{
			// Whole days: 90000 s gives 1.
			days = (times[i+1]-times[i])/86400;
			if (max<days)
				max=days;
			if (min>days)
				min=days;
			suma+=days;
		}
		// Integer mean of the whole-day intervals: streaks of 3 and 6 days give 9 / 2 = 4.
		Long aver=suma/(times.length-1);
		
		textLongestNumber.setText(""+max+" "+res.getString(R.string.days));
		textShortestNumber.setText(""+min+" "+res.getString(R.string.days));
		textAverageNumber.setText(""+aver+" "+res.getString(R.string.days));
		
	}
}
