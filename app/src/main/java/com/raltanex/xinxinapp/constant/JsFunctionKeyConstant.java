/*
 * Groups string constants that name download start, pause and delete actions plus playback and
 * live actions. Changing a value changes the key that any matching code sees.
 */
package com.raltanex.xinxinapp.constant;

public class JsFunctionKeyConstant {

    public final static  String DOWNLOADBYBJY = "downloadByBJY";
    public final static  String STARTDOWNLOADBYBJY = "startDownloadByBJY";
    public final static  String PAUSEDOWNLOADBYBJY =  "pauseDownloadByBJY";
    public final static  String DELETEDOWNLOADBYBJY = "deleteDownloadByBJY";
    public final static String GOPLAYBACKBYBJY ="goPlaybackByBJY";
    public final static String GO_LIVE_BJY ="goLiveByBJY";

}
