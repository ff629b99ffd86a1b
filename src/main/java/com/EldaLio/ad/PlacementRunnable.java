/*
 * Runs on the UI thread to read three placement-id values from the nested "Data" JSON. Each
 * non-empty value is expanded through fetcher.getPlacementList into one combined list. The list is
 * then converted with toPlacementArray, and each entry is logged with its index. JSON errors are
 * only logged.
 */
package com.EldaLio.ad;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class PlacementRunnable implements Runnable {
    final PlacementCallback owner;
    final String json;

    PlacementRunnable(PlacementCallback placementCallback, String str) {
        this.owner = placementCallback;
        this.json = str;
    }

    @Override
    public void run() {
        List<String> placements;
        try {
            // "Data" is itself a JSON string; getString throws if any of the three keys is
            // missing, which aborts the whole parse.
            JSONObject data = new JSONObject(new JSONObject(this.json).getString("Data"));
            String videoId = data.getString("VideoPlacementId");
            String bannerId = data.getString("BannerPlacementId");
            String insertId = data.getString("InsertPlacementId");
            // Nothing is collected unless fetcher.hasPlacements accepts at least one of the three
            // values.
            if (this.owner.fetcher.hasPlacements(videoId) || this.owner.fetcher.hasPlacements(bannerId) || this.owner.fetcher.hasPlacements(insertId)) {
                placements = new ArrayList<>();
                // Each id is still checked on its own, and null lists are skipped, so one unusable
                // id doesn't drop the ids from the others.
                if (!TextUtils.isEmpty(videoId)) {
                    List<String> ids = this.owner.fetcher.getPlacementList(videoId);
                    if (ids != null) {
                        placements.addAll(ids);
                    }
                }
                if (!TextUtils.isEmpty(bannerId)) {
                    List<String> ids = this.owner.fetcher.getPlacementList(bannerId);
                    if (ids != null) {
                        placements.addAll(ids);
                    }
                }
                if (!TextUtils.isEmpty(insertId)) {
                    List<String> ids = this.owner.fetcher.getPlacementList(insertId);
                    if (ids != null) {
                        placements.addAll(ids);
                    }
                }
                if (placements != null && placements.size() > 0) {
                    String[] placementIds = this.owner.fetcher.toPlacementArray(placements);
                    if (placementIds != null && placementIds.length > 0) {
                        for (int i = 0; i < placementIds.length; i++) {
                            Logger.log("集合的广告位ID " + i + " == " + placementIds[i]);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            Logger.log("解析Vungle广告位ID失败 ： " + e.getMessage());
        }
    }
}
