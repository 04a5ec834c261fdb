package com.iflytek.cloud;

/**
 * Stand-in for iFlytek MSC com.iflytek.cloud.EvaluatorResult (the ISE XML result).
 */
public class EvaluatorResult {

    private final String mResult;

    public EvaluatorResult(String result) {
        this.mResult = result;
    }

    public String getResultString() {
        return mResult;
    }
}
