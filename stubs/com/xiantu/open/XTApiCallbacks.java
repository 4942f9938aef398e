/*
 * Stand-in for the channel SDK's callback types (outside code, not on any registry): only those
 * that SIM implements.
 */
package com.xiantu.open;

public class XTApiCallbacks {

    public interface OnAuthCallbacks {
        void onAuthSuccess(AuthResult authResult);

        void onAuthFailure();
    }

    public interface OnLogoutCallbacks {
        void onCallback(int code);
    }

    public interface OnlineTimeCallbacks {
        void onlineTimeStatus(int code);
    }

    public interface OnAuthenticationCallbacks {
        void onCallback(AuthResult authResult);
    }

    public interface OnProgressExitCallbacks {
        void onCallback();
    }

    public interface OnExitGameCallbacks {
        void onCallback();
    }

    public interface OnPaymentResultCallbacks {
        void onCallback(int code);
    }

    public interface OnUserPlayerCharactersCallbacks {
        void onSuccess();

        void onFailure();
    }
}
