/*
 * Called on the main thread by Platform.loginSuccessCallback, only after a successful check.
 */
package com.aldavio.sdk.msdk.api.callback;

/**
 * Gets the login_token and the SDK server's whole answer after a login check, before the game's
 * listener hears of it.
 */
public interface MLoginListener {

    void data(String loginToken, String answer);
}
