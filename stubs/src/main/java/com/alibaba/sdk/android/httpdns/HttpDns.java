package com.alibaba.sdk.android.httpdns;

import android.content.Context;

/**
 * Stand-in for Alibaba Cloud HttpDNS (com.alibaba.sdk.android.httpdns.HttpDns), a name service that is not rebuilt:
 * hands out the one HttpDnsService, which resolves every host name to the address behind rocky.server.
 */
public class HttpDns {

    private static HttpDnsService sService;

    public static synchronized HttpDnsService getService(Context context, String accountId) {
        if (sService == null) {
            sService = new HttpDnsService();
        }
        return sService;
    }
}
