/*
 * Holds the server addresses the app uses as string constants: the API base, the H5 base and index
 * page, the class-recommendation endpoints and the short-login endpoint.
 */
package com.raltanex.xinxinapp.util;

public class HttpUtil {


    /**
     * 服务器API接口的地址
     */
    public static final String URL_BASE_API = "https://app.service.example/app_api2/";
    /**
     * 服务器H5的地址
     */
    public static final String URL_BASE_H5 = "https://app.service.example/h5/";

    public static final String URL_INDEX = "https://app.service.example/h5/campus.html";

    /**
     * URL_MORE_CLASSES repeats this base as a separate literal, so changing one does not update
     * the other.
     */
    public static final String URL_MORE_CLASSES_BASE = "http://192.168.10.74:8080/app_api/";
    public static final String URL_MORE_CLASSES = "http://192.168.10.74:8080/app_api/openClassRecommendApi/getRecommend";

    public static final String URL_SHORT_LOGIN = "https://app.service.example/app_api2//loginMCApi/shortLogin/";
}
