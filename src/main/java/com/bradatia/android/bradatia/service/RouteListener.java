package com.bradatia.android.bradatia.service;

public interface RouteListener<T> {
    /**
     * Called on the main thread with the server's answer, or with null when the call failed.
     */
    void onSuccess(T object);
}
