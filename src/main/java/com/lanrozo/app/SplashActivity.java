package com.lanrozo.app;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;

import com.actionbarsherlock.view.Window;
import com.zenvitor.BasicActivity;
import com.zenvitor.Constants;

public class SplashActivity extends BasicActivity {

	SharedPreferences settings;
	AsyncTask<Void, Void, Void> mRegisterTask;
	
    // This is the Splash screen Activity
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	requestWindowFeature(Window.FEATURE_NO_TITLE); // This will hide the activity title bar
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash); // This will set the contentView
        this.configMenu(false);/*This will configure the menu with tap true or false*/

        //initialise the settings
        settings=getSharedPreferences("myapp", MODE_PRIVATE);
        
        
        Handler splashhandler=new Handler();// Create a handler
        // Create a runnable to execute some code
        splashhandler.postDelayed(this.getRunnableStartApp(), Constants.SPLASH_DISPLAY_LENGTH);
        
    }
    
    
    private Runnable getRunnableStartApp() {
    	
    	// Create a runnable and return
    	Runnable run = new Runnable() {
    		public void run() {
    			
    			// Goes main activity if there is gcm_state (default = false)
    			boolean state = settings.getBoolean("gcm_estado", false);
    			
    			// Checks the status gcm
    			Intent theIntent = null;
    			if(state == true) {
    				theIntent = new Intent(SplashActivity.this, MainActivity.class);
    			} else {
    				theIntent = new Intent(SplashActivity.this, RegisterGCM.class);
    			}
    			
    			startActivity(theIntent);// Start the next activity
                finish();// Close the SplashActivity
            }
        };
    	return run;
    }
   
}
