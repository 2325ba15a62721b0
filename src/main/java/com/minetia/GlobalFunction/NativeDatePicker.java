/*
 * Drives three wheel pickers (year, month and day) inside the given view as a date chooser, and
 * reports each change to MainActivity.updateDate with a zero-based month. The constructor starts
 * the wheels on today and limits years to 1970 through the current year. It also installs
 * listeners that keep the day range matched to the chosen month and carry wrap-arounds from day to
 * month and from month to year. The Calendar cal is shared scratch space for those range checks.
 * cal2, set by setCalendar, is the date that Cancel restores, and Confirm refuses any date after
 * today.
 */
package com.minetia.GlobalFunction;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.minetia.counter.MainActivity;
import com.thatday.counter.R;

import java.util.Calendar;

import net.simonvt.numberpicker.NumberPicker;

public class NativeDatePicker {
	Resources res;
	View view;
	Context context;
	MainActivity act;
	/**
	 * month is 1-based like monthPicker; maxDienos is the number of days the day wheel currently
	 * allows.
	 */
	int month,year,day,maxDienos,maxMetai;
	/**
	 * cal is reused by every listener and overwritten by isFuture; cal2 holds the date given to
	 * setCalendar and stays null until that method is called.
	 */
	Calendar cal2,cal;
	
	DatePicker datePicker;
	NumberPicker yearPicker,monthPicker,dayPicker;	
	
	public NativeDatePicker(final Context context, final MainActivity act, final View view) {
		this.context = context;
		this.act = act;
		this.view = view;
		res = act.getResources();
		
		cal = Calendar.getInstance();
		
		month = cal.get(Calendar.MONTH)+1;
		year = cal.get(Calendar.YEAR);
		day = cal.get(Calendar.DAY_OF_MONTH);	
		maxDienos = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
		
		yearPicker = (NumberPicker)view.findViewById(R.id.yearPicker);
		monthPicker = (NumberPicker)view.findViewById(R.id.monthPicker);
		dayPicker = (NumberPicker)view.findViewById(R.id.dayPicker);
		
		// Years run from 1970 up to this year only, and days up to the length of the current
		// month.
		yearPicker.setMaxValue(year);
		yearPicker.setMinValue(1970);
		monthPicker.setMaxValue(12);
		monthPicker.setMinValue(1);
		dayPicker.setMinValue(1);
		dayPicker.setMaxValue(maxDienos);
		
		yearPicker.setValue(year);
		monthPicker.setValue(month);
		dayPicker.setValue(day);
		
		LinearLayout confirm = (LinearLayout) view.findViewById(R.id.btnOk);
		LinearLayout cancel = (LinearLayout) view.findViewById(R.id.btnCancel);
		
		TextView text10 = (TextView) view.findViewById(R.id.text10);
		TextView text11 = (TextView) view.findViewById(R.id.text11);
		
		text10.setTypeface(Glb.regular);
		text11.setTypeface(Glb.regular);
		
		confirm.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View arg0) {
			   // A date later than today is refused with a toast and the picker stays open; today
			   // itself passes.
			   if (isFuture()) {
				   Toast.makeText(context, res.getString(R.string.cantSelectFuture), Toast.LENGTH_LONG).show();
			   } else {
				   // monthPicker is 1-based but the activity takes a Calendar-style month, hence
				   // the -1; the same holds for every UpdateDate call.
				   UpdateDate(yearPicker.getValue(),monthPicker.getValue()-1,dayPicker.getValue());
				   act.collapseDatePicker();
			   }
             }
		});
		
		cancel.setOnClickListener(new View.OnClickListener() {                
            @Override
            public void onClick(View v) {
            	// Puts the wheels back on cal2 and reports that date; if setCalendar was never
            	// called, cal2 is null, resetDate changes nothing, and the current selection is
            	// reported instead.
            	resetDate(cal2);
            	UpdateDate(yearPicker.getValue(),monthPicker.getValue()-1,dayPicker.getValue());
                act.collapseDatePicker();
            }
		});		
		
		yearPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				// Day 1 is used so the set cannot spill into the next month; re-measuring the
				// month lets February follow leap years, e.g. 2020 gives 29 days and 2019 gives
				// 28.
				cal.set(newVal,monthPicker.getValue()-1, 1);
				maxDienos = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
				dayPicker.setMaxValue(maxDienos);	
				
				UpdateDate(yearPicker.getValue(),monthPicker.getValue()-1,dayPicker.getValue());
			}
		});
		
		monthPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				// A jump from 12 to 1 or from 1 to 12 means the wheel wrapped, so the year moves
				// forward or back by one.
				if (newVal == 1 && oldVal == 12) {
					yearPicker.setValue(yearPicker.getValue()+1);
					
					cal.set(yearPicker.getValue(), newVal - 1, 1);
					maxDienos = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
					dayPicker.setMaxValue(maxDienos);
				} else if (newVal == 12 && oldVal == 1) {
					yearPicker.setValue(yearPicker.getValue()-1);
					
					cal.set(yearPicker.getValue(), newVal - 1, 1);
					maxDienos = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
					dayPicker.setMaxValue(maxDienos);					
				}

				// Whichever path was taken, the day range is re-measured for the year and month
				// now showing.
				cal.set(yearPicker.getValue(), newVal - 1, 1);
				maxDienos = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
				dayPicker.setMaxValue(maxDienos);
				
				UpdateDate(yearPicker.getValue(),monthPicker.getValue()-1,dayPicker.getValue());
			}
		});
		
		dayPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
					
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				// Scrolling from 1 back to the last day, or from the last day on to 1, counts as a
				// wrap and moves the month (and at the year edges the year) along with it;
				// maxDienos here is still the old month's length.
				if (newVal == maxDienos && oldVal == 1) {
					// The previous month is set at its 1st, so a shorter month does not overflow;
					// its last day is then picked.
					if (monthPicker.getValue() == 1) {
						yearPicker.setValue(yearPicker.getValue()-1);
						cal.set(yearPicker.getValue(), Calendar.DECEMBER, 1);
					} else {
						// monthPicker minus 2 is the previous month in Calendar's zero-based form,
						// e.g. March (3) gives 1, which is February.
						cal.set(yearPicker.getValue(), monthPicker.getValue() - 2, 1);
					}

					maxDienos = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
					dayPicker.setMaxValue(maxDienos);
					// The day lands on the previous month's last day, e.g. scrolling back from 1
					// March 2019 gives 28 February.
					dayPicker.setValue(maxDienos);
										
					monthPicker.setValue(cal.get(Calendar.MONTH) + 1);	
					
				} else if (newVal == 1 && oldVal == maxDienos) {
					if (monthPicker.getValue() == 12) {
						yearPicker.setValue(yearPicker.getValue()+1);
						cal.set(yearPicker.getValue(), Calendar.JANUARY, newVal);
					} else {
						// The 1-based monthPicker value is already the next month in zero-based
						// form, e.g. April (4) gives 4, which is May.
						cal.set(yearPicker.getValue(), monthPicker.getValue(), newVal);
					}
					maxDienos = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
					dayPicker.setMaxValue(maxDienos);
					dayPicker.setValue(newVal);
					
					monthPicker.setValue(cal.get(Calendar.MONTH) + 1);	
					
				}
				
				UpdateDate(yearPicker.getValue(),monthPicker.getValue()-1,dayPicker.getValue());
			}
		});		
	}
	
	/**
	 * Reloads today into cal and into the month, year and day fields, then compares year, then
	 * month, then day; it returns true only when the picked date is after today.
	 */
	private boolean isFuture() {
		cal = Calendar.getInstance();
		
		month = cal.get(Calendar.MONTH)+1;
		year = cal.get(Calendar.YEAR);
		day = cal.get(Calendar.DAY_OF_MONTH);	
		
		if(year < yearPicker.getValue()) {
			return true;
		} else if (year == yearPicker.getValue() && month < monthPicker.getValue()) {
			return true;
		} else if (year == yearPicker.getValue() && month == monthPicker.getValue() && day < dayPicker.getValue()) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * A null argument only replaces the local parameter, so the wheels and fields keep their
	 * values.
	 */
	public void resetDate(Calendar cal) {
    	if (cal == null) {
    		cal = Calendar.getInstance();
    	} else {
    		month = cal.get(Calendar.MONTH) + 1;
    		year = cal.get(Calendar.YEAR);
    		day = cal.get(Calendar.DAY_OF_MONTH);
    		yearPicker.setValue(year);
    		monthPicker.setValue(month);
    		dayPicker.setValue(day);
    	}
	}
	
	/**
	 * Keeps the given Calendar as cal2 for Cancel, or today when null, and moves the wheels to
	 * that date.
	 */
	public void setCalendar(Calendar cal) {
    	if (cal == null) {
    		cal2 = Calendar.getInstance();
    	} else {
    		cal2 = cal;
    		
    	}
    	
    	month = cal2.get(Calendar.MONTH) + 1;
    	year = cal2.get(Calendar.YEAR);
    	day = cal2.get(Calendar.DAY_OF_MONTH);	
    	
    	yearPicker.setValue(year);
    	monthPicker.setValue(month);
    	dayPicker.setValue(day);
    }
	
	/**
	 * month must already be zero-based.
	 */
	private void UpdateDate(int year, int month, int day) {
		act.updateDate(year, month, day);
	}
}
