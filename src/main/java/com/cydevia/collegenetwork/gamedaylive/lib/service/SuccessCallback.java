package com.cydevia.collegenetwork.gamedaylive.lib.service;

import com.cydevia.collegenetwork.gamedaylive.lib.domain.UnexpectedError;
import com.cydevia.collegenetwork.gamedaylive.lib.util.App;

import android.util.Log;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Base retrofit callback that will handle default retrofit error
 * @param <T> expected response type
 */
public abstract class SuccessCallback<T> implements Callback<T> {
    /**
     * Retrofit entry point for a successful call; the subclass hook runs before onComplete, so
     * onComplete sees any state the subclass set in success.
     */
    @Override
    public void success(T result, Response response) {
        success(result);
        onComplete(response, null);
    }

    /**
     * Called upon completion of either success or failure
     * @param response the retrofit response. Null if failure.
     * @param error the retrofit error. Null if success.
     */
    protected void onComplete(Response response, RetrofitError error) {
    }

    /**
     * A failure with neither a response nor a cause posts no error and never calls onComplete, so
     * callers waiting on onComplete would not hear of it.
     */
    @Override
    public void failure(RetrofitError error) {
        // RetrofitError.Kind.HTTP means we got a specific http error. errorResponse will be populated
        // RetrofitError.Kind.NETWORK means we weren't able to contact the server in some way. getCause should have
        // useful error information on it.

        if (error.getResponse() != null) {

            // A response is present only when the server answered, so this branch covers HTTP
            // status errors.
            Log.e(SuccessCallback.class.getSimpleName(), "Got Error from Server: " + error.getResponse().getReason(), error);
            //TODO - Do something more sophisticated?
            App.getInstance().getBus().post(new UnexpectedError(error.getLocalizedMessage(), error));
            // onComplete runs after the error event is posted, with a null response.
            onComplete(null, error);
        }
        else if (error.getCause() != null) {
            // Without a response, the cause holds the network or conversion failure, so it is the
            // throwable logged.
            Throwable cause = error.getCause();
            Log.e(SuccessCallback.class.getSimpleName(), "Error in failure ([error])", cause);
            //TODO - Do something more sophisticated?
            App.getInstance().getBus().post(new UnexpectedError("Failed to get a response. Please check your network and try again.", error));
            onComplete(null, error);
        }
    }

    /**
     * Item was received
     */
    abstract protected void success(T result);
}
