package com.alibaba.sdk.android.httpdns;

import java.net.URI;
import java.util.ArrayList;

/**
 * Stand-in for Alibaba Cloud HttpDNS's resolver (com.alibaba.sdk.android.httpdns.HttpDnsService): every host name
 * resolves to the host of the system property rocky.server (runs and tests reach 127.0.0.1 only); without it,
 * to nothing (null, as a name not resolved yet).
 */
public class HttpDnsService {

    public void setExpiredIPEnabled(boolean enabled) {
        // 过期的IP也可用：这里的地址不过期
    }

    public void setPreResolveHosts(ArrayList<String> hosts) {
        // 预解析：这里每个域名都即时解析
    }

    public String getIpByHostAsync(String host) {
        String server = System.getProperty("rocky.server");
        return server == null || server.isEmpty() ? null : URI.create(server).getHost();
    }
}
