package com.google.firebase.perf.network;

/**
 * Stand-in for Firebase Performance Monitoring's connection wrapper (firebase-perf is not served):
 * nothing is measured, the connection it is given is handed back.
 */
public class FirebasePerfUrlConnection {

    public static Object instrument(Object connection) {
        return connection;
    }
}
