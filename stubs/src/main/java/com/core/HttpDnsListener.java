package com.core;

/**
 * Stand-in for the SingSound SDK's com.core.HttpDnsListener: the outcome of the endpoint look-up (HttpDNS).
 */
public interface HttpDnsListener {
    void httpNdsDataSuccess(String ip);

    void httpNdsDataFail();
}
