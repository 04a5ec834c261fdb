/*
 * Stand-in for BaijiaYun's RTC SDK errors (com.baijiayun.bjyrtcsdk.Common.Errors): a number, a text and the
 * server's number.
 */
package com.baijiayun.bjyrtcsdk.Common;

public class Errors {

    /** 需要重新推流 */
    public static final Errors E20004 = new Errors(20004, "publish lost, republish", 0);

    public final int num;
    public final String message;
    public final int remoteNum;

    public Errors(int num, String message, int remoteNum) {
        this.num = num;
        this.message = message;
        this.remoteNum = remoteNum;
    }

    public int getNum() {
        return num;
    }
}
