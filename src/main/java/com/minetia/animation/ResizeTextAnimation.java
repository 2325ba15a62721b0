/*
 * Animates a TextView's number so it counts from the value it shows when the animation is built to
 * a given target. Each frame rewrites the text with a linearly interpolated whole number.
 */
package com.minetia.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.PopupWindow;
import android.widget.TextView;

public class ResizeTextAnimation extends Animation {
	   long startText;
	   long targetText;
	   TextView text;
	   
	   float scale;
	   View view;
	   int Type;
	   int AND_TEXT =1;
	   PopupWindow window;
	   TextView textSkaicius;
	   long startTextSkaicius;
	   long targetTextSkaicius;
	   long startWidth;
	   long targetWidth;
	   long startHeight;
	   long targetHeigth;
	   
	   
	   
	   public ResizeTextAnimation(TextView text,  long dienos) {
		   this.text = text;
		   this.targetText = dienos;
		   // The current text must parse as an integer, or construction throws
		   // NumberFormatException; this value is where the count starts.
		   this.startText = Integer.valueOf(text.getText().toString());

	      
	   }  

	    @Override
	    protected void applyTransformation(float interpolatedTime, Transformation t) {

	    	// Interpolates linearly and truncates toward zero: going from 10 to 20, time 0.55
	    	// gives 15.5, which is shown as 15.
	    	text.setText(String.valueOf((int)(startText + (targetText - startText) * interpolatedTime)));

	    }

	    @Override
	    public void initialize(int width, int height, int parentWidth, int parentHeight) {
	        super.initialize(width, height, parentWidth, parentHeight);
	    }

	    @Override
	    public boolean willChangeBounds() {
	        return true;
	    }

}
