/*
 * A Retrofit callback for tests that keeps the last value or error and counts calls. await can
 * then poll until an answer has arrived, and tests can check that a callback fired exactly once.
 */
package com.cydevia.collegenetwork.gamedaylive.lib.service;

import com.cydevia.collegenetwork.TestServer;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * A callback that keeps what a service answers, and how often.
 */
class Answer<T> implements Callback<T> {
    T value;
    RetrofitError error;
    int calls;

    @Override
    public void success(T value, Response response) {
        this.value = value;
        calls++;
    }

    @Override
    public void failure(RetrofitError error) {
        this.error = error;
        calls++;
    }

    T await() {
        TestServer.idleUntil(() -> calls > 0);
        return value;
    }
}
