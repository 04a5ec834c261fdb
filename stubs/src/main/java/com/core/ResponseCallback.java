package com.core;

/**
 * Stand-in for the SingSound SDK's com.core.ResponseCallback: the answer of one HTTP request.
 */
public interface ResponseCallback {
    void responseSuccess(String response);

    void responseFail();
}
