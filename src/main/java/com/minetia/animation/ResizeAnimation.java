package com.minetia.animation;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ResizeAnimation extends Animation {
	View view;
	final int startWidth;
	final int startHeight;
	final int targetWidth;
	final int targetHeight;

	/** Type is EXPAND (0) or COLLAPSE (1), as the callers name them; either resizes the same way. */
	public ResizeAnimation(View view, int targetWidth, int targetHeight, int Type) {
		this.view = view;
		this.targetWidth = targetWidth;
		this.targetHeight = targetHeight;
		// Starts from the layout size; match_parent and wrap_content start from the drawn size.
		ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
		this.startWidth = layoutParams.width >= 0 ? layoutParams.width : view.getWidth();
		this.startHeight = layoutParams.height >= 0 ? layoutParams.height : view.getHeight();
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
		layoutParams.width = (int) (startWidth + (targetWidth - startWidth) * interpolatedTime);
		layoutParams.height = (int) (startHeight + (targetHeight - startHeight) * interpolatedTime);
		view.setLayoutParams(layoutParams);
	}

	@Override
	public boolean willChangeBounds() {
		return true;
	}

}
