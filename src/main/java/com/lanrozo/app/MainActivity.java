/*
 * Shows the last messages for this device in a list. onCreate runs setElements, which shows a
 * one-time alert or toast chosen by the "type" preference and then clears it, and then starts
 * getDataFromApi; the refresh menu item starts it again. The task downloads JSON for the stored
 * "reg_id" and keeps its "messages" array in content. On success, setDataInList binds a new
 * adapter to that array, and any other result string is shown as a toast.
 */
package com.lanrozo.app;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.widget.ListView;

import com.actionbarsherlock.view.MenuItem;
import com.adapter.NotificationMessage;
import com.download.GetStrJson;
import com.zenvitor.BasicActivity;
import com.zenvitor.Constants;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends BasicActivity {
	private ProgressDialog dialog;

	SharedPreferences settings = null;
	SharedPreferences.Editor editor;
	/**
	 * Written by the background task and read by setDataInList after onPostExecute; set to null
	 * when the last download had no usable messages.
	 */
	JSONArray content = null;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.configMenu(true);
		setContentView(R.layout.activity_main);
		
		this.settings = getSharedPreferences("myapp", MODE_PRIVATE);
		this.editor = this.settings.edit();
		
		setElements();
		
		// Get data from server
		getDataFromApi task = new getDataFromApi();
		task.execute();
	}
	public void setDataInList(){
		ListView lvList = (ListView) findViewById(R.id.lvList);
		NotificationMessage adapter = new NotificationMessage(this, this.content);
		lvList.setAdapter(adapter);
		lvList.setDivider(null);
		
	}
	
	@Override 
	public boolean onOptionsItemSelected(MenuItem item) { 
		String titleMenu;
		titleMenu = (String) item.getTitle();
		
		// Menu items are matched by title text, the same string BasicActivity uses when it adds
		// the refresh item.
		if (titleMenu.equals(this.getString(R.string.header_refresh))){
			// Get data from server
			getDataFromApi task = new getDataFromApi();
			task.execute();
		}
		return true; 
	} 
	
	private class getDataFromApi extends AsyncTask<String, String, String> {
		String responseServer = "";
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new ProgressDialog(MainActivity.this);
			String loading = getString(R.string.loading);
			dialog.setMessage(loading);
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialog.setProgress(0);
			dialog.show();
			dialog.setCancelable(false);
		}

		@Override
		protected String doInBackground(String... arg0) {

			 if (Looper.myLooper() == null){
				  Looper.prepare();
			 }
			 
			try{
				System.gc();
	        	
				GetStrJson downloadJson = new GetStrJson();
				// If "reg_id" was never stored, the request still goes out with an empty regId
				// parameter.
				responseServer = downloadJson.downloadJson(Constants.URL_LAST_MESSAGES + "?regId=" + settings.getString("reg_id", ""));

				// Only "TRUE" from GetStrJson leads to parsing; "Error" passes through unchanged
				// and is later shown as a toast.
				if (responseServer.equals(Constants.DOWNLOAD_TRUE)) {
					// Parse of json
					JSONObject jsonObj; 
					String strJson = downloadJson.getStrJson();
					jsonObj = new JSONObject(strJson);
					int responseCode = downloadJson.getIntResponseCode();
					
					// Response to elements of table in DB
					if (responseCode >= 200 && responseCode <= 299){
						
						try{
							content = jsonObj.getJSONArray("messages");
							// throws when the list has no messages
							content.getJSONObject(0).getString("id_message");
							responseServer = Constants.DOWNLOAD_TRUE;
						} catch (Exception e) {
							Log.e("Error", e.toString());
							content = null;
							responseServer = getString(R.string.java_not_content);
						}
						
					} else if (responseCode >= 400 && responseCode <= 499) {
						// 400 Bad request
						// wrong syntax
						// 401 Unauthorized
						// 403 Forbidden
						// 404 Not found
						// 405 Method not allowed

						// Close the activity
						finish();
						// finish is called from the worker thread, and the error text is still
						// built and returned. For example, 404 gives "Not found: 404" and an
						// unlisted 418 gives "Default (responseCodeErrors): 418".
						responseServer = responseCodeErrors(responseCode) + ": " +responseCode;
					} else {
						// Covers codes outside the 2xx and 4xx ranges; for example, 500 gives
						// "Server error: 500".
						responseServer = responseCodeErrors(responseCode) + ": " +responseCode;
					}
	
				} 
			}catch(Exception e){
				Log.e("Error", e.toString());
				// Any failure here, such as a body that is not a JSON object, replaces the result
				// with the generic error string.
				responseServer = getString(R.string.error);
			}
			
			
			return responseServer;
		}
		
		
		@Override
		protected void onPostExecute(String response) {
			
			dialog.dismiss();
			dialog = null;
			
			// "TRUE" equals Constants.DOWNLOAD_TRUE, the only result that leads to filling the
			// list.
			if (!(response.equals("TRUE") == true)){
				showMessage(response);
	    	} else {
				setDataInList();
	    	}
		}
	}
	
	public void setElements(){
		// obtiene el tipo de alerta (valores por default son "" )
		String type = this.settings.getString("type", "");
		if(type.equals("alertdialog")) {
			String title = "Example";
			String message = "Content";
			showAlertDialog(MainActivity.this, title, message,false);
		} else if(type.equals("toast")) {
			showMessage("Demo toast");
		}
		// borra el tipo de alerta (valores por default son "" )
		editor.putString("type", "");
		// The stored type is reset to empty, so the alert or toast appears only on the first
		// create after "type" was set.
		editor.commit();
		
	}
}
