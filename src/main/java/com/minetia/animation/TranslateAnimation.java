/*
 * Slides a view inside a FrameLayout by rewriting its left and top margins on each animation
 * frame. EXPAND shrinks the margins from the target offsets to zero; any other Type grows them
 * from zero to the targets.
 */
package com.minetia.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;

public class TranslateAnimation extends Animation{
	 View view;
     final int    startX;
     final int    startY;
     final int    targetY;
     final int    targetX;

    final int EXPAND = 0;
    final int COLLAPSE = 1;

    final int Type;
    
    
    public TranslateAnimation(View view, int targetX, int targetY, int Type) {
        this.view = view;
        this.targetY = targetY;
        this.targetX = targetX;
        this.startX = view.getLeft();
        this.startY = view.getTop();
        this.Type = Type;
    } 

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
    	int leftMargin;
        int topMargin;

        // With targetY 200 at time 0.25, EXPAND gives a top margin of 150 and the other branch
        // gives 50; each branch reaches its end value at time 1.
        if(Type == EXPAND){
        	//traukiam i virsu
            topMargin = (int) (targetY - targetY * interpolatedTime);
            //traukiam i kairi
            leftMargin = (int) (targetX - targetX * interpolatedTime);

        }
        else {	
        	//traukiam i apacia
            topMargin = (int) (targetY * interpolatedTime);
            //traukiam i desine
            leftMargin = (int) (targetX * interpolatedTime);

        }

        // The view's layout params must be FrameLayout.LayoutParams, or this cast throws
        // ClassCastException; the right and bottom margins are set to zero on every frame.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        layoutParams.setMargins(leftMargin, topMargin, 0, 0);
        view.setLayoutParams(layoutParams);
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
