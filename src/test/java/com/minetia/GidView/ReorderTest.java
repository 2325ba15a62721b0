/*
 * Checks reordering at three levels: a long press and drag on the DynamicGridView of a started
 * MainActivity, the list move in DynamicGridUtils.reorder, and how ListViewAdapter's first-counter
 * check follows a moved item. Touch events are built by hand at cell centres and sent through
 * dispatchTouchEvent, so they take the same path a finger does.
 */
package com.minetia.GidView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.minetia.counter.AppTest;
import com.minetia.counter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Rearranging counters by long-pressing a tile and dragging it to another cell. */
@RunWith(RobolectricTestRunner.class)
public class ReorderTest extends AppTest {

    /**
     * Set by each ACTION_DOWN in touch and reused by the MOVE and UP events that follow, so all
     * events of one gesture share its down time.
     */
    long downTime;

    /** Starts the app with the seeded first counter and a second one added after it. */
    void startWithTwoCounters() {
        // The first start seeds the default counter; the counter seeded next comes after it at
        // position 1, as the first test's opening asserts show.
        start();
        seed("Nuo tada, kai sportuoju", 5);
        start();
    }

    DynamicGridView dynamicGrid() {
        return (DynamicGridView) grid();
    }

    String tile(int position) {
        return tile(position, R.id.textView1);
    }

    void touch(int action, int position) {
        View cell = grid().getChildAt(position);
        if (action == MotionEvent.ACTION_DOWN) {
            downTime = SystemClock.uptimeMillis();
        }
        // The point is the cell's centre in the grid's own coordinates, so pointToPosition in the
        // grid maps it back to that same position.
        MotionEvent ev = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action,
                (cell.getLeft() + cell.getRight()) / 2f, (cell.getTop() + cell.getBottom()) / 2f, 0);
        grid().dispatchTouchEvent(ev);
        ev.recycle();
    }

    void longPress(int position) {
        touch(MotionEvent.ACTION_DOWN, position);
        // A second on the main looper lets the long-press timeout pass with the finger still down;
        // the test then expects edit mode on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void longPressAndDragMovesTheCounterAndTheOrderIsKept() {
        startWithTwoCounters();
        String first = activity.getString(R.string.sinceIGotThisApp);
        assertEquals(first, tile(0));
        assertEquals("Nuo tada, kai sportuoju", tile(1));

        longPress(0);
        assertTrue(dynamicGrid().isEditMode());
        touch(MotionEvent.ACTION_MOVE, 1);
        // After the drop the grid must leave edit mode and the enlarged counter must stay hidden,
        // so the lift is not turned into an item click.
        touch(MotionEvent.ACTION_UP, 1);
        idle();
        assertFalse(dynamicGrid().isEditMode());
        assertEquals("Nuo tada, kai sportuoju", tile(0));
        assertEquals(first, tile(1));
        assertFalse(activity.findViewById(R.id.item).isShown());

        // Restarting reads the order back from storage, so this checks the new order was saved and
        // not only drawn.
        start();
        assertEquals("Nuo tada, kai sportuoju", tile(0));
        assertEquals(first, tile(1));

        longPress(0);
        assertTrue(dynamicGrid().isEditMode());
        // Back ends edit mode while the finger is still down; the later UP must then not open a
        // counter, which the asserts below check.
        activity.onBackPressed();
        assertFalse(dynamicGrid().isEditMode());
        touch(MotionEvent.ACTION_UP, 0);
        idle();
        assertFalse(activity.findViewById(R.id.item).isShown());
        assertEquals("Nuo tada, kai sportuoju", tile(0));
    }

    @Test
    public void reorderMovesOneElementDownOrUp() {
        List<String> list = new ArrayList<>(Arrays.asList("a", "b", "c", "d"));
        DynamicGridUtils.reorder(list, 0, 2);
        assertEquals(Arrays.asList("b", "c", "a", "d"), list);
        // Moving towards the front: d is removed from index 3 and inserted at 1, pushing c and a
        // back by one, so [b, c, a, d] becomes [b, d, c, a].
        DynamicGridUtils.reorder(list, 3, 1);
        assertEquals(Arrays.asList("b", "d", "c", "a"), list);
    }

    @Test
    public void theResetGuardFollowsTheFirstCounterWhenItMoves() {
        startWithTwoCounters();
        ListViewAdapter adapter = (ListViewAdapter) grid().getAdapter();
        // Id 1 is the seeded first counter; after the swap ifFirst must follow it to position 1
        // and no longer hold for position 0.
        assertEquals(1, adapter.getId(0));
        adapter.reorderItems(0, 1);
        assertEquals(1, adapter.getId(1));
        assertTrue(adapter.ifFirst(1));
        assertFalse(adapter.ifFirst(0));
    }
}
