package com.minetia.GidView;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.GridView;

/**
 * GridView whose cells can be rearranged by dragging. Outside edit mode it is a plain GridView.
 * In edit mode a touch on a cell picks it up, and the item follows the finger from cell to cell
 * through the adapter's reorderItems. Lifting the finger drops it and notifies the OnDropListener.
 * The adapter must extend AbstractDynamicGridAdapter.
 */
public class DynamicGridView extends GridView {

    public interface OnDropListener {
        void onActionDrop();
    }

    /** Alpha of the cell being dragged, so the user can see which one moves. */
    private static final float DRAG_ALPHA = 0.5f;

    private boolean mEditMode = false;
    private OnDropListener mDropListener;

    /** Adapter position of the dragged item, or INVALID_POSITION when nothing is picked up. */
    private int mDragPosition = INVALID_POSITION;

    /** Last touch point, kept so edit mode started by a long press can pick up that cell. */
    private int mLastX, mLastY;
    private boolean mTouchActive = false;

    /**
     * True while GridView's own touch handling has seen the current sequence. It is told to
     * cancel once edit mode takes over, so no click follows the long press.
     */
    private boolean mSuperTracking = false;

    public DynamicGridView(Context context) {
        super(context);
    }

    public DynamicGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnDropListener(OnDropListener listener) {
        mDropListener = listener;
    }

    public boolean isEditMode() {
        return mEditMode;
    }

    /**
     * Enters edit mode. When a finger is already down (edit mode started from a long press) the
     * cell under it is picked up at once.
     */
    public void startEditMode() {
        mEditMode = true;
        if (mTouchActive) {
            startDrag(mLastX, mLastY);
        }
    }

    /**
     * Leaves edit mode, dropping any dragged item where it is. The drop listener is not called.
     */
    public void stopEditMode() {
        mEditMode = false;
        endDrag();
        // Edit mode may end while the long press that started it is still held (Back). Without
        // this cancel GridView would turn the coming lift into an item click.
        cancelSuperTouch();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            mLastX = (int) ev.getX();
            mLastY = (int) ev.getY();
            mTouchActive = true;
        }
        boolean handled = super.dispatchTouchEvent(ev);
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mTouchActive = false;
        }
        return handled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // In edit mode every touch belongs to the grid, not to the cells.
        if (mEditMode && isEnabled()) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mEditMode || !isEnabled()) {
            int action = ev.getActionMasked();
            mSuperTracking = action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL;
            return super.onTouchEvent(ev);
        }

        cancelSuperTouch();
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startDrag(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDragPosition == INVALID_POSITION) {
                    startDrag(x, y);
                } else {
                    dragTo(x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean dropped = mDragPosition != INVALID_POSITION;
                if (dropped) {
                    dragTo(x, y);
                }
                endDrag();
                if (dropped && mDropListener != null) {
                    mDropListener.onActionDrop();
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Hands GridView a cancel for a sequence it started (the long press that opened edit mode),
     * so it clears the pressed state and does not turn the later lift into a click.
     */
    private void cancelSuperTouch() {
        if (!mSuperTracking) {
            return;
        }
        mSuperTracking = false;
        long now = SystemClock.uptimeMillis();
        MotionEvent cancel = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, mLastX, mLastY, 0);
        super.onTouchEvent(cancel);
        cancel.recycle();
    }

    private void startDrag(int x, int y) {
        int position = pointToPosition(x, y);
        if (position == INVALID_POSITION) {
            return;
        }
        mDragPosition = position;
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
        updateDragAlpha();
    }

    /**
     * Moves the dragged item into the cell under (x, y), if that is another cell.
     */
    private void dragTo(int x, int y) {
        int target = pointToPosition(x, y);
        if (target == INVALID_POSITION || target == mDragPosition) {
            return;
        }
        AbstractDynamicGridAdapter adapter = (AbstractDynamicGridAdapter) getAdapter();
        if (adapter == null || target >= adapter.getCount()) {
            return;
        }
        adapter.reorderItems(mDragPosition, target);
        mDragPosition = target;
        // The views are rebound on the next layout, and layoutChildren marks the new cell.
        requestLayout();
    }

    private void endDrag() {
        mDragPosition = INVALID_POSITION;
        updateDragAlpha();
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        updateDragAlpha();
    }

    private void updateDragAlpha() {
        int first = getFirstVisiblePosition();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setAlpha(first + i == mDragPosition ? DRAG_ALPHA : 1f);
        }
    }
}
