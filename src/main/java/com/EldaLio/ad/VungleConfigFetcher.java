/*
 * Fetches Vungle settings in two server queries: requestAppId asks for VungleAppId, and
 * requestPlacementIds asks for the three placement-id keys in one request. Both build a JSON key
 * list, encrypt it with Crypto and post it through HttpClient. Each hands the reply to a callback
 * that holds this fetcher and so can use its parsing helpers. Neither request shows a progress
 * dialog.
 */
package com.EldaLio.ad;

import android.app.Activity;
import android.text.TextUtils;

import com.EldaLio.config.Constants;
import com.EldaLio.net.http.callback.CallbackRequest;
import com.EldaLio.net.http.core.Crypto;
import com.EldaLio.net.http.core.HttpClient;
import com.EldaLio.net.request.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取Vungle广告配置：先查 VungleAppId，有则再查各广告位id
 */
public class VungleConfigFetcher {
    final Activity activity;
    // 已取到的配置项：VungleAppId 取到后为 "VungleAppId"
    String fetchedKey;

    public VungleConfigFetcher(Activity activity) {
        this.activity = activity;
    }

    public void requestAppId() {
        HttpClient.getInstance().getVungleAppId(query("VungleAppId"),
                new CallbackRequest(false, activity, new VungleAppIdCallback(this)));
    }

    void requestPlacementIds() {
        HttpClient.getInstance().getPlacementIds(query("VideoPlacementId", "BannerPlacementId", "InsertPlacementId"),
                new CallbackRequest(false, activity, new PlacementCallback(this)));
    }

    /**
     * For example, query("VungleAppId") builds {"keys":["VungleAppId"]} and then encrypts it with
     * KEY_PREFIX and KEY_SUFFIX joined.
     */
    private String query(String... keys) {
        String requestData = RequestParams.buildQueryParams(activity.getApplicationContext(), keys);
        return Crypto.encrypt(requestData, Constants.KEY_PREFIX + Constants.KEY_SUFFIX);
    }

    /**
     * True unless ids is null or empty; a string of only commas still passes here but yields an
     * empty list.
     */
    boolean hasPlacements(String ids) {
        return !TextUtils.isEmpty(ids);
    }

    // 多个广告位id以逗号分隔
    List<String> getPlacementList(String ids) {
        // ids must be non-null, so check it with hasPlacements first; pieces are trimmed and
        // blanks dropped, so " P1, ,P2 " gives [P1, P2].
        List<String> placements = new ArrayList<>();
        for (String id : ids.split(",")) {
            if (!TextUtils.isEmpty(id.trim())) {
                placements.add(id.trim());
            }
        }
        return placements;
    }

    /**
     * An empty list gives an empty array.
     */
    String[] toPlacementArray(List<String> placements) {
        return placements.toArray(new String[0]);
    }
}
