/*
 * Base screen for the app's activities, built on SlidingActivity. It adds a refresh action to the
 * options menu, checks connectivity and shows an alert when it fails, shows toasts and alert
 * dialogs, and maps HTTP status codes to short text. Subclasses call configMenu in onCreate. The
 * alert's OK button calls okButton, an empty hook here that subclasses may override.
 */
package com.zenvitor;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.lanrozo.app.ConnectionDetector;
import com.lanrozo.app.R;
import com.slidingmenu.lib.SlidingMenu;
import com.slidingmenu.lib.app.SlidingActivity;

public class BasicActivity extends SlidingActivity {
		
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuItem menuRefresh;
		
		// The item carries only a title; MainActivity recognizes it by comparing titles against
		// this same string.
		menuRefresh = menu.add(getString(R.string.header_refresh));
		menuRefresh.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		
		
		return true;
	}
	
	@Override 
	public boolean onOptionsItemSelected(MenuItem item) { 
		String titleMenu;

		titleMenu = (String) item.getTitle();
		titleMenu.equals(getString(R.string.header_refresh));
		// Every item is reported as handled, whatever its title.
		return true; 
	} 
	
	public boolean checksInternet(){
		// Connection detector
		ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
		// Connection error notifier
		if (!cd.isConnectingToInternet()) {
			// status true adds the alert icon; tapping OK then calls okButton, which a subclass
			// may use to retry.
			showAlertDialog(BasicActivity.this, getString(R.string.check_your_conexion_or_configuration),getString(R.string.verify_your_conection), true);
			return false;
		}
		return true;
	}
	
	// Configura del menu lateral
	protected boolean configMenu(boolean tap){
    	// Any exception during setup makes the method return false instead of propagating; the
    	// shown callers ignore the result.
    	try{
        	setBehindContentView(R.layout.left_menu);

        	SlidingMenu sm;
        	
        	sm = getSlidingMenu();
        	// Both branches set TOUCHMODE_NONE, so swiping over the content never opens the menu;
        	// only the tap branch places it on the left with shadow and offset.
        	if(tap ==true) {
    		sm.setMode(SlidingMenu.LEFT);
    		setSlidingActionBarEnabled(false);
    		sm.setShadowWidthRes(R.dimen.shadow_width);
    		sm.setShadowDrawable(R.drawable.shadow);
    		sm.setBehindOffsetRes(R.dimen.slidingmenu_offset);
    		sm.setFadeDegree(0.35f);
    		sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
    		
    		getSupportActionBar().setDisplayShowHomeEnabled(false);
    		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        	} else {
        		sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
        		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        	}
        	
    	}
    	catch(Exception e)
    	{
    		return false;
    	}
    	
		return true;
	}

	/**
	 * status is a Boolean object and is unboxed at the if, so a null argument throws there.
	 */
	public void showAlertDialog(Context context, String title, String message,Boolean status) {
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();

		// Setting Dialog Title
		alertDialog.setTitle(title);

		// Setting Dialog Message
		alertDialog.setMessage(message);

		if(status){
			// Setting alert dialog icon
			alertDialog.setIcon(R.drawable.alert);
		}

		// Setting OK Button
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				okButton();
			}
		});

		// Showing Alert Message
		alertDialog.show();
	}

	public void okButton(){
	}
	
	protected void showMessage(String msg){
		int duration = Toast.LENGTH_LONG;
		Toast toast = Toast.makeText(getApplicationContext(), msg, duration);
		toast.show();		
	}
	
	// Obtiene la descripcion de un codigo de recibido
	public String responseCodeErrors(int codeID){
		
		String txt = "Default (responseCodeErrors)";
		// Fourteen codes map to text; for example, 404 returns "Not found". The default branch
		// returns the same text txt starts with, so an unlisted code such as 302 or 503 gives
		// "Default (responseCodeErrors)".
		switch (codeID) {
		case 200:
			// OK
			txt = "OK";
			break;
		case 201:
			txt = "Created";
			break;
		case 202:
			txt = "Accepted";
			break;
		case 204:
			// No content
			txt = "No content";
			break;
		case 400:
			// Bad request
			// wrong syntax
			txt = "Bad Request";
			break;
		case 401:
			// Unauthorized
			txt = "Unauthorized";
			break;
		case 403:
			// Forbidden
			txt = "Forbidden";
			break;
		case 404:
			// Not found
			txt = "Not found";
			break;
		case 405:
			// Method not allowed
			txt = "Method not allowed";
			break;
		case 409:
			// Conflict
			txt = "Conflict";
			break;
		case 413:
			// Request entity too large
			txt = "Request entity too large";
			break;
		case 415:
			// Unsupported media type
			// unsupported file type
			txt = "Unsupported media type";
			break;
		case 500:
			// Internal server error
			txt = "Server error";
			break;
		case 501:
			// Not implemented
			txt = "Not implemented";
			break;
		default:
			return "Default (responseCodeErrors)";
		}
		return txt;
	}
}
