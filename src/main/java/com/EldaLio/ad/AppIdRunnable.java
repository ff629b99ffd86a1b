/*
 * Parses an app-id response and, when its nested "VungleAppId" value is non-empty, records that
 * key on the fetcher and starts the placement-id request; parse errors are only logged.
 */
package com.EldaLio.ad;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

class AppIdRunnable implements Runnable {
    final VungleAppIdCallback owner;
    final String json;

     AppIdRunnable(VungleAppIdCallback vungleAppIdCallback, String str) {
        this.owner = vungleAppIdCallback;
        this.json = str;
    }

    @Override
    public void run() {
        try {
            // "Data" holds JSON as a string, so it is parsed a second time; a missing key throws
            // and ends up in the log.
            if (!TextUtils.isEmpty(new JSONObject(
                    new JSONObject(this.json).getString("Data")).getString("VungleAppId"))) {
                this.owner.fetcher.fetchedKey = "VungleAppId";
                this.owner.fetcher.requestPlacementIds();
            }
        } catch (JSONException e) {
            Logger.log("解析VungleAppId失败 ： " + e.getMessage());
        }
    }
}
