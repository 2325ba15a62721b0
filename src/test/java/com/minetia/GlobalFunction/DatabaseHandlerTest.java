/*
 * Runs DatabaseHandler on Robolectric's application database. counterWithResets builds one counter
 * started at 1000 with three resets, one of them dated before the start, and each test checks one
 * rule on that data: what getDates returns and in what order, what undo restores and removes, and
 * that removeItem flags rows rather than deleting them.
 */
package com.minetia.GlobalFunction;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The database rules that reset, undo, delete and the statistics rest on. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerTest {

    DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());

    /** A counter started at 1000 s and reset at 3000, 2000 and (before its start) 500. */
    int counterWithResets() {
        db.addData("a", 1000);
        int id = db.getLastId();
        db.updateItem(id, "a", 3000, -1);
        db.updateItem(id, "a", 2000, -1);
        // 500 lies before the start at 1000, so getDates is expected to leave it out, while the
        // other two come back sorted.
        db.updateItem(id, "a", 500, -1);
        return id;
    }

    @Test
    public void getDatesGivesStartResetsFromStartInOrderThenNow() {
        int id = counterWithResets();
        Long[] dates = db.getDates(id);
        long now = System.currentTimeMillis() / 1000;
        // Three stored dates plus the current time in seconds as the last element; that one is
        // read at call time, so it is compared within five seconds.
        assertEquals(4, dates.length);
        assertArrayEquals(new Long[] {1000L, 2000L, 3000L}, java.util.Arrays.copyOf(dates, 3));
        assertTrue(Math.abs(dates[3] - now) < 5);
    }

    @Test
    public void undoRestoresTheDateAndDropsOnlyThatReset() {
        int id = counterWithResets();
        // The test expects the counter's time back at 2000 and only the reset row dated 500 gone,
        // leaving the rows at 2000 and 3000.
        db.undo(id, "a", 2000, 500, -1);
        assertEquals(2000, db.getData().get(0).getTime());
        List<IdDate> reseted = db.getReseted();
        assertEquals(2, reseted.size());
        for (IdDate row : reseted) {
            assertTrue(row.getDate() == 2000 || row.getDate() == 3000);
        }
    }

    @Test
    public void removeItemHidesTheCounterButKeepsItsRowsForSync() {
        int id = counterWithResets();
        db.addData("b", 4000);
        db.removeItem(id);
        assertEquals(1, db.getData().size());
        assertEquals("b", db.getData().get(0).getContent());
        // getData leaves the removed counter out while getDataCounter still returns both rows;
        // every Reseted row and the removed counter's First row carry delete 1, the other First
        // row 0.
        assertEquals(2, db.getDataCounter().size());
        for (IdDate row : db.getReseted()) {
            assertEquals(1, row.getDelete());
        }
        for (IdDate row : db.getFirst()) {
            assertEquals(row.getId() == id ? 1 : 0, row.getDelete());
        }
    }
}
