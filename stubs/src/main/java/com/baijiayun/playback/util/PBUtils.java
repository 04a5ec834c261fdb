/*
 * Stand-in for BaijiaYun's playback utils (com.baijiayun.playback.util.PBUtils): turns an error of a download
 * or playback call into an LPError (an HttpException keeps its code).
 */
package com.baijiayun.playback.util;

import com.baijiahulian.common.networkv2.HttpException;
import com.baijiayun.playback.context.LPError;

public class PBUtils {

    public static LPError convertException(Throwable throwable) {
        if (throwable instanceof HttpException) {
            return new LPError(((HttpException) throwable).getCode(), throwable.getMessage());
        }
        return new LPError(-1, String.valueOf(throwable.getMessage()));
    }
}
