// Stand-in for the GCM client library's service base (not to be had here): it takes the
// registration id that GCMRegistrar.register hands on and calls the app's onRegistered.
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBaseIntentService extends IntentService {

	protected GCMBaseIntentService() {
		super("GCMIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		onRegistered(getApplicationContext(), intent.getStringExtra(GCMRegistrar.EXTRA_REGISTRATION_ID));
	}

	protected abstract void onRegistered(Context context, String registrationId);
}
