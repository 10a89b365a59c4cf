package com.lanrozo.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.zenvitor.BasicActivity;
import com.google.android.gcm.GCMRegistrar;

public class RegisterGCM extends BasicActivity {
	
	SharedPreferences settings;
	
	
	String name; // Will hold the user name
	String email; // Will hold the user email id
	
	AsyncTask<Void, Void, Void> mRegisterTask;
	
	// Shows the messages that CommonUtilities.displayMessage sends
	private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			showMessage(intent.getStringExtra(CommonUtilities.EXTRA_MESSAGE));
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		configMenu(true);
		setContentView(R.layout.activity_register);
	
		settings = getSharedPreferences("myapp", MODE_PRIVATE);
		
		
	}
	
	@Override
	public void okButton(){
		checksInternet();
	}
	
	public void registerAnonymous(View args){
		if(checksInternet() == true) {
			name = getString(R.string.java_anonymus);
			email = getString(R.string.java_not_email);
			verifyRegistration();
		}
	}
	
	public void registerUser(View args){
		if(checksInternet() == true) {
			// Getting name input
			EditText et_name = (EditText) findViewById(R.id.et_name);
			name = et_name.getText().toString();
			
			// Getting email id input
			EditText et_email = (EditText) findViewById(R.id.et_email);
			email = et_email.getText().toString();
			verifyRegistration();
		}
	}
	
	public void verifyRegistration (){
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("name", name);
		editor.putString("email", email);
		editor.commit();
		
		IntentFilter gcm = new IntentFilter(CommonUtilities.DISPLAY_MESSAGE_ACTION);
		registerReceiver(mHandleMessageReceiver, gcm);
		
		// Get GCM registration id
		final String regId = GCMRegistrar.getRegistrationId(this);
		// Check if regid already presents
		if (regId.equals("")) {
			// Registration is not present, register now with GCM			
			GCMRegistrar.register(this, CommonUtilities.SENDER_ID);
			editor = settings.edit();
			editor.putBoolean("gcm_estado", true);
			editor.commit();
			System.out.println("Shared gcm_estado true1");
			goToMain();
		} else {
			// Device is already registered on GCM
			if (GCMRegistrar.isRegisteredOnServer(this)) {
				// Skips registration.
				System.out.println(" true2");
				goToMain();
			} else {
				// Try to register again, but not in the UI thread.
				// It's also necessary to cancel the thread onDestroy(),
				// hence the use of AsyncTask instead of a raw thread.
				final Context context = this;
				mRegisterTask = new AsyncTask<Void, Void, Void>() {

					@Override
					protected Void doInBackground(Void... params) {
						ServerUtilities.register(context, regId);
						return null;
					}

					@Override
					protected void onPostExecute(Void result) {
						mRegisterTask = null;
						SharedPreferences sett = RegisterGCM.this.getSharedPreferences("myapp", Context.MODE_PRIVATE);
						SharedPreferences.Editor ed = sett.edit();
						ed.putBoolean("gcm_estado", true);
						ed.commit();
						System.out.println("Shared gcm_estado true3");
						goToMain();
					}

				};
				mRegisterTask.execute(null, null, null);
				
				
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		if (mRegisterTask != null) {
			mRegisterTask.cancel(true);
		}
		
		try {
			unregisterReceiver(mHandleMessageReceiver);
			GCMRegistrar.onDestroy(this);
		} catch (Exception e) {
			Log.e("UnRegister Receiver Error", "> " + e.getMessage());
		}
		super.onDestroy();
	}
	
	public void goToMain() {
		
		Intent theIntent = new Intent(this, MainActivity.class);
		startActivity(theIntent);
		finish();
	}

}
