/*
 * Fetches a URL with an HTTP GET and reads the whole response body into a string, keeping the body
 * and the status code in fields. Callers run downloadJson first and read getStrJson and
 * getIntResponseCode only after it returns "TRUE". It returns "Error" when the request or the
 * reading fails, and the fields then keep whatever an earlier call left.
 */
package com.download;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class GetStrJson {
	String json = null;
	int responseCode=0;

	InputStream is = null;
	public String downloadJson(String sUrl) {
		System.out.println(sUrl);
        is = null;
     // Making HTTP request
        try {
       	    HttpClient httpclient = HttpClientCustomized.getHttpsClient(new DefaultHttpClient());
            HttpGet httpget = new HttpGet(sUrl);
            HttpResponse httpresponse = httpclient.execute(httpget);
            // The status is stored whatever its value, so a 404 still yields "TRUE" once its body
            // is read; checking the code is left to the caller.
            responseCode = httpresponse.getStatusLine().getStatusCode();
            Log.d("responseCode",String.valueOf(responseCode));
            HttpEntity httpentity = httpresponse.getEntity();
            is = httpentity.getContent();
        } catch (IOException e) {
            Log.d("IOException",e.toString());
            return "Error";
        }
        
        // convert response to string
    	String responseServer="";
        try{
            // Bytes are decoded as ISO-8859-1, one char per byte, so a multi-byte UTF-8 character
            // arrives as several separate characters.
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"), 8);
            StringBuilder sb = new StringBuilder();
	    	String line = null;
	    	while ((line = reader.readLine()) != null) {
	    		// readLine strips line terminators and nothing is put back, so a body of "{"
	    		// newline "}" is stored as "{}".
	    		sb.append(line);
	    	}
	    	is.close();
	    	Log.d("JSON",sb.toString());
	        json = sb.toString();
	        responseServer = "TRUE";
        }catch(Exception e){
	        Log.e("GET Error", "Error converting result "+ e.toString());
	        responseServer = "Error";
        }
        
        Log.d("responseServer",responseServer);
		return responseServer;
	}

	public String getStrJson() {
		return this.json;
	}
	
	public int getIntResponseCode() {
		return this.responseCode;
	}
	
	
}
