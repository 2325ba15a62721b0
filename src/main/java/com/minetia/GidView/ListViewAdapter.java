/*
 * Feeds a two-column drag-and-drop grid where each cell shows the text and the whole days elapsed
 * since a stored time in seconds. Per-item data sits in parallel lists (id, text, day count, time,
 * id_u, delete, first flag, mItems) that share one index per cell, so every add, remove or reorder
 * must touch all of them in the same way. getView builds square cells and shrinks the day-count
 * font with a binary search in refitText. reorderItems and removeItem also write to the
 * DatabaseHandler, and addItem, removeItem and reorderItems call notifyDataSetChanged.
 */
package com.minetia.GidView;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bugsnag.android.Bugsnag;
import com.minetia.GlobalFunction.DatabaseHandler;
import com.minetia.GlobalFunction.Glb;
import com.minetia.GlobalFunction.MyMap;
import com.thatday.counter.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ListViewAdapter extends AbstractDynamicGridAdapter {

    Context context;
    /**
     * Whole days elapsed per item; Reset, UnDo and updateItem overwrite these values without
     * recomputing them from time.
     */
    ArrayList<Integer> sk = new ArrayList<Integer>();
    ArrayList<String> tekstas = new ArrayList<String>();
    ArrayList<Integer> id = new ArrayList<Integer>();
    ArrayList<Integer> id_u = new ArrayList<Integer>();
    ArrayList<Integer> delete = new ArrayList<Integer>();
    ArrayList<Long> time = new ArrayList<Long>();
    ArrayList<Boolean> firstElement = new ArrayList<Boolean>();
    /**
     * Not read or written anywhere in this class.
     */
    List<?> items;
    Map<Integer, MyMap> map;
    DatabaseHandler db;
    boolean animate = false;
    float minTextSize = 10;
    float preferredTextSize = 60;
    /**
     * Holds the same ids as id in the same order; getItem returns these values.
     */
    private ArrayList<Object> mItems= new ArrayList<Object>();
    int width,size;
    float scale;
    int[] animationList;
    Activity activity;

    public ListViewAdapter(Context context,Activity activity, final Map<Integer, MyMap> map, int width,
                           float scale) {
        super();
        this.context = context;
        this.activity = activity;
        this.width = width;
        this.scale = scale;
        this.map = map;

        Bugsnag.register(activity, "YOUR_BUGSNAG_API_KEY");

        db = new DatabaseHandler(context);

        // Converts the 60 base size to pixels, e.g. 60 * 3 = 180 at scale 3; minTextSize stays at
        // 10 and is not scaled.
        preferredTextSize *= scale;
        // two columns with three margins of 8dp
        size = (int)((width-8*scale*3)/2);

        // Items are loaded in the map's key iteration order, and this order becomes the initial
        // grid order.
        for (Integer key : map.keySet()) {
            id.add(map.get(key).getId());
            tekstas.add(map.get(key).getContent());
            long currentTime = System.currentTimeMillis()/1000;
            // days elapsed since the stored time
            sk.add((int) ((currentTime-map.get(key).getTime())/(24*60*60)));
            time.add(map.get(key).getTime());
            id_u.add(map.get(key).getId_u());
            delete.add(map.get(key).getDelete());

            // Only the item whose database id is 1 is marked as first.
            if(map.get(key).getId() == 1){
                firstElement.add(true);
            }else{
                firstElement.add(false);
            }
        }

        // Registers each id as a stable id so the base grid can track cells while they are
        // dragged.
        addAllStableId(id);
        mItems.addAll(id);
    }

    /**
     * Caches the three TextViews in the recycled view's tag so that findViewById runs only when a
     * view is inflated.
     */
    public class ViewHolder {
        public TextView textSkaicius;
        public TextView textView2;
        public TextView text;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.item_list, parent, false);

            // Each cell is a square of size by size pixels; with width 1080 and scale 3, size =
            // (1080 - 72) / 2 = 504.
            convertView.setLayoutParams(new AbsListView.LayoutParams(size, size));
            holder.textSkaicius = (TextView) convertView.findViewById(R.id.textSkaicius);
            holder.textView2 = (TextView) convertView.findViewById(R.id.textView2);
            holder.textSkaicius.setTypeface(Glb.extraLight);

            holder.text = (TextView) convertView.findViewById(R.id.textView1);
            holder.text.setTypeface(Glb.regular);
            holder.textView2.setTypeface(Glb.regular);

            // The count text is 8dp narrower than the cell.
            holder.textSkaicius.setLayoutParams(new LinearLayout.LayoutParams((int)(size-8*scale), LinearLayout.LayoutParams.WRAP_CONTENT));

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.text.setText(tekstas.get(position));
        holder.textSkaicius.setText(String.valueOf(sk.get(position)));

        // The font is refit on every bind because the digit count differs between items that share
        // a recycled view.
        refitText(holder.textSkaicius.getText().toString(), size, holder.textSkaicius);

        //animacija
        if (animate) {
            // Even positions are in the left column and slide in from the left, odd positions from
            // the right; both also start half the width lower and move up to their resting place.
            if (position % 2 == 0) {
                Animation slideIn = new TranslateAnimation(-width / 2, 0.0f, width / 2, 0.0f);
                slideIn.setInterpolator(new AccelerateDecelerateInterpolator());
                slideIn.setDuration(500);
                convertView.startAnimation(slideIn);
            } else {
                Animation slideIn = new TranslateAnimation(+width / 2, 0.0f, width / 2, 0.0f);
                slideIn.setInterpolator(new AccelerateDecelerateInterpolator());
                slideIn.setDuration(500);
                convertView.startAnimation(slideIn);
            }
        }
        return convertView;
    }

    @Override
    public void reorderItems(int originalPosition, int newPosition) {
        // A drop at or beyond the item count is ignored and nothing is reordered or saved.
        if(newPosition < getCount()) {

            DynamicGridUtils.reorder(id, originalPosition, newPosition);
            DynamicGridUtils.reorder(tekstas, originalPosition, newPosition);
            DynamicGridUtils.reorder(sk, originalPosition, newPosition);
            DynamicGridUtils.reorder(time, originalPosition, newPosition);
            DynamicGridUtils.reorder(id_u, originalPosition, newPosition);
            DynamicGridUtils.reorder(delete, originalPosition, newPosition);
            DynamicGridUtils.reorder(mItems, originalPosition, newPosition);
            DynamicGridUtils.reorder(firstElement, originalPosition, newPosition);

            // Moving toward the front shifts every later item, so positions from newPosition to
            // the end are saved; otherwise, positions from newPosition back to 0 are saved.
            if (originalPosition > newPosition) {
                for (int i = newPosition; i < id.size(); i++) {
                    db.updatePosition(id.get(i), i);
                }
            } else {
                for (int i = newPosition; i >= 0; i--) {
                    db.updatePosition(id.get(i), i);
                }
            }
            notifyDataSetChanged();
        }
    }

    public int getId(int position){
        return id.get(position);
    }
    public int getIdU(int position){
        return id_u.get(position);
    }
    public int getDelete(int position){
        return delete.get(position);
    }

    /**
     * Only the day count and time lists change here, with no notifyDataSetChanged call, so cells
     * already on screen keep their old count until the grid is next refreshed.
     */
    public void Reset(int position,Long time){
        sk.set(position, 0);

        this.time.set(position, time);

    }

    public void UnDo(int position,int sk,Long time){
        this.sk.set(position, sk);

        this.time.set(position, time);

    }

    public String getSkaicius(int position){
        return String.valueOf(sk.get(position));

    }

    public long getTime(int position){
        return time.get(position);

    }

    public String getText(int position){
        return String.valueOf(tekstas.get(position));

    }

    public Boolean ifFirst(int position){
        return firstElement.get(position);

    }

    public int getSize(){
        return size;
    }

    /**
     * Inserts at index 0 in every parallel list; a new item has no id_u (-1), a delete value of 0
     * and is not first.
     */
    public void addItem(int id_db, String el, long time){
        firstElement.add(0, false);
        long currentTime = System.currentTimeMillis()/1000;
        sk.add(0, (int)((currentTime-time)/(24*60*60)));
        tekstas.add(0, el);
        id.add(0, id_db);
        mItems.add(0, id_db);

        this.time.add(0, time);

        delete.add(0, 0);

        id_u.add(0, -1);

        // Re-registers every id, including the new one, so the base grid has a stable id for it.
        addAllStableId(id);

        notifyDataSetChanged();

    }

    public void updateItem(int position, String el, int sk_skaicius,long time){
        tekstas.set(position, el);
        sk.set(position, sk_skaicius);
        this.time.set(position, time);
        notifyDataSetChanged();
    }

    public void animate(boolean check){
        animate = check;
    }

    public void removeItem(int position){
        // The database row and stable id are dropped by id before the lists shift, because
        // id.get(position) would refer to the next item afterward.
        db.removeItem(id.get(position));
        removeStableID(id.get(position));
        sk.remove(position);
        tekstas.remove(position);
        firstElement.remove(position);
        id.remove(position);
        id_u.remove(position);
        delete.remove(position);

        time.remove(position);
        // Stops the slide-in so the remaining cells don't replay it on the refresh.
        animate = false;
        mItems.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return id.size();
    }

    /**
     * Resize the text size to fit the specified width
     */
    private void refitText(String text, int textWidth, TextView textView)
    {
        Paint textPaint = textView.getPaint();
        if (textWidth > 0 && text != null && text.length() != 0) {
            int availableWidth = textWidth - textView.getPaddingLeft()
                    - textView.getPaddingRight();
            // The search narrows copies, so each text starts from the full range.
            float preferredTextSize = this.preferredTextSize, minTextSize = this.minTextSize;
            float trySize = preferredTextSize;
            float threshold = 12*scale;
            // Binary search between the two bounds: a size that measures at least the available
            // width lowers the upper bound, and any other size raises the lower bound. The loop
            // stops once the gap is at most 12 * scale. Example at scale 3: a range of 10..180
            // tries 95 (fits), then 137.5 (too wide), then 116.25 (fits), and stops with a gap of
            // 21.25.
            while ((preferredTextSize - minTextSize) > threshold) {
                trySize = (preferredTextSize + minTextSize) / 2;
                textPaint.setTextSize(trySize);
                if (textPaint.measureText(text) >= availableWidth){
                    preferredTextSize = trySize;
                }
                else{
                    minTextSize = trySize;
                }
            }


            // Applies the lower bound, the largest tried size that fit, or 10 if none fit.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, minTextSize);
        }
    }

    @Override
    public Object getItem(int i) {
        return mItems.get(i);
    }

    @Override
    public int getColumnCount() {
        return 2;
    }
}
