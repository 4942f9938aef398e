/*
 * Base class for a channel platform. The constructor stores the init values and calls initPlatform
 * at once, and a subclass supplies the channel's login, payment and dialogs. Login and pay each
 * run in two halves. For login, the channel half comes first (loginPlatform, then a subclass calls
 * loginSuccessCallback with the channel user), followed by the server check here. For pay, the
 * server places the order first and payPlatform follows. All server traffic goes through post,
 * which runs each request on its own thread and hands the outcome back on the main looper, so the
 * listeners here are called on the main thread.
 */
package com.aldavio.sdk.msdk.api;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.aldavio.sdk.msdk.SIMGameSDK;
import com.aldavio.sdk.msdk.api.callback.MLoginListener;
import com.aldavio.sdk.msdk.api.callback.SIMResultListener;
import com.aldavio.sdk.msdk.model.init.InitParams;
import com.aldavio.sdk.msdk.model.pay.MPayInfo;
import com.aldavio.sdk.msdk.utils.LogUtil;
import com.aldavio.sdk.msdk.utils.app.GameUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;

/**
 * One channel's side of the SDK. A subclass maps the game's calls onto its channel SDK; this
 * class talks to the SDK server: the login check, orders and role data.
 */
public abstract class Platform {

    protected Context context;
    protected InitParams initParams;
    protected SIMResultListener initListener;
    protected SIMResultListener loginListener;
    /**
     * Set by pay to the latest order's listener; a second pay replaces it even if the first order
     * is still pending.
     */
    protected SIMResultListener payListener;

    /**
     * initPlatform runs inside this constructor, after the three fields are set but before any
     * subclass field initializer or constructor body runs, so an override can rely only on these
     * fields.
     */
    public Platform(Context context, InitParams initParams, SIMResultListener initListener) {
        this.context = context;
        this.initParams = initParams;
        this.initListener = initListener;
        initPlatform();
    }

    protected abstract void initPlatform();

    protected abstract void loginPlatform(SIMResultListener loginListener);

    protected abstract void payPlatform(Context context, MPayInfo mPayInfo, String message, SIMResultListener payListener);

    public abstract void showWebDialog(String url);

    public abstract void showPersonalDialog(Context context);

    public abstract void setContext(Context context);

    public void login(Context context, SIMResultListener loginListener) {
        loginPlatform(loginListener);
    }

    /**
     * Checks the channel's user (pdata: user_id and token) with the SDK server; on success the game
     * gets the server's login_token with the appid and cchid.
     */
    public void loginSuccessCallback(Context context, String pdata, final SIMResultListener listener, final MLoginListener mLoginListener) {
        // The answer Bundle holds every reply field as text. mLoginListener sees it first, then
        // the game gets a Bundle with only the three keys below. For example, a reply
        // {"code":0,"login_token":"abc"} gives the game login_token abc plus this platform's appid
        // and cchid. A reply without login_token passes null.
        post("login", pdata, new SIMResultListener() {
            @Override
            public void onSuccess(Bundle answer) {
                String loginToken = answer.getString("login_token");
                mLoginListener.data(loginToken, answer.getString("answer"));
                Bundle result = new Bundle();
                result.putString("login_token", loginToken);
                result.putString("appid", initParams.getGameId());
                result.putString("cchid", initParams.getChannel());
                listener.onSuccess(result);
            }

            @Override
            public void onFail(int code, String msg) {
                // Failures keep the server's code, or -1 for I/O and JSON errors, and never reach
                // mLoginListener.
                listener.onFail(code, msg);
            }
        });
    }

    /**
     * Places the order with the SDK server, then hands it, with the server's moid, to the channel.
     */
    public void pay(final Context context, final MPayInfo mPayInfo, final SIMResultListener payListener) {
        this.payListener = payListener;
        // The order's fields become the request body, and post adds appid and cchid. On failure
        // payPlatform is never called, so the channel never gets an order without a server moid.
        post("pay", GameUtils.mapToJson(mPayInfo.toMap()), new SIMResultListener() {
            @Override
            public void onSuccess(Bundle answer) {
                // The moid is written into the MPayInfo the game passed in, so the caller's object
                // carries the server's order id afterwards; the whole reply text goes along as
                // message.
                mPayInfo.setMoid(answer.getString("moid"));
                payPlatform(context, mPayInfo, answer.getString("answer"), payListener);
            }

            @Override
            public void onFail(int code, String msg) {
                payListener.onFail(code, msg);
            }
        });
    }

    public void createRoleInfo(HashMap<String, String> roleInfo) {
        sendRole("createRoleInfo", roleInfo);
    }

    public void enterGameInfo(HashMap<String, String> roleInfo) {
        sendRole("enterGameInfo", roleInfo);
    }

    public void upgradeRoleInfo(HashMap<String, String> upgradeRoleInfo) {
        sendRole("upgradeRoleInfo", upgradeRoleInfo);
    }

    public void fixRoleNameInfo(HashMap<String, String> roleInfo) {
        sendRole("fixRoleNameInfo", roleInfo);
    }

    private void sendRole(final String type, HashMap<String, String> roleInfo) {
        // The map is copied so the game's own map never gains the type key; a type key already
        // present in roleInfo is overwritten.
        HashMap<String, String> data = new HashMap<String, String>(roleInfo);
        data.put("type", type);
        // The outcome is only logged under LogUtil's tag with the type name; the game gets no
        // callback.
        post("role", GameUtils.mapToJson(data), new SIMResultListener() {
            @Override
            public void onSuccess(Bundle answer) {
                LogUtil.w(type + " 上传成功");
            }

            @Override
            public void onFail(int code, String msg) {
                LogUtil.w(type + " 上传失败：" + msg);
            }
        });
    }

    /**
     * POSTs the JSON object json, with the appid and cchid added, to the server URL plus path, off
     * the main thread. The answer's code 0 reaches result.onSuccess on the main thread with every
     * field of the answer and the whole text under "answer"; another code, or an I/O error, reaches
     * result.onFail there.
     */
    private void post(final String path, final String json, final SIMResultListener result) {
        // This line runs on the calling thread, so a null config (no successful initSDK) throws
        // NullPointerException here before any thread starts. The path is appended with no
        // separator added.
        final String url = SIMGameSDK.getInstance().getGameConfig().getServerUrl() + path;
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Runnable delivery;
                try {
                    // put replaces existing keys, so appid and cchid always come from initParams
                    // even if the payload carried its own.
                    byte[] body = new JSONObject(json).put("appid", initParams.getGameId())
                            .put("cchid", initParams.getChannel()).toString().getBytes(StandardCharsets.UTF_8);
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    OutputStream out = connection.getOutputStream();
                    out.write(body);
                    out.close();
                    // getInputStream throws IOException on an HTTP error status, which lands in
                    // the catch below as onFail(-1, ...).
                    final String text = GameUtils.readText(connection.getInputStream());
                    final JSONObject reply = new JSONObject(text);
                    final Bundle answer = new Bundle();
                    answer.putString("answer", text);
                    // Every top-level field is copied as text, with numbers as their digits and
                    // nested objects as their JSON text, so callers read everything with
                    // getString.
                    for (Iterator<String> keys = reply.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        answer.putString(key, reply.optString(key));
                    }
                    delivery = new Runnable() {
                        @Override
                        public void run() {
                            // The code is checked on the main thread, and a missing or non-numeric
                            // code counts as -1. For example, {"code":3,"msg":"x"} gives onFail(3,
                            // "x"), while a failing reply with no msg passes the whole text as the
                            // message.
                            int code = reply.optInt("code", -1);
                            if (code == 0) {
                                result.onSuccess(answer);
                            } else {
                                result.onFail(code, reply.optString("msg", text));
                            }
                        }
                    };
                } catch (final IOException | JSONException e) {
                    delivery = new Runnable() {
                        @Override
                        public void run() {
                            // e.toString() keeps the exception class name; a refused connection,
                            // for example, starts with java.net.ConnectException.
                            result.onFail(-1, e.toString());
                        }
                    };
                }
                main.post(delivery);
            }
        }).start();
    }

    // Hooks a platform completes after calling super.

    public void changeAccount(Context context, SIMResultListener changeAccountListener) {
    }

    public void certification(Context context, SIMResultListener certificationListener) {
    }

    public void exit(Context context, SIMResultListener exitListener) {
    }

    public void setBackToLoginListener(SIMResultListener backToLoginListener) {
    }

    public void setSwitchAccountListener(SIMResultListener switchAccountListener) {
    }

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
