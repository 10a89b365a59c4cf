// Stand-in for the SlidingMenu library (not served by any registry): a view that holds
// the menu behind the content and keeps the settings it is given; it draws no sliding.
package com.slidingmenu.lib;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	public static final int LEFT = 0;
	public static final int TOUCHMODE_NONE = 2;

	int mode;
	int touchModeAbove;
	int shadowWidth;
	int behindOffset;
	float fadeDegree;
	Drawable shadowDrawable;

	public SlidingMenu(Context context) {
		super(context);
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setTouchModeAbove(int touchMode) {
		this.touchModeAbove = touchMode;
	}

	public void setShadowWidthRes(int resId) {
		this.shadowWidth = getResources().getDimensionPixelSize(resId);
	}

	public void setShadowDrawable(int resId) {
		this.shadowDrawable = getContext().getDrawable(resId);
	}

	public void setBehindOffsetRes(int resId) {
		this.behindOffset = getResources().getDimensionPixelSize(resId);
	}

	public void setFadeDegree(float degree) {
		this.fadeDegree = degree;
	}
}
