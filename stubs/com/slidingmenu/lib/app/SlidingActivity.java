// Stand-in for the SlidingMenu library's activity (not served by any registry): the menu
// set with setBehindContentView is put behind the activity's content once it is created.
package com.slidingmenu.lib.app;

import android.os.Bundle;
import android.view.ViewGroup;

import com.actionbarsherlock.app.SherlockActivity;
import com.slidingmenu.lib.SlidingMenu;

public class SlidingActivity extends SherlockActivity {

	private SlidingMenu mSlidingMenu;
	boolean slidingActionBarEnabled = true;

	public void setBehindContentView(int layoutResID) {
		getSlidingMenu().removeAllViews();
		getLayoutInflater().inflate(layoutResID, getSlidingMenu());
	}

	public SlidingMenu getSlidingMenu() {
		if (mSlidingMenu == null) {
			mSlidingMenu = new SlidingMenu(this);
		}
		return mSlidingMenu;
	}

	public void setSlidingActionBarEnabled(boolean enabled) {
		slidingActionBarEnabled = enabled;
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		if (mSlidingMenu != null) {
			((ViewGroup) findViewById(android.R.id.content)).addView(mSlidingMenu, 0);
		}
	}
}
