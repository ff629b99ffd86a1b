/*
 * Parses the reply as a JSON object on the UI thread and reads insertAdId; a JSONException from
 * bad input or a missing key is swallowed.
 */
package com.EldaLio.ads;

import org.json.JSONException;
import org.json.JSONObject;

class InsertAdRunnable implements Runnable {
	final String json;

    InsertAdRunnable(String json) {
        this.json = json;
    }

	public void run() {
		try {
			JSONObject jo = new JSONObject(json);
			String insertAdId = jo.getString("insertAdId");
		} catch (JSONException e) {
		}
	}

}
