/*
 * Drives MainActivity's main screen through AppTest's helpers as a user would, checking both what
 * is shown and what the database holds afterwards. It covers the seeded first counter, adding
 * counters today or from a past date, refusing future dates, opening, reset and undo, the date
 * wheels rolling across month ends, fitting long counts, editing and deleting. Several tests start
 * the app again to check that a change was saved.
 */
package com.minetia.counter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.TextView;

import com.minetia.GlobalFunction.MyMap;

import net.simonvt.numberpicker.NumberPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.TimeZone;

/** The main screen's jobs, with MainActivity started as Android starts it. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends AppTest {

    @Test
    public void firstStartSeedsOneCounterOnce() {
        start();
        String name = activity.getString(R.string.sinceIGotThisApp);
        // On an empty database the app seeds one counter whose tile shows 0 days.
        assertEquals(1, grid().getChildCount());
        assertEquals(name, tile(0, R.id.textView1));
        assertEquals("0", tile(0, R.id.textSkaicius));

        // A second start must not seed again: still one tile and one row in Counter.
        start();
        assertEquals(1, grid().getChildCount());
        assertEquals(name, tile(0, R.id.textView1));
        assertEquals(1, count("SELECT count(*) FROM Counter"));
    }

    @Test
    public void addCounterTodayAndFromAPastDate() {
        start();
        click(R.id.btnAdd);
        assertTrue(shown(R.id.addLayout));
        EditText name = (EditText) activity.findViewById(R.id.edit_text);
        // The name field shows sinceI while unfocused and switches to sinceI2 once focused.
        assertEquals(activity.getString(R.string.sinceI), name.getText().toString());
        name.requestFocus();
        assertEquals(activity.getString(R.string.sinceI2), name.getText().toString());
        name.setText("Nuo tada, kai bėgioju");
        click(R.id.btnStart);
        assertFalse(shown(R.id.addLayout));
        assertEquals("Nuo tada, kai bėgioju", tile(0, R.id.textView1));
        assertEquals("0", tile(0, R.id.textSkaicius));
        // Saving also writes one First row for the new counter's id, found here by its name.
        assertEquals(1, count("SELECT count(*) FROM First WHERE id = (SELECT id FROM Counter WHERE content = ?)", "Nuo tada, kai bėgioju"));

        click(R.id.btnAdd);
        name.setText("Nuo tada, kai nerūkau");
        click(R.id.btnSetDate);
        assertTrue(shown(R.id.datePickerContent));
        Calendar past = Calendar.getInstance();
        past.add(Calendar.DAY_OF_MONTH, -12);
        pickDate(past);
        assertFalse(shown(R.id.datePickerContent));
        // Twelve days back shows 12 in the add panel before anything is saved.
        assertEquals("12", text(R.id.textSkaiciusAdd));
        click(R.id.btnStart);
        // The newly added counter's tile is at position 0, ahead of the earlier ones.
        assertEquals("Nuo tada, kai nerūkau", tile(0, R.id.textView1));
        assertEquals("12", tile(0, R.id.textSkaicius));
        // The seeded counter plus the two added here.
        assertEquals(3, db().getData().size());
    }

    @Test
    public void futureDateIsRefusedAndThePanelClosesWithoutSaving() {
        TimeZone zone = TimeZone.getDefault();
        // On 31 December the year picker reaches no later day, so the app runs where today is another day.
        for (String other : new String[] {"Etc/GMT+12", "Pacific/Kiritimati"}) {
            // The date is read again after each switch; the two zones are 26 hours apart, so at
            // most one of them is on 31 December at any moment.
            Calendar now = Calendar.getInstance();
            if (now.get(Calendar.MONTH) == Calendar.DECEMBER && now.get(Calendar.DAY_OF_MONTH) == 31) {
                TimeZone.setDefault(TimeZone.getTimeZone(other));
            }
        }
        try {
            start();
            click(R.id.btnAdd);
            click(R.id.btnSetDate);
            Calendar tomorrow = Calendar.getInstance();
            tomorrow.add(Calendar.DAY_OF_MONTH, 1);
            pickDate(tomorrow);
            // A future date leaves the picker open, with the toast as the only feedback.
            assertEquals(activity.getString(R.string.cantSelectFuture), ShadowToast.getTextOfLatestToast());
            assertTrue(shown(R.id.datePickerContent));
        } finally {
            TimeZone.setDefault(zone);
        }

        // Back closes the date picker first, and only a second Back closes the add panel.
        activity.onBackPressed();
        idle();
        assertFalse(shown(R.id.datePickerContent));
        assertTrue(shown(R.id.addLayout));
        activity.onBackPressed();
        idle();
        assertFalse(shown(R.id.addLayout));

        click(R.id.btnAdd);
        click(R.id.btnCancel);
        assertFalse(shown(R.id.addLayout));

        click(R.id.btnAdd);
        activity.findViewById(R.id.edit_text).requestFocus();
        // With the name field focused the first tap on the panel leaves it open; the second tap
        // closes it.
        click(R.id.addLayout);
        assertTrue(shown(R.id.addLayout));
        click(R.id.addLayout);
        assertFalse(shown(R.id.addLayout));
        // Neither Back, Cancel nor tapping out saved anything, so only the seeded counter exists.
        assertEquals(1, db().getData().size());
    }

    @Test
    public void openShowsTheCounterEnlargedAndClosesOnTapOrBack() {
        // Seeded before the first start, this counter is the only one, so position 0 is it.
        seed("Nuo tada, kai sportuoju", 5);
        start();
        open(0);
        assertTrue(shown(R.id.item));
        assertEquals("Nuo tada, kai sportuoju", text(R.id.text));
        assertEquals("5", text(R.id.textSkaicius));
        assertTrue(shown(R.id.btnReset));
        assertTrue(shown(R.id.btnMoreMenu));
        assertEquals("Daugiau", text(R.id.btnMoreMenu));
        click(R.id.item);
        assertFalse(shown(R.id.item));

        open(0);
        activity.onBackPressed();
        idle();
        assertFalse(shown(R.id.item));
    }

    @Test
    public void resetAndUndo() {
        start();
        seed("Nuo tada, kai sportuoju", 5);
        start();
        // The seeded counter sits at index 1 after the default one; its start time is kept to
        // check that undo restores it exactly.
        long started = db().getData().get(1).getTime();
        open(1);
        click(R.id.btnReset);
        assertEquals("0", text(R.id.textSkaicius));
        assertEquals("0", tile(1, R.id.textSkaicius));
        // After a reset text2 offers undo, and pressing btnReset again performs it, as the asserts
        // below show.
        assertEquals(activity.getString(R.string.undo), text(R.id.text2));
        assertEquals(1, count("SELECT count(*) FROM Reseted"));

        click(R.id.btnReset);
        // Undo brings back the 5 days in both panel and tile and removes the Reseted row.
        assertEquals("5", text(R.id.textSkaicius));
        assertEquals("5", tile(1, R.id.textSkaicius));
        assertEquals(0, count("SELECT count(*) FROM Reseted"));
        assertEquals(started, db().getData().get(1).getTime());
    }

    /** Drags a wheel by one value, as a finger does: down goes back, up goes forward. */
    void scroll(int id, boolean back) {
        NumberPicker picker = (NumberPicker) activity.findViewById(id);
        float x = picker.getWidth() / 2f, y = picker.getHeight() / 2f;
        // Down (sign +1) steps the wheel back; the first move goes one pixel past the touch slop
        // so the picker starts scrolling, and the second covers a third of the picker's height for
        // one value.
        float sign = back ? 1 : -1, slop = ViewConfiguration.get(activity).getScaledTouchSlop() + 1;
        long t = SystemClock.uptimeMillis();
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        y += sign * slop;
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, y, 0));
        y += sign * picker.getHeight() / 3f;
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_MOVE, x, y, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t + 1200, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    String picked() {
        // Year, month and day as the wheels show them, month counted from 1.
        return ((NumberPicker) activity.findViewById(R.id.yearPicker)).getValue() + "-"
                + ((NumberPicker) activity.findViewById(R.id.monthPicker)).getValue() + "-"
                + ((NumberPicker) activity.findViewById(R.id.dayPicker)).getValue();
    }

    @Test
    public void dayWheelPastAMonthsEndGoesToTheNeighbouringMonth() {
        start();
        click(R.id.btnAdd);
        click(R.id.btnSetDate);
        ((NumberPicker) activity.findViewById(R.id.yearPicker)).setValue(2025);
        ((NumberPicker) activity.findViewById(R.id.monthPicker)).setValue(4);
        // April 2025 steps back to March; with day 1, the day wheel stepping back goes to the last
        // day of February, 28 in 2025.
        scroll(R.id.monthPicker, true);
        ((NumberPicker) activity.findViewById(R.id.dayPicker)).setValue(1);
        scroll(R.id.dayPicker, true);
        assertEquals("2025-2-28", picked());

        ((NumberPicker) activity.findViewById(R.id.dayPicker)).setValue(1);
        // From 2025-2-1 the month steps back to January, and the day wheel then carries through
        // the year to 2024-12-31 and forward again to 2025-1-1.
        scroll(R.id.monthPicker, true);
        scroll(R.id.dayPicker, true);
        assertEquals("2024-12-31", picked());
        scroll(R.id.dayPicker, false);
        assertEquals("2025-1-1", picked());
    }

    @Test
    public void todayIsNotTheFuture() {
        start();
        click(R.id.btnAdd);
        click(R.id.btnSetDate);
        // Today is accepted: the picker closes and the count shows 0.
        pickDate(Calendar.getInstance());
        assertFalse(shown(R.id.datePickerContent));
        assertEquals("0", text(R.id.textSkaiciusAdd));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w240dp-h400dp-ldpi")
    public void everyDayCountIsFittedToItsOwnLength() {
        seed("Nuo tada, kai sportuoju", 3);
        // 20000 days gives a five-digit count against one digit for 3 days.
        seed("Nuo tada, kai gimiau", 20000);
        start();
        TextView shortCount = (TextView) grid().getChildAt(0).findViewById(R.id.textSkaicius);
        TextView longCount = (TextView) grid().getChildAt(1).findViewById(R.id.textSkaicius);
        assertEquals("20000", longCount.getText().toString());
        // The longer count gets the smaller text size and still fits inside its tile.
        assertTrue(longCount.getTextSize() < shortCount.getTextSize());
        assertTrue(longCount.getPaint().measureText("20000") < grid().getChildAt(1).getWidth());

        click(R.id.btnAdd);
        click(R.id.btnSetDate);
        Calendar past = Calendar.getInstance();
        past.add(Calendar.DAY_OF_MONTH, -20000);
        pickDate(past);
        TextView added = (TextView) activity.findViewById(R.id.textSkaiciusAdd);
        assertEquals("20000", added.getText().toString());
        // The add panel's five-digit count also fits within the grid's width.
        assertTrue(added.getPaint().measureText("20000") < grid().getWidth());
    }

    @Test
    public void theFirstCounterCannotBeReset() {
        start();
        open(0);
        click(R.id.btnReset);
        // Reset on the seeded first counter only shows cantReset and writes no Reseted row.
        assertEquals(activity.getString(R.string.cantReset), ShadowToast.getTextOfLatestToast());
        assertEquals(0, count("SELECT count(*) FROM Reseted"));
    }

    @Test
    public void editSavesNameAndDateAndCancelLeavesThem() {
        seed("Nuo tada, kai sportuoju", 5);
        start();
        open(0);
        click(R.id.btnMoreMenu);
        assertTrue(shown(R.id.more_menu));
        click(R.id.btnEdit);
        EditText edit = (EditText) activity.findViewById(R.id.editText);
        assertTrue(edit.isShown());
        assertEquals("Nuo tada, kai sportuoju", edit.getText().toString());
        assertTrue(shown(R.id.btnSetDateEdit));

        edit.setText("Nuo tada, kai plaukioju");
        click(R.id.btnSetDateEdit);
        Calendar past = Calendar.getInstance();
        past.add(Calendar.DAY_OF_MONTH, -20);
        pickDate(past);
        // Picking a date while editing updates the panel's count before OK is pressed.
        assertEquals("20", text(R.id.textSkaicius));
        click(R.id.btnOkEdit);
        assertEquals("Nuo tada, kai plaukioju", text(R.id.text));
        assertEquals("Nuo tada, kai plaukioju", tile(0, R.id.textView1));
        assertEquals("20", tile(0, R.id.textSkaicius));
        MyMap saved = db().getData().get(0);
        assertEquals("Nuo tada, kai plaukioju", saved.getContent());
        // Elapsed seconds divided by DAY in integer arithmetic give whole days, here 20.
        assertEquals(20, (System.currentTimeMillis() / 1000 - saved.getTime()) / DAY);

        click(R.id.btnMoreMenu);
        click(R.id.btnEdit);
        edit.setText("Kita");
        // Cancel drops the typed name both on screen and in the database.
        click(R.id.btnCancelEdit);
        assertEquals("Nuo tada, kai plaukioju", text(R.id.text));
        assertEquals("Nuo tada, kai plaukioju", db().getData().get(0).getContent());
    }

    @Test
    public void deleteAfterResetLeavesTheNextCounterToReset() {
        // Starting before seeding puts the default counter at position 0 and the two seeded ones
        // at 1 and 2.
        start();
        seed("Nuo tada, kai sportuoju", 5);
        seed("Nuo tada, kai skaitau", 2);
        start();
        // The counter at 1 is reset and then deleted, so skaitau moves up to position 1 and must
        // still take its own reset.
        open(1);
        click(R.id.btnReset);
        click(R.id.btnMoreMenu);
        click(R.id.btnDelete);

        open(1);
        assertEquals("Nuo tada, kai skaitau", text(R.id.text));
        click(R.id.btnReset);
        assertEquals("0", text(R.id.textSkaicius));
        assertEquals(activity.getString(R.string.undo), text(R.id.text2));
        // The new Reseted row belongs to the remaining counter, matched by id.
        assertEquals(1, count("SELECT count(*) FROM Reseted WHERE id = (SELECT id FROM Counter WHERE content = ?)",
                "Nuo tada, kai skaitau"));
    }

    @Test
    public void deleteRemovesTheCounterForGood() {
        seed("Nuo tada, kai sportuoju", 5);
        seed("Nuo tada, kai skaitau", 2);
        start();
        // Both counters were seeded before the first start, so no default counter is added.
        assertEquals(2, grid().getChildCount());
        open(0);
        click(R.id.btnMoreMenu);
        click(R.id.btnDelete);
        assertFalse(shown(R.id.item));
        assertEquals(1, grid().getChildCount());
        assertEquals("Nuo tada, kai skaitau", tile(0, R.id.textView1));
        // Deletion sets remove to 1 on the Counter row instead of deleting it; after a restart the
        // counter stays out of the grid.
        assertEquals(1, count("SELECT count(*) FROM Counter WHERE remove = ?", "1"));

        start();
        assertEquals(1, grid().getChildCount());
        assertEquals("Nuo tada, kai skaitau", tile(0, R.id.textView1));
    }
}
