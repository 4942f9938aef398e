/*
 * Immutable values a Platform is built with, created once per successful initSDK. Platform sends
 * gameId and channel as appid and cchid with every server request.
 */
package com.aldavio.sdk.msdk.model.init;

/**
 * What a platform is set up with: channel is the config's cchid, gameId its appid.
 */
public class InitParams {

    private final String channel;
    private final String gameId;
    private final String gameName;
    /**
     * The only value taken from the game's initSDK call rather than from the config asset.
     */
    private final String appkey;
    private final String refer;

    public InitParams(String channel, String gameId, String gameName, String appkey, String refer) {
        this.channel = channel;
        this.gameId = gameId;
        this.gameName = gameName;
        this.appkey = appkey;
        this.refer = refer;
    }

    public String getChannel() {
        return channel;
    }

    public String getGameId() {
        return gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public String getAppkey() {
        return appkey;
    }

    public String getRefer() {
        return refer;
    }
}
