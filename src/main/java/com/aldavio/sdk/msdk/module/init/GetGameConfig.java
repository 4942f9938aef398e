/*
 * Loads the config asset once, in the constructor, into five immutable strings. A missing asset,
 * malformed JSON or an absent key throws, and SIMGameSDK.initSDK reports that as onFail(-1).
 */
package com.aldavio.sdk.msdk.module.init;

import android.content.Context;

import com.aldavio.sdk.msdk.utils.app.GameUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * The game's settings from the config asset: its ids, name, refer and the SDK server's URL.
 */
public class GetGameConfig {

    public static final String ASSET = "game_config.json";

    private final String appid;
    private final String cchid;
    private final String gameName;
    private final String refer;
    private final String serverUrl;

    public GetGameConfig(Context context) throws IOException, JSONException {
        // getString throws JSONException for a missing key and returns numbers as their text, so
        // all five keys are required.
        JSONObject json = new JSONObject(GameUtils.readText(context.getAssets().open(ASSET)));
        appid = json.getString("appid");
        cchid = json.getString("cchid");
        gameName = json.getString("gameName");
        refer = json.getString("refer");
        serverUrl = json.getString("serverUrl");
    }

    public String getAppid() {
        return appid;
    }

    public String getCchid() {
        return cchid;
    }

    public String getGameName() {
        return gameName;
    }

    public String getRefer() {
        return refer;
    }

    /**
     * Platform.post appends request paths directly to this text.
     */
    public String getServerUrl() {
        return serverUrl;
    }
}
