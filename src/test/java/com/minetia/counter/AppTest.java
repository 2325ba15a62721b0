/*
 * Base for the screen tests: start builds MainActivity through its whole lifecycle with
 * Robolectric and idle runs the main looper long enough for layout and animations. Every helper
 * looks views up in activity, which each start replaces, so calling start again reads state back
 * from the database. db() and count open the app's database directly, to seed counters before a
 * start or to check rows after an action.
 */
package com.minetia.counter;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.minetia.GlobalFunction.DatabaseHandler;

import net.simonvt.numberpicker.NumberPicker;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Calendar;

/** Starts MainActivity as Android does and uses its screen as a person would. */
public abstract class AppTest {

    /**
     * One day in seconds, the unit counter times are stored in.
     */
    protected static final long DAY = 86400;

    protected MainActivity activity;

    /** Starts (or restarts) the app and lets its layout and animations finish. */
    protected MainActivity start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    protected static DatabaseHandler db() {
        return new DatabaseHandler(RuntimeEnvironment.getApplication());
    }

    /** A counter started the given number of days ago, added before the app starts. */
    protected static void seed(String name, int daysAgo) {
        // The start time is in seconds, daysAgo whole days plus one minute back, so 5 gives now
        // minus 432060 and the count reads 5 even right at a day boundary.
        db().addData(name, System.currentTimeMillis() / 1000 - daysAgo * DAY - 60);
    }

    protected void click(int id) {
        // performClick returns false when the view has no click listener, so a dead button fails
        // here before any screen check.
        assertTrue(activity.findViewById(id).performClick());
        idle();
    }

    protected boolean shown(int id) {
        return activity.findViewById(id).isShown();
    }

    /** A view's text, looked up in the opened counter first (grid tiles reuse textSkaicius). */
    protected String text(int id) {
        // The opened counter's panel is searched first because grid tiles reuse ids such as
        // textSkaicius, and a search of the whole activity could find a tile's view instead.
        View view = activity.findViewById(R.id.item).findViewById(id);
        if (view == null) {
            view = activity.findViewById(id);
        }
        return ((TextView) view).getText().toString();
    }

    protected GridView grid() {
        return (GridView) activity.findViewById(R.id.staggeredGridView1);
    }

    protected String tile(int position, int id) {
        View tile = grid().getChildAt(position);
        return ((TextView) tile.findViewById(id)).getText().toString();
    }

    protected void open(int position) {
        // Goes through GridView's item-click path with the tile's view and position, as a tap
        // does; 0 is passed as the id.
        grid().performItemClick(grid().getChildAt(position), position, 0);
        idle();
    }

    protected static int count(String sql, String... args) {
        Cursor c = db().getReadableDatabase().rawQuery(sql, args);
        // Reads the first column of the first row, so the query must be a single-row aggregate
        // such as count(*).
        c.moveToFirst();
        return c.getInt(0);
    }

    /**
     * The month wheel counts from 1 while Calendar.MONTH counts from 0, hence the +1 in the line
     * below.
     */
    protected void pickDate(Calendar date) {
        ((NumberPicker) activity.findViewById(R.id.yearPicker)).setValue(date.get(Calendar.YEAR));
        ((NumberPicker) activity.findViewById(R.id.monthPicker)).setValue(date.get(Calendar.MONTH) + 1);
        ((NumberPicker) activity.findViewById(R.id.dayPicker)).setValue(date.get(Calendar.DAY_OF_MONTH));
        // OK is looked up inside datePickerContent so the date panel's own button confirms the
        // pick.
        activity.findViewById(R.id.datePickerContent).findViewById(R.id.btnOk).performClick();
        idle();
    }
}
