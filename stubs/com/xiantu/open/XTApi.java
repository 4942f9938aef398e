/*
 * Stand-in for the channel SDK (a sign-in and billing service; outside code, not on any registry):
 * only the members SIM calls. Sign-in succeeds with one user and a fresh token; payment answers
 * unpaid unless a test's own call sets payment().paid. Each callback the game registers is kept
 * where a test can fire it, as the channel would (a logout it starts, anti-addiction, real-name).
 */
package com.xiantu.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;

import com.xiantu.paysdk.auth.UpdateRoleInfo;

import java.util.UUID;

public class XTApi {

    private static Auth auth = new Auth();
    private static Payment payment = new Payment();
    public static XTApiCallbacks.OnProgressExitCallbacks progressExitCallbacks;

    /**
     * Sets the SDK up for the application: a new sign-in and payment state.
     */
    public static void setOption(Application application, String configAsset) {
        auth = new Auth();
        payment = new Payment();
    }

    public static Auth auth() {
        return auth;
    }

    public static Payment payment() {
        return payment;
    }

    public static void setProgressExitCallbacks(XTApiCallbacks.OnProgressExitCallbacks callbacks) {
        progressExitCallbacks = callbacks;
    }

    public static void exitDialog(Activity activity, final XTApiCallbacks.OnExitGameCallbacks callbacks) {
        new AlertDialog.Builder(activity)
                .setMessage("确定退出游戏？")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callbacks.onCallback();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public static void exitProgress() {
        progressExitCallbacks.onCallback();
    }

    public static void onCreate(Activity activity) {
    }

    public static void onStart() {
    }

    public static void onRestart() {
    }

    public static void onResume() {
    }

    public static void onPause() {
    }

    public static void onStop() {
    }

    public static void onDestroy() {
    }

    public static class Auth {

        /** Whether the user signs in; a test sets false for a refused sign-in. */
        public boolean accepts = true;
        public XTApiCallbacks.OnLogoutCallbacks logoutCallbacks;
        public XTApiCallbacks.OnlineTimeCallbacks onlineTimeCallbacks;
        public XTApiCallbacks.OnAuthenticationCallbacks authenticationCallbacks;

        public void setOnLogoutCallbacks(XTApiCallbacks.OnLogoutCallbacks callbacks) {
            logoutCallbacks = callbacks;
        }

        public void setOnlineTimeCallbacks(XTApiCallbacks.OnlineTimeCallbacks callbacks) {
            onlineTimeCallbacks = callbacks;
        }

        public void setOnAuthenticationCallback(XTApiCallbacks.OnAuthenticationCallbacks callbacks) {
            authenticationCallbacks = callbacks;
        }

        /** Signs the user in with a fresh token; no real-name data is known yet. */
        public void login(Activity activity, XTApiCallbacks.OnAuthCallbacks callbacks) {
            if (accepts) {
                callbacks.onAuthSuccess(new AuthResult(1, "10001", UUID.randomUUID().toString(), "", ""));
            } else {
                callbacks.onAuthFailure();
            }
        }

        public void logout() {
            logoutCallbacks.onCallback(1);
        }

        public void setUserPlayerCharacters(UpdateRoleInfo roleInfo, XTApiCallbacks.OnUserPlayerCharactersCallbacks callbacks) {
            if (roleInfo.isComplete()) {
                callbacks.onSuccess();
            } else {
                callbacks.onFailure();
            }
        }
    }

    public static class Payment {

        /** Only a test's own call sets this; until then every payment is unpaid. */
        public boolean paid = false;
        public OrderInfo lastOrder;

        public void goods(Context context, OrderInfo order, XTApiCallbacks.OnPaymentResultCallbacks callbacks) {
            lastOrder = order;
            callbacks.onCallback(paid ? 1 : 0);
        }
    }
}
