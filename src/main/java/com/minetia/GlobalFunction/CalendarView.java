/*
 * Builds a 6-by-7 month grid, starting on Monday, of status code lists from an array of timestamps
 * in seconds, with the first entry as the start and the last as the end. getMonthValues fills
 * startDay as it runs, so getStartDay gives that month's offset only after a call to
 * getMonthValues.
 */
package com.minetia.GlobalFunction;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class CalendarView {

    int id, startDay;
    Long []times;
    /**
     * Status codes put into each cell's list; one day can hold several, e.g. RESETED more than
     * once if several middle timestamps fall on it.
     */
    final int EMPTY = 0;
    final int NOTHING = 1;
    final int FIRST = 2;
    final int RESETED = 3;
    final int EMPTY_DAY = 4;
    long thisTime,startTime,endTime;

    /**
     * Maps Calendar.DAY_OF_WEEK - 1 to a Monday-first column; a month starting on Sunday
     * (DAY_OF_WEEK 1) puts day 1 in cell 6.
     */
    int []weekDays = new int[]{
            6,  // SUNDAY
            0,  // MONDAY
            1,  // TUESDAY
            2,  // WEDNESDAY
            3,  // THURSDAY
            4,  // FRIDAY
            5   // SATURDAY
    };


    public CalendarView(int id, Long []times){
        this.id = id;
        this.times = times;

        // With an empty array, startTime and endTime stay 0.
        if(times.length>0){
            startTime = times[0];
            endTime = times[times.length-1];
        }
    }

    public Map<Integer, ArrayList<Integer>> getMonthValues(int year, int month){
        Map<Integer, ArrayList<Integer>> map = new HashMap<Integer, ArrayList<Integer>>();

        Calendar c = Calendar.getInstance();

        // Current time in seconds, taken before c is moved to the requested month.
        thisTime = c.getTimeInMillis() / 1000;

        c.set(Calendar.YEAR, year);
        c.set(Calendar.MONTH, month);
        c.set(Calendar.DAY_OF_MONTH, 1);

        int monthLength = c.getActualMaximum(Calendar.DAY_OF_MONTH);

        startDay = weekDays[c.get(Calendar.DAY_OF_WEEK)-1];

        // 6 weeks x 7 days grid
        for(int k=0; k<42; k++){
            // Cells startDay to startDay + monthLength - 1 are real days, with day number k -
            // startDay + 1. Example: startDay 2 puts day 1 in cell 2.
            if(k>=startDay && k<(startDay+monthLength)){
                ArrayList<Integer> arr = new ArrayList<Integer>();

                // Skips the first and last entries, which are marked as FIRST and NOTHING below.
                for(int j=1; j<times.length-1; j++){
                    c.setTimeInMillis(times[j]*1000);

                    int eventYear = c.get(Calendar.YEAR);
                    int eventMonth = c.get(Calendar.MONTH);
                    int eventDay = c.get(Calendar.DAY_OF_MONTH);

                    if(year == eventYear && month == eventMonth && k-(startDay-1) == eventDay){
                        arr.add(RESETED);
                    }

                }

                // The event loop moved c to other dates, so it is set back to this cell's date
                // before curTime is read.
                c.set(Calendar.YEAR, year);
                c.set(Calendar.MONTH, month);
                c.set(Calendar.DAY_OF_MONTH, k-(startDay-1));

                long curTime= c.getTimeInMillis() / 1000;

                int curYear = c.get(Calendar.YEAR);
                int curMonth = c.get(Calendar.MONTH);
                int curDay = c.get(Calendar.DAY_OF_MONTH);


                c.setTimeInMillis(startTime*1000);

                int startYear = c.get(Calendar.YEAR);
                int startMonth = c.get(Calendar.MONTH);
                int day = c.get(Calendar.DAY_OF_MONTH);

                if(curYear==startYear && curMonth==startMonth && curDay==day)
                {
                    arr.add(FIRST);
                }

                c.setTimeInMillis(endTime*1000);

                int endYear = c.get(Calendar.YEAR);
                int endMonth = c.get(Calendar.MONTH);
                int endDay = c.get(Calendar.DAY_OF_MONTH);

                if(curYear==endYear && curMonth==endMonth && curDay==endDay)
                {
                    arr.add(NOTHING);


                }


                // A day with no other mark gets NOTHING if it lies after the start and before now,
                // and EMPTY_DAY otherwise.
                if(arr.size()==0){

                    if(curTime>startTime && curTime<thisTime){
                        arr.add(NOTHING);
                    }else{
                        arr.add(EMPTY_DAY);
                    }
                }

                map.put(k, arr);
            }else{
                // Leading and trailing cells outside the month hold just EMPTY.
                ArrayList<Integer> arr = new ArrayList<Integer>();

                arr.add(EMPTY);
                map.put(k, arr);
            }
        }

        return map;
    }

    public int getStartDay(){
        return startDay;
    }

}
