/*
 * Maps numeric error codes from the video-on-demand player to Chinese messages for the user. Only
 * the negative codes listed and 14 to 18 are matched.
 */
package com.raltanex.xinxinapp.util;

/**
 * 展视互动（Gensee）点播的错误码（VodSite.OnVodListener.onVodErr）转成提示文字
 */
public class ErroMessagformater {

    /**
     * @return 错误码对应的提示，未知的错误码为 ""
     */
    public static String getMessageByErroCode(int code) {
        switch (code) {
            case -100:
                return "域名不正确";
            case -101:
                return "请求超时";
            case -103:
                return "站点不可用";
            case -104:
                return "网络不可用";
            case -105:
                return "数据已过期";
            case -106:
                return "服务类型不正确";
            case -107:
                return "参数不正确";
            case -108:
                return "第三方认证失败";
            case -200:
                return "请先获取点播对象";
            case 14:
                return "获取点播对象失败";
            case 15:
                return "点播编号不存在";
            case 16:
                return "点播密码错误";
            case 17:
                return "帐号或帐号密码错误";
            case 18:
                return "不支持移动设备";
            // Any other code, including -102 or 0, gives an empty string rather than null.
            default:
                return "";
        }
    }
}
