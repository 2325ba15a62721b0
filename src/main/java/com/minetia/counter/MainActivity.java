/*
 * Runs the main screen of a counter app: a DynamicGridView of items read from DatabaseHandler,
 * each with a count and a text. Tapping an item expands it into a detail view with reset and undo,
 * edit, set-date, delete, share, calendar and statistic actions, and a separate add screen creates
 * new items. onCreate binds views, adds four tagged fragments hidden and ends with setAdapter;
 * after that the grid's item listener, onClick and onBackPressed drive paired expand and collapse
 * methods, which animate views and then fix visibility in animation-end listeners. Fields such as
 * position, oneGridView, ViewArr, trans, beginCount and undo carry state from the tap that opens
 * an item to the handlers that act on it. Animation objects loaded once in onCreate are reused,
 * and each use sets a new listener that replaces the previous one.
 */
package com.minetia.counter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bugsnag.android.Bugsnag;
import com.facebook.AppEventsLogger;
import com.facebook.widget.LoginButton;
import com.google.analytics.tracking.android.EasyTracker;
import com.minetia.GidView.DynamicGridView;
import com.minetia.GidView.ListViewAdapter;
import com.minetia.GlobalFunction.DatabaseHandler;
import com.minetia.GlobalFunction.Glb;
import com.minetia.GlobalFunction.MyMap;
import com.minetia.GlobalFunction.NativeDatePicker;
import com.minetia.animation.ResizeAnimation;
import com.minetia.animation.ResizeTextAnimation;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * One listener serves every button registered in onCreate; onClick dispatches on the view id, so
 * any new button needs both a registration there and a case in that switch.
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener{

	FrameLayout mainLayout;
	FrameLayout btnMoreMenuContent;
	ImageView remove,undoImage;
	/**
	 * height and width cache the last values from getHeight and getWidth. XinGrid, YinGrid,
	 * gridItemWidth and gridItemHeight hold the tapped tile's left, top and size, recorded in
	 * expandGridItem so that collapseGridItem can animate the detail view back onto that tile.
	 */
	int height,width,XinGrid,YinGrid,gridItemWidth,gridItemHeight;
	Button btnAdd,btnMoreMenu,btnCancel,btnMenu;
	ImageView imageRodykle;
	LinearLayout moreMenu,btnCancelEdit;
	
	LinearLayout btnEdit,btnCalendar,btnStart,btnOkEdit,btnSetDateEdit,btnOkCancelContent;
	LinearLayout btnShare,btnDelete,btnStatistic,btnSetDate,btnReset;
    DisplayMetrics metrics;
	TextView textEdit,textOkEdit,textCalendar,textStatistic,textCancelEdit,text7,textDelete;
	TextView  text , text2,text3,text6, textSkaiciusAdd,textSkaicius,textShare;
	DynamicGridView gridView;
	EditText editText,editTextContent;
	ListViewAdapter adapter;
    /**
     * oneGridView is the tile that was tapped; it stays hidden while itemView stands in for it,
     * and the collapse paths and the drag listener make it visible again.
     */
    View oneGridView,dropTargetLayout,itemView,nativeDatePickerView,addLayout,captureLayout;
	DatabaseHandler db;
    float scale;
    Resources res;
    LoginButton authButton;
    InputMethodManager imm;
    View.DragShadowBuilder shadowBuilder;
    
    private NativeDatePicker datePicker;
	/**
	 * EXPAND and COLLAPSE are the mode arguments handed to the custom TranslateAnimation and
	 * ResizeAnimation constructors.
	 */
	final int EXPAND = 0;
    final int COLLAPSE = 1;
	private FragmentTransaction transaction;
  	/**
  	 * Static fragment references; onCreate reassigns them from the fragment manager when the
  	 * activity is recreated, so onClick always shows the instances the manager actually holds.
  	 */
  	public static CalendarFragment calendar;
    public static MenuFragment menu;
    public static ShareFragment share;
    public static StatisticFragment statistic;
    final int AND_TEXT = 1;
    public Glb glb;
    
    /**
     * Lower bound in epoch seconds, compared in updateItem against System.currentTimeMillis() /
     * 1000 before any reset is allowed.
     */
    final long startTime = 1386201600;
    /**
     * Snapshot of the item's count, taken on the first btnReset press, so that the second press
     * can pass it to unDoItem.
     */
    int targetSkaicius;
    int position;
    /**
     * undoTime and currentTime are the item's start times in seconds before and after a reset.
     * beginCount is a start date in seconds chosen through updateDate, and 0 means no date was
     * chosen, so btnStart and btnOkEdit fall back to now or to the stored time.
     */
    long undoTime,currentTime,beginCount = 0;
    /**
     * Bounds for refitText's search, in pixels. onCreate multiplies preferredTextSize by the
     * screen density. Each call narrows its own copies, so every text starts from this range.
     */
    float minTextSize = 10;
    float preferredTextSize = 100;
    /**
     * Offset in pixels that keeps a tile centred while it shrinks to 0.9. It is computed on each
     * item tap and reused by the reverse animations; a 200 px tall tile gives (200 - 180) / 2 =
     * 10.
     */
    float trans;
    int mLastFirstVisibleItem;
    boolean mIsScrollingUp = false;
    /**
     * undo is true between a successful reset and either its undo or the closing of the item, and
     * it decides which branch btnReset takes.
     */
    boolean undo = false;
    /**
     * Set when editText gains focus, so that the next tap on addLayout only hides the keyboard
     * instead of closing the add screen.
     */
    boolean keyboard = false;
    /**
     * onBackPressed checks this flag, not itemView's visibility, to decide whether an open item
     * should be collapsed.
     */
    boolean itemViewShown = false;
    Animation slideInBottom,slideOutBottom,slideInTop,slideOutTop,slideInLeft,slideOutLeft,slideInRight,slideOutRight;
	@Override
	public void onStart() {
	    // Paired with activityStop in onStop so the tracker sees each visible period of the
	    // activity.
	    EasyTracker.getInstance(this).activityStart(this);
	    super.onStart();
	}
    /**
     * Tiles that were shown and shrunk when an item opened; both collapse methods replay the
     * reverse animation on exactly these views.
     */
    ArrayList<View> ViewArr = new ArrayList<View>();
    @SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// The crash reporter is registered first so that failures later in onCreate are also
		// reported.
		Bugsnag.register(this, "YOUR_BUGSNAG_API_KEY");
		// The typefaces loaded here are read by every setTypeface call below and in
		// showDeletePopup, so this line must come before them.
		glb = new Glb();glb.setTypeFace(this);
		menu = new MenuFragment();
		calendar = new CalendarFragment();
		share = new ShareFragment();
		statistic = new StatisticFragment();

		// All four fragments go into fragContent in one transaction and are hidden, so later
		// screens only need show and hide. The tags are the keys that findFragmentByTag,
		// onBackPressed and expandAddLayout compare against.
		transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragContent, menu,"MENU");
        transaction.hide (menu);
        transaction.add(R.id.fragContent, calendar,"CALENDAR");
        transaction.hide (calendar);
        transaction.add(R.id.fragContent, share,"SHARE");
        transaction.hide (share);
        transaction.add(R.id.fragContent, statistic,"STATISTIC");
        transaction.hide (statistic);
        // A recreated activity keeps the fragments Android restored, so each tag names one fragment.
        if (savedInstanceState == null) {
            // commitAllowingStateLoss commits without throwing if state has already been saved.
            transaction.commitAllowingStateLoss();
        } else {
            // On recreation the transaction above is never committed, so the new fragment objects
            // are dropped and the static fields point at the restored ones instead.
            FragmentManager fragmentManager = getSupportFragmentManager();
            menu = (MenuFragment) fragmentManager.findFragmentByTag("MENU");
            calendar = (CalendarFragment) fragmentManager.findFragmentByTag("CALENDAR");
            share = (ShareFragment) fragmentManager.findFragmentByTag("SHARE");
            statistic = (StatisticFragment) fragmentManager.findFragmentByTag("STATISTIC");
        }
		// Each animation is loaded once and shared. Because collapseAddLayout,
		// collapseGridItemRemove and others set listeners on the same objects, the last listener
		// set is the only one that runs.
		slideInBottom = AnimationUtils.loadAnimation(this, R.anim.slide_in_bottom);
		slideOutBottom = AnimationUtils.loadAnimation(this, R.anim.slide_out_bottom);
		slideInTop= AnimationUtils.loadAnimation(this, R.anim.slide_in_top);
		slideOutTop = AnimationUtils.loadAnimation(this, R.anim.slide_out_top);
		slideOutRight = AnimationUtils.loadAnimation(this, R.anim.slide_out_right);
		slideOutLeft = AnimationUtils.loadAnimation(this, R.anim.slide_out_left);
		slideInRight = AnimationUtils.loadAnimation(this, R.anim.slide_in_right);
		slideInLeft = AnimationUtils.loadAnimation(this, R.anim.slide_in_left);
		
		res = getResources();
		// Registers an app activation with the Facebook SDK, using the app id from resources.
		AppEventsLogger.activateApp(this, getResources().getString(R.string.app_id));
		
		imageRodykle = (ImageView) findViewById(R.id.imageMoreMenu);
		btnMoreMenuContent = (FrameLayout) findViewById(R.id.btnMoreMenuContent);
		nativeDatePickerView = findViewById(R.id.datePickerContent);
		mainLayout = (FrameLayout) findViewById(R.id.mainLayout);
		btnAdd = (Button) findViewById(R.id.btnAdd);
		btnCancel = (Button) findViewById(R.id.btnCancel);
		btnMenu = (Button) findViewById(R.id.btnMenu);
		btnShare  = (LinearLayout) findViewById(R.id.btnShare);
		btnDelete  = (LinearLayout) findViewById(R.id.btnDelete);
		btnSetDateEdit  = (LinearLayout) findViewById(R.id.btnSetDateEdit);
		btnEdit  = (LinearLayout) findViewById(R.id.btnEdit);
		btnCalendar  = (LinearLayout) findViewById(R.id.btnCalendar);
		btnStatistic  = (LinearLayout) findViewById(R.id.btnStatistic);
		btnOkEdit  = (LinearLayout) findViewById(R.id.btnOkEdit);
		btnCancelEdit  = (LinearLayout) findViewById(R.id.btnCancelEdit);
		btnOkCancelContent  = (LinearLayout) findViewById(R.id.btnOkCancelContent);
		addLayout =  findViewById(R.id.addLayout);
		btnReset  = (LinearLayout) findViewById(R.id.btnReset);
		btnStart  = (LinearLayout) findViewById(R.id.btnStart);
		itemView =  findViewById(R.id.item);
		textSkaicius  = (TextView) findViewById(R.id.textSkaicius);
		text  = (TextView) findViewById(R.id.text);
		editTextContent  = (EditText) findViewById(R.id.editText);
		editText = (EditText) findViewById(R.id.edit_text);
		dropTargetLayout  =  findViewById(R.id.drop_targetLayout);
		authButton = (LoginButton) findViewById(R.id.authButton);
		undoImage = (ImageView) findViewById(R.id.undoImage);
		captureLayout = findViewById(R.id.CaptureLayout);
		moreMenu = (LinearLayout) findViewById(R.id.more_menu);
		textShare = (TextView) findViewById(R.id.textShare);
		textDelete = (TextView) findViewById(R.id.textRemove);
		textCalendar = (TextView) findViewById(R.id.textCalendar);
		textStatistic = (TextView) findViewById(R.id.textStatistic);
		textEdit = (TextView) findViewById(R.id.textEdit);
		textOkEdit = (TextView) findViewById(R.id.textOkEdit);
		textCancelEdit = (TextView) findViewById(R.id.textCancelEdit);
		btnMoreMenu = (Button) findViewById(R.id.btnMoreMenu);
		textSkaiciusAdd = (TextView) findViewById(R.id.textSkaiciusAdd);
		btnSetDate = (LinearLayout) findViewById(R.id.btnSetDate);
		
		// Every button below routes to this activity's onClick.
		btnMoreMenu.setOnClickListener(this);
		btnSetDate.setOnClickListener(this);
		btnStatistic.setOnClickListener(this);
		btnEdit.setOnClickListener(this);
		btnCalendar.setOnClickListener(this);
		btnDelete.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
		btnAdd.setOnClickListener(this);
		nativeDatePickerView.setOnClickListener(this);
		addLayout.setOnClickListener(this);
		itemView.setOnClickListener(this);
		btnStart.setOnClickListener(this);
		btnMenu.setOnClickListener(this);
		btnShare.setOnClickListener(this);
		btnCancelEdit.setOnClickListener(this);
		btnOkEdit.setOnClickListener(this);
		btnSetDateEdit.setOnClickListener(this);
		btnReset.setOnClickListener(this);
		
		textShare.setTypeface(glb.semiBold);
		textDelete.setTypeface(glb.semiBold);
		textCalendar.setTypeface(glb.semiBold);
		textStatistic.setTypeface(glb.semiBold);
		textEdit.setTypeface(glb.semiBold);
		textOkEdit.setTypeface(glb.regular);
		textCancelEdit.setTypeface(glb.regular);
		
          // On focus, the default sinceI text is swapped for sinceI2 and the keyboard flag is
          // raised; losing focus changes nothing.
          editText.setOnFocusChangeListener(
        		  new View.OnFocusChangeListener() {
        			    @Override
        			    public void onFocusChange(View v, boolean hasFocus) {
        			        if (hasFocus) {
        			        	if(editText.getText().toString().equals 
        			        			(res.getString(R.string.sinceI))){
        			        		editText.setText(res.getString(R.string.sinceI2));
        			        	}
        			        	keyboard = true;
        			        	
        			        } 
        			    }
        			});
		
		// Application context so the handler does not hold this activity. setAdapter, updateItem,
		// unDoItem and the btnStart and btnOkEdit branches all use this instance.
		db = new DatabaseHandler(getApplicationContext());
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		remove = (ImageView) findViewById(R.id.remove);
		text2 = (TextView) findViewById(R.id.text2);
		text3 = (TextView) findViewById(R.id.text3);
		TextView text4 = (TextView) findViewById(R.id.text4);
		TextView text5 = (TextView) findViewById(R.id.text5);
		text6 = (TextView) findViewById(R.id.text6);
	    text7 = (TextView) findViewById(R.id.text7);
        TextView text8 = (TextView) findViewById(R.id.textDelete);
        TextView text9 = (TextView) findViewById(R.id.text9);
		
		metrics = new DisplayMetrics();
		// Reads the real display metrics; the density is needed to scale pixel sizes and is also
		// passed to the adapter.
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		
		scale = metrics.density;
		// Converts the upper text-size bound to pixels once per activity; at density 2 the 100
		// becomes 200 px while minTextSize stays at 10.
		preferredTextSize = preferredTextSize * scale;
		
		text2.setTypeface(glb.regular);
		text5.setTypeface(glb.regular);
		text3.setTypeface(glb.regular);
		text4.setTypeface(glb.regular);
		text6.setTypeface(glb.regular);
		text7.setTypeface(glb.regular);
		text8.setTypeface(glb.regular);
		text9.setTypeface(glb.regular);
		textSkaiciusAdd.setTypeface(glb.extraLight);
		text.setTypeface(glb.regular);
		editTextContent.setTypeface(glb.regular);
		textSkaicius.setTypeface(glb.extraLight);
		editText.setTypeface(glb.regular);
		
		// Each change to the add screen's count refits its font to the grid's drawing width, so a
		// value with more digits gets a smaller size.
		textSkaiciusAdd.addTextChangedListener(new TextWatcher(){

			@Override
			public void afterTextChanged(Editable arg0) {
				
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
				
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// getWidth is 0 before the grid is laid out, and refitText returns without
				// resizing in that case.
				refitText(s.toString(), getWidth(), textSkaiciusAdd);
			}
			
		});
		
		datePicker = new NativeDatePicker(getApplicationContext(),this,nativeDatePickerView);	
		gridView = (DynamicGridView) findViewById(R.id.staggeredGridView1);
		
	    
	    // btnReset stays hidden until an item is opened; expandGridItem shows it.
	    btnReset.setVisibility(View.INVISIBLE);
	    
		// Tapping a tile hides it, copies its count and text into the detail view and shrinks the
		// other tiles behind it before the detail view expands.
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				view.setVisibility(View.GONE);
				TextView textSk = (TextView) view.findViewById(R.id.textSkaicius);
				
		    	// getTextSize returns pixels while setTextSize(float) takes scaled units, so 2 *
		    	// size / scale doubles the size. A 30 px tile text at density 2 becomes
		    	// setTextSize(30), which is 60 px at a font scale of 1.
		    	float size  = textSk.getTextSize();
				// A new list on every tap, so a later collapse only animates the tiles shrunk by
				// this tap.
				ViewArr = new ArrayList<View>();
				// The parameter shadows the field, so the field is set explicitly; onClick, the
				// drag listener and the edit paths all read this index later.
				MainActivity.this.position = position;
				 textSkaicius.setText(adapter.getSkaicius(position));
				 textSkaicius.setTextSize(2*size/scale);
				 
					text.setText(adapter.getText(position));
				
				oneGridView = view;
				// Scale and translate run together, and setFillAfter keeps the tiles shrunk to 0.9
				// until a collapse plays the reverse.
				Animation scaleAnimation = new
		                ScaleAnimation(1.0f, 0.9f,1.0f, 0.9f);
				 trans = (view.getHeight() - (view.getHeight() * 0.9f)) / 2;
				 TranslateAnimation translate = new TranslateAnimation(0,trans,0,trans);
				
				AnimationSet animSet = new AnimationSet(true);
				animSet.addAnimation(scaleAnimation);
				animSet.addAnimation(translate);
				animSet.setDuration(500);
				animSet.setFillAfter(true);
				for(int i = 0; i < parent.getChildCount();i++){
					View child = parent.getChildAt(i);
					// Only views currently shown are animated and recorded, so hidden tiles such
					// as the tapped one are left alone.
					if(child.isShown()){
							child.startAnimation(animSet);
							ViewArr.add(child);
					}
				}
				expandGridItem(oneGridView);
			}
		});
		
		// A long press switches the grid into edit mode. Returning false reports the long click as
		// not consumed.
		gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@SuppressLint("NewApi")
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
					long id) {
				
				adapter.animate(false);
				gridView.startEditMode();
				
				return false;
			}

		});

	    // Called last, because it needs gridView and res to be set.
	    setAdapter();
	}

	/**
	 * Handles drags over the drop target. It highlights the target, deletes the item at the
	 * activity's position on drop and restores the tile and the shrunk grid when the drag ends.
	 * The colour fields read res when the listener is constructed, so it can only be created after
	 * onCreate has set res.
	 */
	@SuppressLint("NewApi")
	class MyDragListener implements View.OnDragListener {
		int x,y;
		boolean deleted = false;
		int normal = res.getColor(R.color.gelsva_pagrindine);
		int enter = res.getColor(R.color.gelsva_focused);
		
	    @SuppressLint("NewApi")
		@Override
	    public boolean onDrag(View v, DragEvent event) {
	        switch (event.getAction()) {
	        case DragEvent.ACTION_DRAG_STARTED:
	        	dropTargetLayout.setBackgroundColor(normal);
	        	// Cleared at the start of each drag so that a result from the previous drag cannot
	        	// stop the restore in ACTION_DRAG_ENDED.
	        	deleted = false;
	            break;
	        case DragEvent.ACTION_DRAG_ENTERED:
	        	dropTargetLayout.setBackgroundColor(enter);
	    		y = oneGridView.getTop();
	    		x = oneGridView.getLeft();
	            break;
	        case DragEvent.ACTION_DRAG_EXITED:
	        	dropTargetLayout.setBackgroundColor(normal);
	    	   y = oneGridView.getTop();
	            break;
	        case DragEvent.ACTION_DROP:
	        	// Deletes using the activity's position field, that is, the item last opened by a
	        	// tap.
	        	adapter.removeItem(position);
	        	deleted = true;
	        	oneGridView.setVisibility(View.VISIBLE);
	        	dropTargetLayout.setVisibility(View.GONE);
	        	gridView.setAlpha(1);
	            break;
	        // This event also follows a drop. The deleted flag keeps the restore from running a
	        // second time, and the reverse scale and translate then play on every child of the
	        // grid.
	        case DragEvent.ACTION_DRAG_ENDED:
	            
	            if(!deleted){
	            	dropTargetLayout.setVisibility(View.GONE);
		        	oneGridView.setVisibility(View.VISIBLE);
		        	deleted = false;
	            }
	            
	        	Animation scaleAnimation = new
		                ScaleAnimation(0.95f, 1.0f,0.95f, 1.0f);
	        	scaleAnimation.setDuration(500);
	        	
				// Moves the children back from trans, the offset used when they were shrunk.
				TranslateAnimation translate = new TranslateAnimation(trans,0,trans,0);

				
				AnimationSet animSet = new AnimationSet(true);
				animSet.addAnimation(scaleAnimation);
				animSet.addAnimation(translate);
				animSet.setDuration(500);
				
				for(int i = 0; i < gridView.getChildCount();i++){
					gridView.getChildAt(i).startAnimation(animSet);
				}
				break;
	        case DragEvent.ACTION_DRAG_LOCATION:
	        	x = (int) event.getX();
	            y = (int) event.getY();
	            break;
	        default:
	            break;
	        }
	        return true;
	    }
	}
	/**
	 * Shows the picker at cal and slides it in from the bottom. The listener replaces any earlier
	 * one on the shared slideInBottom.
	 */
	private void expandDatePicker(Calendar cal){
		datePicker.setCalendar(cal);
		nativeDatePickerView.setVisibility(View.VISIBLE);
		nativeDatePickerView.bringToFront();
		
		slideInBottom.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation arg0) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation arg0) {
				
				// Only after the slide ends is the content re-anchored above R.id.invisible, so it
				// does not jump while the picker is still moving. The add screen's layout is moved
				// when addLayout is shown, and CaptureLayout otherwise.
				RelativeLayout.LayoutParams paramsLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
				paramsLayout.addRule(RelativeLayout.ABOVE, R.id.invisible);
				if(addLayout.isShown()){
					 LinearLayout layout = (LinearLayout) findViewById(R.id.layout);
					 layout.setLayoutParams(paramsLayout);
				}else{
					LinearLayout layout = (LinearLayout) findViewById(R.id.CaptureLayout);
					layout.setLayoutParams(paramsLayout);
				}
				
			}
		});
		nativeDatePickerView.startAnimation(slideInBottom);
		
	}

	/**
	 * Reverses expandDatePicker. The anchor goes back at once, above btnSetDate on the add screen
	 * and above btnMoreMenuContent in the item view, while the picker itself only goes GONE when
	 * its slide ends, so it stays visible during the animation.
	 */
	public void collapseDatePicker() {
		
		
		RelativeLayout.LayoutParams paramsLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
		if(addLayout.isShown()){
			paramsLayout.addRule(RelativeLayout.ABOVE, R.id.btnSetDate);
			 LinearLayout layout = (LinearLayout) findViewById(R.id.layout);
			 layout.setLayoutParams(paramsLayout);
		 }else{
			 paramsLayout.addRule(RelativeLayout.ABOVE, R.id.btnMoreMenuContent);
			 LinearLayout layout = (LinearLayout) findViewById(R.id.CaptureLayout);
			 layout.setLayoutParams(paramsLayout);
		 }
		slideOutBottom.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation arg0) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation arg0) {
				nativeDatePickerView.setVisibility(View.GONE);
				
			}
		});
		nativeDatePickerView.startAnimation(slideOutBottom);
	}
	
	/**
	 * Closes the add screen. It hides the keyboard, swaps the add and cancel buttons and slides
	 * addLayout out of the top, first closing the date picker if it is open.
	 */
	private void collapseAddLayout(){

		
		
		// The flag is cleared only when the input manager exists; without it the keyboard state is
		// left as it was.
		if(imm != null){
			imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
			keyboard = false;
		}
		btnAdd.setVisibility(View.VISIBLE);
		btnAdd.bringToFront();
		btnCancel.setVisibility(View.INVISIBLE);
		
	    // The end of this slide resets the add screen, so the count shows 0 and beginCount is
	    // cleared for the next time it opens.
	    slideOutTop.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				addLayout.setVisibility(View.GONE);
	    		nativeDatePickerView.setVisibility(View.GONE);
	    		textSkaiciusAdd.setText("0");
	    		beginCount = 0;
			}
		});
	    // When the picker is open the slides are chained: its listener, which replaces any earlier
	    // one on slideOutBottom, starts addLayout's slide only after the picker has left, so both
	    // never move at once.
	    if(nativeDatePickerView.isShown()){
	    	nativeDatePickerView.startAnimation(slideOutBottom);
	    	RelativeLayout.LayoutParams paramsLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
			paramsLayout.addRule(RelativeLayout.ABOVE, R.id.btnSetDate);
	    	LinearLayout layout = (LinearLayout) findViewById(R.id.layout);
		    layout.setLayoutParams(paramsLayout);
		    slideOutBottom.setAnimationListener(new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
					
					
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
					
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {

					nativeDatePickerView.setVisibility(View.GONE);
		    		addLayout.startAnimation(slideOutTop);
				}
			});
	    }else{
	    	addLayout.startAnimation(slideOutTop);
	    }
	    
	}
	
	/**
	 * Opens the add screen. It clears any earlier date choice, closes a visible fragment and any
	 * open item, and slides a full-size addLayout in from the top.
	 */
	private void expandAddLayout(){
		
		beginCount = 0;
		btnStart.setVisibility(View.VISIBLE);
		btnSetDate.setVisibility(View.VISIBLE);
		Fragment curFrag = getVisibleFragment();
		
		// A visible fragment is closed through onBackPressed, which pops it from the back stack;
		// MENU and SHARE also clear their toggle button's selected state first.
		if(curFrag != null){
			if(curFrag.getTag().equals("MENU")){
					
				btnMenu.setSelected(false);
				onBackPressed();
			}else if(curFrag.getTag().equals("SHARE")){
				btnShare.setSelected(false);
				onBackPressed();
					
			}else{
				onBackPressed();
			}
				
		}
	        // The return value is discarded; the call only refreshes the width field.
	        getWidth();
		if(itemView.isShown()){
	        collapseGridItem();
		}

		
		addLayout.setVisibility(View.VISIBLE);
		
		addLayout.bringToFront();
		btnAdd.setVisibility(View.INVISIBLE);
		btnCancel.setVisibility(View.VISIBLE);
		btnCancel.bringToFront();
        
        
	    // Full-size params with zero margins replace the tile-sized params left by
	    // collapseAddLayoutInGrid, so the screen reopens at full size after an item was added.
	    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
	    params.setMargins(0, 0, 0, 0);
	    addLayout.setLayoutParams(params);
	    addLayout.startAnimation(slideInTop);
	}
	
	/**
	 * Grows itemView from the tapped tile to the grid's full size. Taps on the item view and the
	 * grid are blocked during the animation, and the item view becomes clickable again when it
	 * ends.
	 */
	private void expandGridItem(View view){
		itemViewShown = true;

		itemView.setClickable(false);
		gridView.setEnabled(false);
		// The share action is offered only while isNetworkOnline reports a connection.
		if(isNetworkOnline()){
			btnShare.setVisibility(View.VISIBLE);
		}else{
			btnShare.setVisibility(View.GONE);
		}
		
		// Refreshes the width and height fields before they are used for sizes below.
		getWidth();
		getHeight();
		itemView.setVisibility(View.VISIBLE);
		// new sizes
		view.setVisibility(View.GONE);
		XinGrid= view.getLeft();
		YinGrid = view.getTop();
		gridItemWidth = view.getWidth();
		gridItemHeight = view.getHeight();
		 // The item view is placed at the tile's corner and sized to twice the tile's width, and
		 // the instant 0.5 scale below makes it match the tile. A 150 px tile gives a 300 x 300
		 // view drawn at 150.
		 FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(gridItemWidth * 2, gridItemWidth * 2);
		 layoutParams.setMargins(XinGrid,YinGrid,0,0);
		 layoutParams.gravity = Gravity.TOP;
		
		 LinearLayout layoutCenter = (LinearLayout) findViewById(R.id.LayoutCenter);
		 LinearLayout layoutCapture = (LinearLayout) findViewById(R.id.CaptureLayout);
		 layoutCenter.setLayoutParams(new LinearLayout.LayoutParams(gridItemWidth * 2 ,LinearLayout.LayoutParams.WRAP_CONTENT));
		 // CaptureLayout, the area that the share branch renders, is given a height equal to the
		 // grid's width.
		 layoutCapture.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,getWidth()));
		 	
		itemView.setLayoutParams(layoutParams);
		itemView.bringToFront();
		// starting position
		Animation scaleAnimation = new
                ScaleAnimation(1.0f, 0.5f,1.0f, 0.5f);
		// A 1 ms scale with fill-after sets the starting size at once, before the real animation
		// set begins.
		scaleAnimation.setDuration(1);
		scaleAnimation.setFillAfter(true);
		itemView.startAnimation(scaleAnimation);
		// Animations
		com.minetia.animation.TranslateAnimation translateAnimation = new com.minetia.animation.TranslateAnimation(
				itemView, XinGrid, YinGrid,EXPAND);
		translateAnimation.setDuration(500);
		
		Animation scaleAnimation2 = new
                ScaleAnimation(0.5f, 1.0f,0.5f, 1.0f);
	    scaleAnimation.setDuration(1);
	    
	    ResizeAnimation resizeAnimation = new ResizeAnimation(itemView
	    		,  getWidth(), getHeight(),COLLAPSE);
	    resizeAnimation.setDuration(500);

		
		AnimationSet animSet = new AnimationSet(true);
		animSet.setDuration(500);
		animSet.addAnimation(translateAnimation);
		animSet.addAnimation(scaleAnimation2);
		animSet.addAnimation(resizeAnimation);
		
		btnReset.setVisibility(View.VISIBLE);
		btnMoreMenuContent.setVisibility(View.VISIBLE);
        // The bottom controls slide up from 400 px below, starting 200 ms after the item begins to
        // grow.
        TranslateAnimation translateAnimation1 = new TranslateAnimation
        		(0,0,400,0);
        translateAnimation1.setDuration(500);
        translateAnimation1.setStartOffset(200);
		 btnReset.startAnimation(translateAnimation1);
		 btnMoreMenuContent.startAnimation(translateAnimation1);
		 animSet.setAnimationListener(new Animation.AnimationListener() {

             @Override
             public void onAnimationStart(Animation animation) {}
             @Override
             public void onAnimationRepeat(Animation animation) {}

             @Override
             public void onAnimationEnd(Animation animation) {
            	 // Re-enables taps on the item view and lifts btnReset above the expanded item.
            	 itemView.setClickable(true);
            	 btnReset.bringToFront();
        	   }
           });
        
		  itemView.startAnimation(animSet);
	}
	
	/**
	 * Closes an item that was just removed. It slides off the top instead of shrinking back into a
	 * tile that no longer holds it. The undo state resets, as in collapseGridItem.
	 */
	private void collapseGridItemRemove(){
		// Cleared first so that onBackPressed stops treating the item as open right away.
		itemViewShown =false;
		if(moreMenu.isShown()){
			collapseMoreMenu();
		}
		itemView.setClickable(false);
		// Clears any pending undo so it cannot be applied to another item after this one is gone.
		undo = false;
		text3.setVisibility(View.VISIBLE);
		text2.setText(res.getString(R.string.ops));
		undoImage.setVisibility(View.GONE);
		itemView.startAnimation(slideOutTop);
		TranslateAnimation translate = new TranslateAnimation(trans,0,trans,0);
		
		Animation scaleAnimation1 = new
				ScaleAnimation(0.9f, 1.0f,0.9f, 1.0f);

		
		AnimationSet animSet1 = new AnimationSet(true);
		animSet1.addAnimation(scaleAnimation1);
		animSet1.addAnimation(translate);
		animSet1.setDuration(500);
		
		// Returns the other tiles from their 0.9 shrink, using the same trans offset as when they
		// were shrunk.
		for(int i = 0; i < ViewArr.size();i++){
			ViewArr.get(i).startAnimation(animSet1);
				
		}
		oneGridView.setVisibility(View.VISIBLE);
	    slideOutTop.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			// The grid is re-enabled only after the item view has slid away, so taps cannot reach
			// it during the slide.
			@Override
			public void onAnimationEnd(Animation animation) {
				itemView.setVisibility(View.GONE);
				gridView.setEnabled(true);
			}
		});
		 
	}

	
	/**
	 * Reverses expandGridItem. It closes the edit controls and more menu if shown, restores the
	 * shrunk tiles, resets the undo state and shrinks itemView back onto its tile, then hides it
	 * and shows the tile.
	 */
	private void collapseGridItem(){
		itemViewShown =false;
		if(btnOkCancelContent.isShown()){
			hideEditLayout();
		}
		if(moreMenu.isShown()){
			collapseMoreMenu();
		}
		itemView.setClickable(false);
		
		// Uses the offset saved when the tiles were shrunk, so they return to their original
		// place.
		TranslateAnimation translate = new TranslateAnimation(trans,0,trans,0);
		
		Animation scaleAnimation1 = new
				ScaleAnimation(0.9f, 1.0f,0.9f, 1.0f);

		
		AnimationSet animSet1 = new AnimationSet(true);
		animSet1.addAnimation(scaleAnimation1);
		animSet1.addAnimation(translate);
		animSet1.setDuration(500);
		
		for(int i = 0; i < ViewArr.size();i++){
			ViewArr.get(i).startAnimation(animSet1);
				
		}
		btnShare.setVisibility(View.GONE);
		// Clearing undo here means a later btnReset on another item starts a fresh reset rather
		// than undoing this one.
		undo = false;
		text3.setVisibility(View.VISIBLE);
		text2.setText(res.getString(R.string.ops));
		undoImage.setVisibility(View.GONE);
		ScaleAnimation scaleAnimation = new
                ScaleAnimation(1.0f, 0.5f,1.0f, 0.5f);
		
		com.minetia.animation.TranslateAnimation translateAnimation = new com.minetia.animation.TranslateAnimation(
				itemView, XinGrid, YinGrid,COLLAPSE);
		// Resizes to twice the tile width while scaling to 0.5, so the view ends the size of the
		// tile. A 150 px tile gives 300 drawn at 150.
		ResizeAnimation resizeAnimation = new ResizeAnimation(itemView,
				gridItemWidth * 2, gridItemWidth * 2,COLLAPSE);
        resizeAnimation.setInterpolator(new BounceInterpolator());
		resizeAnimation.setDuration(500);
		
		AnimationSet animSet = new AnimationSet(true); 
		animSet.setDuration(500);
        animSet.addAnimation(translateAnimation); 
        animSet.addAnimation(scaleAnimation);
        animSet.addAnimation(resizeAnimation);
        // The 100 ms offset lets the tile restore start before the item view begins to shrink.
        animSet.setStartOffset(100);
        animSet.setAnimationListener(new Animation.AnimationListener() {

             @Override
             public void onAnimationStart(Animation animation) {}
             @Override
             public void onAnimationRepeat(Animation animation) {}

             @Override
             public void onAnimationEnd(Animation animation) {
            	 itemView.setClickable(true);
	        		itemView.setVisibility(View.GONE);
	        		oneGridView.setVisibility(View.VISIBLE);
	        		btnReset.setVisibility(View.GONE);
	        		btnMoreMenuContent.setVisibility(View.GONE);
	        		gridView.setEnabled(true);
        	   }
           });
        // The bottom controls slide 400 px down and go GONE when the slide ends.
        TranslateAnimation translateAnimation1 = new TranslateAnimation
        		(0,0,0,400);
        translateAnimation1.setDuration(500);
        translateAnimation1.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				btnReset.setVisibility(View.GONE);
    			btnMoreMenuContent.setVisibility(View.GONE);
			}
		});
        btnReset.startAnimation(translateAnimation1);
        btnMoreMenuContent.startAnimation(translateAnimation1);
        
        itemView.startAnimation(animSet);
	}
	
	/**
	 * After a new item is added, the full-screen add layout shrinks toward the grid's top-left
	 * tile instead of sliding away, and its fields are reset when it ends.
	 */
	private void collapseAddLayoutInGrid(){

		btnAdd.setVisibility(View.VISIBLE);
		btnAdd.bringToFront();
		btnCancel.setVisibility(View.INVISIBLE);
		
        
        
	    // Fixes the layout to the grid's measured size, so the resize starts from known pixel
	    // values rather than MATCH_PARENT.
	    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams
	    		(getWidth(), getHeight());
	    params.gravity = Gravity.TOP;
	    addLayout.setLayoutParams(params);
	    Animation scaleAnimation2 = new
                ScaleAnimation(1.0f, 0.5f,1.0f, 0.5f);
		scaleAnimation2.setDuration(500);
		
		com.minetia.animation.TranslateAnimation translateAnimation = new com.minetia.animation.TranslateAnimation(
				addLayout,(int)(8 * scale),(int)(8 * scale),COLLAPSE);
		translateAnimation.setDuration(500);
		// Resizes to twice the adapter's size while scaling to 0.5, so the layout ends at that
		// size.
		ResizeAnimation resizeAnimation = new ResizeAnimation(addLayout,adapter.getSize() * 2,
				adapter.getSize() * 2, COLLAPSE);
		
		resizeAnimation.setDuration(500);
		
		AnimationSet animSet = new AnimationSet(true); 
		animSet.setDuration(500);
	    animSet.setStartOffset(100);
        animSet.addAnimation(translateAnimation); 
        animSet.addAnimation(scaleAnimation2);
        animSet.addAnimation(resizeAnimation);
        animSet.setAnimationListener(new Animation.AnimationListener() {

             @Override
             public void onAnimationStart(Animation animation) {}
             @Override
             public void onAnimationRepeat(Animation animation) {}

             @Override
             public void onAnimationEnd(Animation animation) {
            	// Resets the count to 0 and restores the default text so the next opening of the
            	// add screen starts clean.
            	addLayout.setVisibility(View.GONE);
            	textSkaiciusAdd.setText("0");
            	editText.setText(R.string.sinceI);
            	}
           });
         TranslateAnimation translateAnimation1 = new TranslateAnimation
        		(0,0,0,400);
        translateAnimation1.setDuration(500);
        translateAnimation1.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
					
					
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
					
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					// btnStart and btnSetDate are hidden only after they have slid down;
					// expandAddLayout shows them again.
					btnStart.setVisibility(View.GONE);
	    			btnSetDate.setVisibility(View.GONE);
				}
			});
        
        
		 addLayout.startAnimation(animSet);
		 btnStart.startAnimation(translateAnimation1);
		 btnSetDate.startAnimation(translateAnimation1);
		 
	}
	
	
	
	/**
	 * Opens the more menu. Each of the five buttons starts lower by a growing distance, from 50 to
	 * 290 dp, and slides into place, so they fan out together; at density 2 the delete button
	 * starts 580 px below.
	 */
	private void expandMoreMenu(){
		btnMoreMenu.setSelected(true);
		imageRodykle.setImageResource(R.drawable.assetsmenu__close);
		// Animations
		TranslateAnimation translateAnimationStatistic = new TranslateAnimation
				(0, 0, 50 * scale, 0);
		TranslateAnimation translateAnimationCalendar = new TranslateAnimation
				(0, 0, 104 * scale, 0);
		TranslateAnimation translateAnimationShare = new TranslateAnimation
				(0, 0, 162 * scale, 0);
		TranslateAnimation translateAnimationEdit = new TranslateAnimation
				(0, 0, 224 * scale, 0);
		TranslateAnimation translateAnimationDelete = new TranslateAnimation
				(0, 0, 290 * scale, 0);
		
		translateAnimationStatistic.setDuration(500);
		translateAnimationCalendar.setDuration(500);
		translateAnimationShare.setDuration(500);
		translateAnimationEdit.setDuration(500);
		translateAnimationDelete.setDuration(500);
		
		// Fill-after keeps each button at the end position, which for the collapse animations is
		// off its resting place.
		translateAnimationStatistic.setFillAfter(true);
		translateAnimationCalendar.setFillAfter(true);
		translateAnimationShare.setFillAfter(true);
		translateAnimationEdit.setFillAfter(true);
		translateAnimationDelete.setFillAfter(true);
		
		moreMenu.setVisibility(View.VISIBLE);
		moreMenu.bringToFront();
		btnDelete.startAnimation(translateAnimationDelete);
		btnEdit.startAnimation(translateAnimationEdit);
		btnShare.startAnimation(translateAnimationShare);
		btnCalendar.startAnimation(translateAnimationCalendar);
		btnStatistic.startAnimation(translateAnimationStatistic);
		
	}
	/**
	 * Mirrors expandMoreMenu, sliding each button down by the same distance. The menu must stay
	 * visible while the animations run.
	 */
	private void collapseMoreMenu(){
		btnMoreMenu.setSelected(false);
		imageRodykle.setImageResource(R.drawable.assetsmenu__open);
		// Animations
		TranslateAnimation translateAnimationStatistic = new TranslateAnimation
				(0, 0, 0,50 * scale);
		TranslateAnimation translateAnimationCalendar = new TranslateAnimation
				(0, 0, 0, 104 * scale);
		TranslateAnimation translateAnimationShare = new TranslateAnimation
				(0, 0, 0, 162 * scale);
		TranslateAnimation translateAnimationEdit = new TranslateAnimation
				(0, 0, 0, 224 * scale);
		TranslateAnimation translateAnimationDelete = new TranslateAnimation
				(0, 0, 0, 290 * scale);
		
		translateAnimationStatistic.setDuration(500);
		translateAnimationCalendar.setDuration(500);
		translateAnimationShare.setDuration(500);
		translateAnimationEdit.setDuration(500);
		translateAnimationDelete.setDuration(500);
		
		translateAnimationStatistic.setFillAfter(true);
		translateAnimationCalendar.setFillAfter(true);
		translateAnimationShare.setFillAfter(true);
		translateAnimationEdit.setFillAfter(true);
		translateAnimationDelete.setFillAfter(true);
	
		moreMenu.setVisibility(View.VISIBLE);
		btnDelete.startAnimation(translateAnimationDelete);
		btnEdit.startAnimation(translateAnimationEdit);
		btnShare.startAnimation(translateAnimationShare);
		btnCalendar.startAnimation(translateAnimationCalendar);
		btnStatistic.startAnimation(translateAnimationStatistic);
		
		// All five animations last 500 ms, so the end of the edit button's animation marks when
		// the whole menu can go GONE.
		translateAnimationEdit.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation arg0) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation arg0) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation arg0) {
				moreMenu.setVisibility(View.GONE);
				
			}
		});
	}
	
	/**
	 * Thin pass-through to the database. btnStart calls it before db.getLastId, which relies on
	 * this row already being written.
	 */
	private void addData(String content,Long date){
		
		db.addData(content,date);
	}
	
	private Map<Integer,MyMap> getData(){
		
		return db.getData();
	}
	
	/**
	 * Resets the counter to the current time in seconds. This is refused if the clock is earlier
	 * than startTime, so a reset time can never precede that bound. Returns whether it reset.
	 */
	private boolean updateItem(int position) {

		// Seconds since the epoch, the same unit as startTime and the stored item times.
		long time = System.currentTimeMillis() / 1000;
		if(startTime > time){
			Toast.makeText(getApplicationContext(), "Neapgaudinėk savęs ir nusistatyk laiką!!! :)", 3000).show();
			return false;
		}else{			
			// The row is written before the adapter changes, so the database holds the new time
			// even if the on-screen update fails.
			db.updateItem(adapter.getId(position), adapter.getText(position), time, adapter.getIdU(position));
	        // Animates the detail view's count with target 0 over one second.
	        ResizeTextAnimation textAnimation = new ResizeTextAnimation
	 				  (textSkaicius,0);
	 		 textAnimation.setDuration(1000);
	 		 textSkaicius.startAnimation(textAnimation);
			adapter.Reset(position, time);
			adapter.notifyDataSetChanged();
			return true;
		}
	}
	
	/**
	 * Reverses a reset. The database gets both the saved and the reset time, and the count
	 * animates back to targetSkaicius while the adapter restores the saved time.
	 */
	private void unDoItem(int position, int targetSkaicius, long unDoTime,	long currentTime) {

		db.undo(adapter.getId(position), adapter.getText(position), unDoTime,currentTime,adapter.getIdU(position));
		 ResizeTextAnimation textAnimation = new ResizeTextAnimation
				  (textSkaicius,targetSkaicius);
		 textAnimation.setDuration(1000);
		 textSkaicius.startAnimation(textAnimation);
		adapter.UnDo(position, targetSkaicius, unDoTime);
		adapter.notifyDataSetChanged();
	}
	
	
	/**
	 * Loads all items and installs a new adapter. On the very first run with no data, one default
	 * item is seeded with the current time; with no data after the first run the grid stays empty;
	 * any stored data marks the first run as done.
	 */
	public void setAdapter(){
		Map<Integer,MyMap> map = getData();
		MyMap item;
		if(map.size()  == 0){
			if(db.IsFirstTime()){
				db.setFirstTime(1);
				// The item is written to the database and also put in the map that was already
				// loaded, so it appears without reloading.
				addData(res.getString(R.string.sinceIGotThisApp),System.currentTimeMillis()  / 1000);
				item = new MyMap(1,res.getString(R.string.sinceIGotThisApp),
						System.currentTimeMillis() / 1000,0,0);
				map.put(1, item);
			}
			
		}else{
			
			
			db.setFirstTime(1);
		}

		// A drop during a reorder ends the grid's edit mode.
		gridView.setOnDropListener(
				new DynamicGridView.OnDropListener() {

					@Override
					public void onActionDrop() {
						gridView.stopEditMode();
					}
				});
		
		// The adapter gets the screen width in pixels and the density.
		adapter = new ListViewAdapter (getApplicationContext(),this,map ,metrics.widthPixels
				,scale);
		gridView.setAdapter(adapter);
	}
	/**
	 * Measures the grid's visible drawing rect and caches the result in height. It is 0 before
	 * layout.
	 */
	private int getHeight(){
		Rect rect = new Rect();
		gridView.getDrawingRect(rect);
		height = rect.bottom - rect.top;
		return height;
	}
	/**
	 * Same as getHeight for the width; refitText and several layout params depend on it.
	 */
	private int getWidth(){
		Rect rect = new Rect();
		gridView.getDrawingRect(rect);
		width = rect.right - rect.left;
		return width;
	}
	
	/**
	 * Back unwinds one layer per press. Grid edit mode ends first; then, with no fragment visible,
	 * the date picker, add screen and open item close in that order; a visible fragment clears its
	 * toggle button before super pops it from the back stack.
	 */
	@Override
	public void onBackPressed() {
		if(gridView.isEditMode()){
			gridView.stopEditMode();
		}else{
			Fragment frag = getVisibleFragment();
			
			if(frag == null){
				if(nativeDatePickerView.isShown()){
					collapseDatePicker();
				}else if(addLayout.isShown()){
					collapseAddLayout();
				}else if(itemViewShown){
					collapseGridItem();
				}else{
					super.onBackPressed();
				}
			}else {
				if(frag.getTag().equals("MENU")){
					btnMenu.setSelected(false);
				}else if(frag.getTag().equals("SHARE")){
					btnShare.setSelected(false);
				}
				super.onBackPressed();
			}
		}
	}
	@Override
	protected void onStop() {
		EasyTracker.getInstance(this).activityStop(this);
	    super.onStop();
	}
	@Override
	protected void onDestroy() {
		
		super.onDestroy();
	}
	
	/**
	 * Checks the mobile network and then Wi-Fi. Any exception counts as offline.
	 */
	public boolean isNetworkOnline() {
        // Starts offline, so any failure below leaves false.
        boolean status=false;
        try {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            // Mobile is checked first, and Wi-Fi only when mobile is not connected.
            NetworkInfo netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (netInfo != null && netInfo.getState()==NetworkInfo.State.CONNECTED) {
                status= true;
            }else {
                netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if(netInfo!=null && netInfo.getState()==NetworkInfo.State.CONNECTED)
                    status= true;
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return status;

    }
	/**
	 *  returns fragment, which is visible now
	 *  return null if no one fragment is visible
	 */
	public Fragment getVisibleFragment(){
	    FragmentManager fragmentManager = getSupportFragmentManager();
	    List<Fragment> fragments = fragmentManager.getFragments();
	    // onClick hides the visible fragment before showing another, so the first visible one
	    // found is the one on screen.
	    for(Fragment fragment : fragments){
	        if(fragment != null && fragment.isVisible())
	            return fragment;
	    }
	    return null;
	}
	
	/**
	 * Shows a full-screen confirm dialog. Remove deletes the item at the given position, while
	 * Cancel or a tap on the background frame only dismisses it.
	 */
	private void showDeletePopup(final int position){
		LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
		View popupView = inflater.inflate(R.layout.delete_popup, null);
		final PopupWindow popupWindow = new PopupWindow(popupView, FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		// PopupWindow needs a background drawable to react to outside touches and to the back key.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		Button btnRemove = (Button) popupView.findViewById(R.id.btnRemove);
		Button btnCancell = (Button) popupView.findViewById(R.id.btnCancel);
		TextView text= (TextView) popupView.findViewById(R.id.textView1);
		btnRemove.setTypeface(glb.regular);
		btnCancell.setTypeface(glb.regular);
		text.setTypeface(glb.regular);
		FrameLayout frame = (FrameLayout) popupView.findViewById(R.id.bg);
		frame.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				popupWindow.dismiss();
			}
		});
		btnRemove.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// notifyDataSetChanged is called after the removal so the grid redraws without the
				// item.
				adapter.removeItem(position);
		        adapter.notifyDataSetChanged();
				popupWindow.dismiss();
			}
		});
		btnCancell.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
		
	}
	
	/**
	 * Turns the item's text into an editable field, disables the item view and swaps the bottom
	 * controls: the normal ones slide out to the left while the set-date and OK/cancel controls
	 * slide in from the right.
	 */
	private void showEditLayout(){
		text.setVisibility(View.GONE);
		editTextContent.setText(text.getText().toString());
		editTextContent.setVisibility(View.VISIBLE);
		itemView.setEnabled(false);
		btnSetDateEdit.setVisibility(View.VISIBLE);
		btnOkCancelContent.setVisibility(View.VISIBLE);
		// At the end of the slide the normal controls are hidden and the edit controls are set
		// visible again, so the final state does not depend on the animation.
		slideOutLeft.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation arg0) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation arg0) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation arg0) {
				btnMoreMenuContent.setVisibility(View.INVISIBLE);
		        btnReset.setVisibility(View.INVISIBLE);
		        moreMenu.setVisibility(View.GONE);	
		        btnSetDateEdit.setVisibility(View.VISIBLE);
				btnOkCancelContent.setVisibility(View.VISIBLE);
			}
		});
    		btnMoreMenuContent.startAnimation(slideOutLeft);
    		btnReset.startAnimation(slideOutLeft);
        	moreMenu.startAnimation(slideOutLeft);
        btnSetDateEdit.startAnimation(slideInRight);
		btnOkCancelContent.startAnimation(slideInRight);
		
	}
	
	/**
	 * Reverses showEditLayout. The normal controls are made visible before they slide back in, and
	 * the edit controls go GONE once their slide out ends.
	 */
	private void hideEditLayout(){
		text.setVisibility(View.VISIBLE);
		editTextContent.setVisibility(View.GONE);
		
		btnMoreMenuContent.setVisibility(View.VISIBLE);
        btnReset.setVisibility(View.VISIBLE);
        moreMenu.setVisibility(View.VISIBLE);
        itemView.setEnabled(true);
		slideInLeft.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation arg0) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation arg0) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation arg0) {
				btnMoreMenuContent.setVisibility(View.VISIBLE);
		        btnReset.setVisibility(View.VISIBLE);
		        moreMenu.setVisibility(View.VISIBLE);	
		        btnSetDateEdit.setVisibility(View.GONE);
				btnOkCancelContent.setVisibility(View.GONE);
			}
		});
			
    		btnMoreMenuContent.startAnimation(slideInLeft);
    		btnReset.startAnimation(slideInLeft);
        	moreMenu.startAnimation(slideInLeft);
        btnSetDateEdit.startAnimation(slideOutRight);
		btnOkCancelContent.startAnimation(slideOutRight);
	}

	public void setSelectedBtnShare(boolean select){
		btnShare.setSelected(select);
	}

	public void setSelectedBtnMenu(boolean select){
		btnMenu.setSelected(select);
	}
	public void updateDate(int year, int month, int day){
		long dienos;
		// Keeps today's time of day, so beginCount is the picked date at the current clock time
		// and the day count is whole days. month is Calendar's zero-based MONTH value.
		Calendar c = Calendar.getInstance();
		long now = c.getTimeInMillis() / 1000;
	    c.set(Calendar.YEAR, year);
	    c.set(Calendar.MONTH, month);
	    c.set(Calendar.DAY_OF_MONTH, day);
	    beginCount  = c.getTimeInMillis() / 1000;
	    // Integer division of elapsed seconds. A date three days back gives 259200 / 86400 = 3,
	    // and a future date gives a negative count.
	    dienos = (now - beginCount) / 86400;
	    // The count on the add screen is updated when that screen is shown, and the open item's
	    // count otherwise.
	    if(addLayout.isShown()){
		    ResizeTextAnimation animation = new ResizeTextAnimation
					  (textSkaiciusAdd, dienos);
			animation.setDuration(1000);
			 textSkaiciusAdd.startAnimation(animation);
	    }else{
	    	ResizeTextAnimation animation = new ResizeTextAnimation
					  (textSkaicius, dienos);
			animation.setDuration(1000);
			 textSkaicius.startAnimation(animation);
	    }
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);

	    // Also forwards results to the menu fragment's uiHelper, so its flow receives them; menu
	    // must be set, which onCreate ensures.
	    menu.uiHelper.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public void onClick(View v) {
		Fragment frag = getVisibleFragment();
		// A transaction with custom animations is begun on every click but committed only by the
		// menu, share, calendar and statistic branches; for the other clicks it is simply dropped.
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.setCustomAnimations(R.anim.slide_in_top, R.anim.slide_out_bottom, R.anim.slide_in_bottom,
				R.anim.slide_out_top);
		switch (v.getId()) {
		case R.id.btnAdd:
			expandAddLayout();
			break;
		case R.id.btnCancel:
			if(addLayout.isShown()){
				collapseAddLayout();
			}
			break;
		case R.id.btnMenu:
            // Toggle: when selected, back pops the menu; otherwise the current fragment is hidden
            // and the menu shown on the back stack, so back closes it again.
            if (btnMenu.isSelected()) {
                onBackPressed();
                btnMenu.setSelected(false);
            } else {

                if(frag!=null)transaction.hide (frag);
                transaction.show (menu);
                transaction.addToBackStack(null);
                transaction.commitAllowingStateLoss();
                btnMenu.setSelected(true);
            }
			break;
		case R.id.item:
			collapseGridItem();
			break;
		case R.id.addLayout:
			// The first tap while the keyboard is up only hides it; a tap without the keyboard
			// closes the add screen.
			if(imm!=null && keyboard){
				imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
				keyboard = false;
			}else{
			collapseAddLayout();
			}
			break;
		case R.id.datePickerContent:
			collapseDatePicker();
			break;
		case R.id.btnStart:
			long time;
			// With no date picked the item starts now; otherwise it starts at the date chosen
			// through updateDate.
			if(beginCount == 0)
	    		time = System.currentTimeMillis() / 1000;
	    	else
	    		time = beginCount;
			
		    // The database row must be written before getLastId so that the adapter item gets the
		    // id of this new row.
		    addData(editText.getText().toString(),time);
		    adapter.addItem(db.getLastId(), editText.getText().toString(),time);
		    adapter.notifyDataSetChanged();
		    collapseAddLayoutInGrid();
		    // Cleared so the picked date does not carry over to the next item added.
		    beginCount = 0;
			break;
		case R.id.btnSetDate:
			expandDatePicker(null);
			break;
		case R.id.btnOkEdit:
			
			text.setText(editTextContent.getText().toString());
			
			long date;
	    	if(beginCount == 0)
	    		date = adapter.getTime(position);
	    	else
	    		date = beginCount;
		    // Counts day boundaries crossed in UTC rather than full 86400 s periods. With now =
		    // 1000000 s and date = 900000 s it gives 11 - 10 = 1, even though about 1.16 days have
		    // passed.
		    int skaicius = (int) ((System.currentTimeMillis() / 1000 / 86400) - (date / 86400) );
	    	adapter.updateItem(position, editTextContent.getText().toString(), skaicius, date);
	    	// The database is written after the adapter, using the same text and date, so the two
	    	// stay in step.
	    	db.updateData(editTextContent.getText().toString(), date, adapter.getId(position));
	    	adapter.notifyDataSetChanged();
	    	hideEditLayout();
			break;
		case R.id.btnCancelEdit:
			hideEditLayout();
			break;
			
		case R.id.btnSetDateEdit:
			Calendar cal = Calendar.getInstance();
		    // Stored times are in seconds, so they are multiplied by 1000 for Calendar.
		    cal.setTimeInMillis(adapter.getTime(position) * 1000);
			expandDatePicker(cal);
			break;
		case R.id.btnReset:
			// First press: the count and time are saved, then the item is reset and the button
			// turns into undo. If updateItem refuses the reset, the loop breaks before undo is
			// set, so nothing can be undone.
			if(!undo){
				// When ifFirst holds for this item, only a toast is shown and nothing changes.
				if(adapter.ifFirst(position)){
					Toast.makeText(getApplicationContext(), res.getString(R.string.cantReset), 3000).show();
				}else{
					targetSkaicius = Integer.parseInt(adapter.getSkaicius(position));
					undoTime = adapter.getTime(position);
					if(!updateItem(position)) break;
					undo = true;
					text3.setVisibility(View.GONE);
					text2.setText(res.getString(R.string.undo));
					undoImage.setVisibility(View.VISIBLE);
				}
			}else{
				// Second press: the reset time now stored is passed along with the saved values,
				// then the button returns to its reset state.
				currentTime = adapter.getTime(position);
				unDoItem(position, targetSkaicius, undoTime, currentTime);
				text3.setVisibility(View.VISIBLE);
				text2.setText(res.getString(R.string.ops));
				undoImage.setVisibility(View.GONE);
				undo = false;
			}
			break;
		case R.id.btnMoreMenu:
			if(btnMoreMenu.isSelected()){
				collapseMoreMenu();
			}else{
				expandMoreMenu();
			}
			break;
        case R.id.btnDelete:
            // Deletes at once, without showDeletePopup, then slides the item view away.
            adapter.removeItem(position);
            collapseGridItemRemove();
            break;
		case R.id.btnEdit:
			showEditLayout();
			break;
		case R.id.btnShare:
            if (btnShare.isSelected()) {
                onBackPressed();
                btnShare.setSelected(false);
            } else {
                // The capture area is drawn onto a bitmap of its own size over the main background
                // colour, and the share fragment receives the bitmap before it is shown.
                Bitmap b = Bitmap.createBitmap( captureLayout.getWidth(), captureLayout.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas c = new Canvas(b);
                c.drawColor(res.getColor(R.color.gelsva_pagrindine));
                captureLayout.draw(c);
                share.setBitmap(b);

                if (frag != null)transaction.hide (frag);
                transaction.show (share);
                transaction.addToBackStack(null);
                transaction.commitAllowingStateLoss();
                btnShare.setSelected(true);
            }
				break;
			case R.id.btnCalendar:
                if (frag!=null)transaction.hide (frag);
		        // Each fragment is refreshed with the open item's id before it is shown.
		        calendar.refresh(adapter.getId(position));
                transaction.show (calendar);
		        transaction.addToBackStack(null);
		        transaction.commitAllowingStateLoss();
		
				break;
			case R.id.btnStatistic:
	            if (frag!=null)transaction.hide (frag);
	            statistic.refresh(adapter.getId(position));
                transaction.show (statistic);
	            transaction.addToBackStack(null);
	            transaction.commitAllowingStateLoss();
				break;
			default:
				break;
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Paired with onResume so the analytics agent records each session.
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
    /**
     * Sets the text size in pixels to the largest step of a binary search over [minTextSize,
     * preferredTextSize] whose measured width is under textWidth minus the view's padding.
     */
    private void refitText(String text, int textWidth, TextView textView)
    {
        Paint textPaint = textView.getPaint();
       
        // Do not resize if the view does not have dimensions or there is no text
        if (textWidth <= 0 || text == null || text.length() == 0)  {
            return;
        }      
        // Get the desired width
        int targetWidth = textWidth - textView.getPaddingLeft() - textView.getPaddingRight();
        float preferredTextSize = this.preferredTextSize, minTextSize = this.minTextSize;
       
        // Binary search for the largest size that still fits
        while( (preferredTextSize - minTextSize) > 12*scale){
           float size = (preferredTextSize  + minTextSize)/2;
           // Probes on the view's own Paint; the final setTextSize below replaces the probe size.
           textPaint.setTextSize(size);
           if (textPaint.measureText(text) >= targetWidth){
        	   preferredTextSize = size;
           }else{
        	   minTextSize = size;
        	   }
        }
        // The bounds are already in pixels, hence the pixel unit. If no probe fits, the size falls
        // back to minTextSize.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX ,minTextSize);
    }
}
