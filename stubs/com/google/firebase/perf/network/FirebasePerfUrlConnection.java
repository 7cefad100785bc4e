/*
 * Stand-in for com.google.firebase.perf.network.FirebasePerfUrlConnection (firebase-perf), which no
 * registry serves. Only the member the app calls: instrument, which in the library wraps a
 * connection to time its requests. No performance data is collected here, so the connection is
 * handed back as it is and works unchanged.
 */
package com.google.firebase.perf.network;

public final class FirebasePerfUrlConnection {

    private FirebasePerfUrlConnection() {
    }

    public static Object instrument(Object connection) {
        return connection;
    }
}
