/*
 * Adapts a JSONArray of message objects to a list view: each row is inflated from a row layout and
 * shows the object's "content" string. The array is shared with the caller. add appends to it in
 * place and refreshes the list, and the row count follows the array's length at each call.
 */
package com.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanrozo.app.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationMessage extends BaseAdapter {

	private Activity activity;
	private JSONArray thisData;
	private LayoutInflater inflater= null;

	public NotificationMessage(Activity activity, JSONArray data) {
		this.activity = activity;
		this.thisData = data;
		
		// obtiene el inflate para los elementos
		inflater = (LayoutInflater)this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	// Agrega un nuevo elemento a la lista
    public void add(JSONObject item){
    	Log.d("Item","add");
    	// put appends to the same array object the caller passed in, so the caller's array grows
    	// too.
    	this.thisData.put(item);
    	notifyDataSetChanged();
    }

	public int getCount(){
		return this.thisData.length();
	}

	public Object getItem(int position){
		return position;
	}

	public long getItemId(int position){
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		
		View new_row = convertView;

		try {
			// obtiene los datos
			JSONObject rowData = this.thisData.getJSONObject(position);
			
			// A fresh row is inflated on every call, so a recycled convertView is replaced rather
			// than reused.
			new_row = inflater.inflate(R.layout.list_row, null);
			
			
			setDataInUi(new_row, rowData);
			
		} catch (JSONException e) {
			Log.e("Error in element", e.toString());
		}

		return new_row;
	}
	
	public void setDataInUi(View new_row, JSONObject rowData) throws JSONException {

		// set content
		TextView txtV = (TextView) new_row.findViewById(R.id.tv_content);
		txtV.setText(rowData.getString("content"));

	}

	private Context getApplicationContext() {
		return null;
	}
}
