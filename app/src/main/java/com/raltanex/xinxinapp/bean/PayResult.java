/*
 * Reads the resultStatus and result entries from the Alipay payV2 map. A missing key leaves that
 * field null.
 */
package com.raltanex.xinxinapp.bean;

import java.util.Map;

/**
 * 支付宝 payV2 返回的结果：resultStatus 为 9000 表示支付成功
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
