/*
 * A process-wide singleton through which the game makes every SDK call. initSDK loads the config
 * asset into a GetGameConfig, builds InitParams from it plus the game's appkey, and constructs the
 * SIM platform, handing it the init listener. Every later call (login, pay, roles, activity
 * lifecycle, results and intents) is forwarded unchanged to that platform, so initSDK must run
 * first and get past the config load. Until then each forward is dropped and no listener is
 * called. Platform reads the server URL back through getInstance().getGameConfig(), so both
 * classes share the config held here.
 */
package com.aldavio.sdk.msdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.aldavio.sdk.msdk.api.Platform;
import com.aldavio.sdk.msdk.api.callback.SIMResultListener;
import com.aldavio.sdk.msdk.api.gamesdk.SIM;
import com.aldavio.sdk.msdk.model.init.InitParams;
import com.aldavio.sdk.msdk.model.pay.MPayInfo;
import com.aldavio.sdk.msdk.module.init.GetGameConfig;

import org.json.JSONException;

import java.io.IOException;
import java.util.HashMap;

/**
 * The game's entry to the SDK. initSDK reads the config and sets up the channel's platform; every
 * other call is handed to that platform, and is passed over while no init has set one up.
 */
public class SIMGameSDK {

    /**
     * Created lazily by getInstance and never replaced, so the platform and config below live for
     * the whole process.
     */
    private static SIMGameSDK instance;

    /**
     * Null until an initSDK call gets past the config load; a later successful initSDK replaces it
     * with a new SIM.
     */
    private Platform platform;
    private GetGameConfig gameConfig;

    /**
     * Synchronized so two threads asking at the same moment cannot each create an instance.
     */
    public static synchronized SIMGameSDK getInstance() {
        if (instance == null) {
            instance = new SIMGameSDK();
        }
        return instance;
    }

    /**
     * A config failure (no asset, bad JSON or a missing key) reaches listener.onFail with code -1
     * and leaves both fields as they were. On success this method reports nothing itself; the
     * listener goes to the SIM constructor.
     */
    public void initSDK(Activity activity, String appkey, SIMResultListener listener) {
        try {
            gameConfig = new GetGameConfig(activity);
        } catch (IOException | JSONException e) {
            listener.onFail(-1, e.toString());
            return;
        }
        // The argument order matters: InitParams takes channel first and gameId second, so cchid
        // fills the channel slot and appid fills the gameId slot.
        InitParams initParams = new InitParams(gameConfig.getCchid(), gameConfig.getAppid(),
                gameConfig.getGameName(), appkey, gameConfig.getRefer());
        platform = new SIM(activity, initParams, listener);
    }

    /**
     * Null before the first successful config load; Platform.post dereferences it for every server
     * request.
     */
    public GetGameConfig getGameConfig() {
        return gameConfig;
    }

    /**
     * Every forward below uses the same guard: with no platform the call returns without touching
     * the listener, so the game gets no result at all.
     */
    public void login(Context context, SIMResultListener listener) {
        if (platform != null) {
            platform.login(context, listener);
        }
    }

    public void changeAccount(Context context, SIMResultListener listener) {
        if (platform != null) {
            platform.changeAccount(context, listener);
        }
    }

    public void certification(Context context, SIMResultListener listener) {
        if (platform != null) {
            platform.certification(context, listener);
        }
    }

    public void pay(Context context, MPayInfo mPayInfo, SIMResultListener listener) {
        if (platform != null) {
            platform.pay(context, mPayInfo, listener);
        }
    }

    public void exit(Context context, SIMResultListener listener) {
        if (platform != null) {
            platform.exit(context, listener);
        }
    }

    public void setSwitchAccountListener(SIMResultListener listener) {
        if (platform != null) {
            platform.setSwitchAccountListener(listener);
        }
    }

    public void setBackToLoginListener(SIMResultListener listener) {
        if (platform != null) {
            platform.setBackToLoginListener(listener);
        }
    }

    public void createRoleInfo(HashMap<String, String> roleInfo) {
        if (platform != null) {
            platform.createRoleInfo(roleInfo);
        }
    }

    public void enterGameInfo(HashMap<String, String> roleInfo) {
        if (platform != null) {
            platform.enterGameInfo(roleInfo);
        }
    }

    public void upgradeRoleInfo(HashMap<String, String> roleInfo) {
        if (platform != null) {
            platform.upgradeRoleInfo(roleInfo);
        }
    }

    public void fixRoleNameInfo(HashMap<String, String> roleInfo) {
        if (platform != null) {
            platform.fixRoleNameInfo(roleInfo);
        }
    }

    public void onStart() {
        if (platform != null) {
            platform.onStart();
        }
    }

    public void onRestart() {
        if (platform != null) {
            platform.onRestart();
        }
    }

    public void onResume() {
        if (platform != null) {
            platform.onResume();
        }
    }

    public void onPause() {
        if (platform != null) {
            platform.onPause();
        }
    }

    public void onStop() {
        if (platform != null) {
            platform.onStop();
        }
    }

    public void onDestroy() {
        if (platform != null) {
            platform.onDestroy();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (platform != null) {
            platform.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onNewIntent(Intent intent) {
        if (platform != null) {
            platform.onNewIntent(intent);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (platform != null) {
            platform.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
