/*
 * Rewrites an http or https URL so that, when the system property rocky.server is set, its scheme,
 * host and port are replaced by that server while the path and query stay.
 */
package com.raltanex.xinxinapp.util;

/**
 * 服务器地址：默认用代码里写的地址；设置了系统属性 rocky.server（如 http://127.0.0.1:18080）时，
 * 用它替换网络地址（http、https）中的协议、主机和端口
 */
public class ServerUrl {

    public static String of(String url) {
        String server = System.getProperty("rocky.server");
        if (server == null || server.isEmpty() || url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return url;
        }
        int start = url.indexOf("://");
        // Removes one trailing slash, so joining the server with the path does not double it.
        if (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        int path = url.indexOf('/', start + 3);
        return path < 0 ? server : server + url.substring(path);
    }
}
