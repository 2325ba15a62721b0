package com.minetia.GidView;

import android.widget.BaseAdapter;

import java.util.HashMap;
import java.util.List;

/**
 * Base adapter for DynamicGridView. Every item gets a stable id that follows the item, not its
 * position, so the grid can tell cells apart while they are being reordered.
 */
public abstract class AbstractDynamicGridAdapter extends BaseAdapter {

    public static final int INVALID_ID = -1;

    private int nextStableId = 0;
    private HashMap<Object, Integer> mIdMap = new HashMap<Object, Integer>();

    /**
     * Gives a new stable id to each item not seen before. Items already known keep their id.
     */
    protected void addAllStableId(List<?> items) {
        for (Object item : items) {
            if (!mIdMap.containsKey(item)) {
                mIdMap.put(item, nextStableId++);
            }
        }
    }

    protected void removeStableID(Object item) {
        mIdMap.remove(item);
    }

    /**
     * The stable id of getItem(position), or INVALID_ID when the position or the item is unknown.
     */
    @Override
    public long getItemId(int position) {
        if (position < 0 || position >= getCount()) {
            return INVALID_ID;
        }
        Integer stableId = mIdMap.get(getItem(position));
        return stableId == null ? INVALID_ID : stableId;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * Moves the item at originalPosition to newPosition, shifting the items between.
     */
    public abstract void reorderItems(int originalPosition, int newPosition);

    public abstract int getColumnCount();
}
