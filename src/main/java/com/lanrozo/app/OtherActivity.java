/*
 * Shows the activity_other layout with the sliding menu set up; its options menu override adds
 * nothing, so no refresh item appears.
 */
package com.lanrozo.app;

import android.os.Bundle;

import com.actionbarsherlock.view.Menu;
import com.zenvitor.BasicActivity;

public class OtherActivity extends BasicActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.configMenu(true);
		setContentView(R.layout.activity_other);
	}

	@Override 
	public boolean onCreateOptionsMenu(Menu menu) { 
		return true; 
	} 
	


}
