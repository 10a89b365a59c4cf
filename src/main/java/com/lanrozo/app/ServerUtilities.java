/*
 * Sends a device's GCM registration id, with the name and email stored in the myapp preferences,
 * to SERVER_URL as a form POST through the https client from HttpClientCustomized. Only a 2xx
 * reply marks the device as registered on the server with GCMRegistrar and stores the id under
 * reg_id. Any other status or I/O failure is logged and reported through displayMessage, and
 * neither value is set.
 */
package com.lanrozo.app;

import static com.lanrozo.app.CommonUtilities.SERVER_URL;
import static com.lanrozo.app.CommonUtilities.TAG;
import static com.lanrozo.app.CommonUtilities.displayMessage;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.download.HttpClientCustomized;
import com.google.android.gcm.GCMRegistrar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public final class ServerUtilities {

	// Register this account/device pair within the server (not in the UI thread)
	static void register(final Context context, final String regId) {
		Log.i(TAG, "registering device (regId = " + regId + ")");
		SharedPreferences settings = context.getSharedPreferences("myapp", Context.MODE_PRIVATE);

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("regId", regId));
		// A name or email that was never stored is sent as an empty string.
		params.add(new BasicNameValuePair("name", settings.getString("name", "")));
		params.add(new BasicNameValuePair("email", settings.getString("email", "")));
		try {
			HttpClient httpclient = HttpClientCustomized.getHttpsClient(new DefaultHttpClient());
			HttpPost httppost = new HttpPost(SERVER_URL);
			httppost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			HttpResponse httpresponse = httpclient.execute(httppost);
			int status = httpresponse.getStatusLine().getStatusCode();
			// Any status outside 200 to 299 is thrown as an IOException, for example 500. It then
			// takes the same catch path as a network failure.
			if (status < 200 || status > 299) {
				throw new IOException("Post failed with error code " + status);
			}
			// The flag and the stored id are written only after the server accepted the post, so a
			// failed attempt leaves both as they were.
			GCMRegistrar.setRegisteredOnServer(context, true);
			settings.edit().putString("reg_id", regId).commit();
			displayMessage(context, "Registered on the server");
		} catch (IOException e) {
			Log.e(TAG, "Failed to register on the server", e);
			displayMessage(context, "Could not register on the server: " + e.getMessage());
		}
	}
}
