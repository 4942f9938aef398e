/*
 * Each SDK call reports through one of these; results backed by the server arrive on the main
 * thread.
 */
package com.aldavio.sdk.msdk.api.callback;

import android.os.Bundle;

/**
 * Result of an SDK call: onSuccess with the call's data, or onFail with a code and a message.
 */
public interface SIMResultListener {

    void onSuccess(Bundle result);

    void onFail(int code, String msg);
}
