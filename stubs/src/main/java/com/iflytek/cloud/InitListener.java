package com.iflytek.cloud;

/**
 * Stand-in for iFlytek MSC com.iflytek.cloud.InitListener (engine start-up callback).
 */
public interface InitListener {
    void onInit(int code);
}
