/*
 * Stand-in for Firebase Performance's OkHttp wrapper (com.google.firebase:firebase-perf, not
 * served): the member the app calls. It measures nothing; it just runs the call.
 */
package com.google.firebase.perf.network;

import okhttp3.Call;
import okhttp3.Callback;

public final class FirebasePerfOkHttpClient {

    private FirebasePerfOkHttpClient() {
    }

    /**
     * Passes the callback to OkHttp as is; the SDK wraps it to time the request.
     */
    public static void enqueue(Call call, Callback callback) {
        call.enqueue(callback);
    }
}
