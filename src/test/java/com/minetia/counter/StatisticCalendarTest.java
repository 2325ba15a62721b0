/*
 * Builds a counter with a start 30 days back and resets 20 and 5 days back, opens it, and checks
 * the statistics figures and the calendar's per-day marks against those dates. markOn() pages the
 * calendar back to a date's month and finds the date's cell in a Monday-first grid of six weeks.
 * It reads the drawable id of that cell's mark, then pages forward again, so each call starts from
 * the current month. The last test drives CalendarView directly on a fixed month.
 */
package com.minetia.counter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minetia.GlobalFunction.CalendarView;
import com.minetia.GlobalFunction.DatabaseHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Map;

/** The statistics and the calendar of a counter that has resets on known past dates. */
@RunWith(RobolectricTestRunner.class)
public class StatisticCalendarTest extends AppTest {

    /**
     * Fixed once when the class loads, in whole seconds, matching the seconds-to-milliseconds
     * conversion in at().
     */
    static final long NOW = System.currentTimeMillis() / 1000;
    /**
     * The 60 seconds cancel between these dates, leaving exact gaps of 10 days (start to first
     * reset) and 15 days (between resets). Spans that end now are 5 days and 30 days plus a
     * minute.
     */
    static final long STARTED = NOW - 30 * DAY - 60, RESET1 = NOW - 20 * DAY - 60, RESET2 = NOW - 5 * DAY - 60;

    /** Opens a counter started 30 days ago and reset 20 and 5 days ago, then the fragment. */
    Fragment openFragment(int button, String tag) {
        start();
        DatabaseHandler db = db();
        db.addData("Nuo tada, kai nerūkau", STARTED);
        int id = db.getLastId();
        // These two updates at RESET1 and RESET2 are what the statistics count as two resets.
        db.updateItem(id, "Nuo tada, kai nerūkau", RESET1, -1);
        db.updateItem(id, "Nuo tada, kai nerūkau", RESET2, -1);
        // A second start() so the opened activity shows the counter just written to the database.
        start();
        open(1);
        click(R.id.btnMoreMenu);
        click(button);
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertTrue(fragment.isVisible());
        return fragment;
    }

    String fragmentText(Fragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    static Calendar at(long seconds) {
        // Uses the default time zone, so day boundaries follow the device setting.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(seconds * 1000);
        return c;
    }

    @Test
    public void statisticsShowStartTotalResetsAndStreaks() {
        Fragment statistic = openFragment(R.id.btnStatistic, "STATISTIC");
        Calendar started = at(STARTED);
        // The expected text is the year, a newline, then the month name from months_su_linksniu
        // and the day.
        String month = activity.getResources().getStringArray(R.array.months_su_linksniu)[started.get(Calendar.MONTH)];
        assertEquals(started.get(Calendar.YEAR) + "\n" + month + " " + started.get(Calendar.DAY_OF_MONTH),
                fragmentText(statistic, R.id.textStartedNumber));
        String days = " " + activity.getString(R.string.days);
        // Total is 30 days. The streaks are 10, 15 and 5 days, so longest is 15, shortest is 5 and
        // the average is (10+15+5)/3 = 10.
        assertEquals("30" + days, fragmentText(statistic, R.id.textTotalNumber));
        assertEquals("2 " + activity.getString(R.string.times), fragmentText(statistic, R.id.textResetedNumber));
        assertEquals("15" + days, fragmentText(statistic, R.id.textLongestNumber));
        assertEquals("5" + days, fragmentText(statistic, R.id.textShortestNumber));
        assertEquals("10" + days, fragmentText(statistic, R.id.textAverageNumber));

        // Back leaves the statistics and shows the opened counter's item view again.
        statistic.getView().findViewById(R.id.btnBack).performClick();
        idle();
        assertFalse(statistic.isVisible());
        assertTrue(shown(R.id.item));
    }

    /** The mark shown on a date's cell, after stepping the calendar to that date's month. */
    int markOn(Fragment calendar, Calendar date) {
        Calendar shown = Calendar.getInstance();
        // Months between today and the date. For example, today in March 2026 and a date in
        // December 2025 give (2026-2025)*12 + 2 - 11 = 3 presses of Prev.
        int steps = (shown.get(Calendar.YEAR) - date.get(Calendar.YEAR)) * 12
                + shown.get(Calendar.MONTH) - date.get(Calendar.MONTH);
        for (int i = 0; i < steps; i++) {
            calendar.getView().findViewById(R.id.btnPrev).performClick();
        }
        Calendar first = (Calendar) date.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // DAY_OF_WEEK runs from Sunday=1 to Saturday=7, and (d+5)%7 maps Monday to 0 and Sunday to
        // 6, which is day 1's column in a Monday-first grid. Adding day-1 gives the cell: a month
        // starting on Sunday puts the 3rd in cell 6+2=8, the second week's second column.
        int cell = (first.get(Calendar.DAY_OF_WEEK) + 5) % 7 + date.get(Calendar.DAY_OF_MONTH) - 1;
        int[] weeks = {R.id.week1, R.id.week2, R.id.week3, R.id.week4, R.id.week5, R.id.week6};
        LinearLayout week = (LinearLayout) calendar.getView().findViewById(weeks[cell / 7]);
        TextView day = (TextView) week.getChildAt(cell % 7).findViewById(R.id.textDay);
        // Confirms the cell holds the expected day number before its mark is read.
        assertEquals(String.valueOf(date.get(Calendar.DAY_OF_MONTH)), day.getText().toString());
        ImageView mark = (ImageView) week.getChildAt(cell % 7).findViewById(R.id.view1);
        // The resource id the drawable was created from shows which mark the app set.
        int markId = shadowOf(mark.getDrawable()).getCreatedFromResId();
        // Paging forward the same number of steps restores the current month for the next call.
        for (int i = 0; i < steps; i++) {
            calendar.getView().findViewById(R.id.btnNext).performClick();
        }
        return markId;
    }

    @Test
    public void calendarMarksStartResetsCountedAndEmptyDays() {
        Fragment calendar = openFragment(R.id.btnCalendar, "CALENDAR");
        Calendar today = Calendar.getInstance();
        String month = activity.getResources().getStringArray(R.array.months)[today.get(Calendar.MONTH)];
        assertEquals(month + " " + today.get(Calendar.YEAR), fragmentText(calendar, R.id.textMonth));

        // Start shows the created mark and each reset the reset mark. Two days before the last
        // reset lies inside a running streak and shows ok; two days before the start shows empty.
        assertEquals(R.drawable.assetsdate__created, markOn(calendar, at(STARTED)));
        assertEquals(R.drawable.assetsdate__reset, markOn(calendar, at(RESET1)));
        assertEquals(R.drawable.assetsdate__reset, markOn(calendar, at(RESET2)));
        assertEquals(R.drawable.assetsdate__ok, markOn(calendar, at(RESET2 - 2 * DAY)));
        assertEquals(R.drawable.assetsdate__empty, markOn(calendar, at(STARTED - 2 * DAY)));

        activity.onBackPressed();
        idle();
        assertFalse(calendar.isVisible());
    }

    @Test
    public void calendarViewCellsOfAMonthStartingOnSunday() {
        // February 2026 starts on a Sunday, the last column of a Monday-first week.
        Calendar c = Calendar.getInstance();
        // Noon keeps a shift of an hour or so from moving a time onto another date when whole days
        // are added.
        c.set(2026, Calendar.FEBRUARY, 3, 12, 0, 0);
        long start = c.getTimeInMillis() / 1000;
        // These fall on February 3, 10 and 20.
        Long[] times = {start, start + 7 * DAY, start + 17 * DAY};
        CalendarView view = new CalendarView(1, times);
        Map<Integer, ArrayList<Integer>> cells = view.getMonthValues(2026, Calendar.FEBRUARY);
        assertEquals(6, view.getStartDay());
        // Each February date sits in cell day+5. Cell 5 is January 31, 6 is February 1, 8 is the
        // 3rd, 10 the 5th, 15 the 10th and 25 the 20th. February 28 is cell 33, so cell 34 is
        // March 1.
        assertEquals(Arrays.asList(0), cells.get(5));
        assertEquals(Arrays.asList(4), cells.get(6));
        assertEquals(Arrays.asList(2), cells.get(8));
        assertEquals(Arrays.asList(1), cells.get(10));
        assertEquals(Arrays.asList(3), cells.get(15));
        assertEquals(Arrays.asList(1), cells.get(25));
        assertEquals(Arrays.asList(0), cells.get(34));
        // Cells run from 0 to 41, six weeks of seven, so 42 has no entry; even with no times, all
        // 42 cells get one.
        assertNull(cells.get(42));
        assertEquals(42, new CalendarView(1, new Long[0]).getMonthValues(2026, Calendar.FEBRUARY).size());
    }
}
