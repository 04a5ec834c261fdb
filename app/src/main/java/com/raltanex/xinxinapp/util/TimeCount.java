/*
 * Drives a resend-verification-code label: while counting it disables the TextView and shows a
 * descending number in gray, and on finish it restores the send text, clickability and orange
 * color.
 */
package com.raltanex.xinxinapp.util;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import cn.calmeria.rocky.R;

public class TimeCount extends CountDownTimer {// 验证码重发倒计时
    TextView tv;
    int codenum = 60;
    Context mContext;

    public TimeCount(Context context, long millisInFuture,
                     long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        mContext = context;
        tv = textView;
        codenum = 60;

    }

    @Override
    public void onFinish() {// 计时完毕时触发
        tv.setText("发送验证码");
        tv.setClickable(true);
        tv.setTextColor(mContext.getResources().getColor(R.color.theme_orange));
    }

    @Override
    public void onTick(long millisUntilFinished) {// 计时过程显示
        tv.setClickable(false);
        // Post-decrement shows the current value before lowering it, so the first tick reads 60
        // and the next 59, whatever millisInFuture or the interval are.
        tv.setText("重新发送（" + codenum-- + "）");
        tv.setTextColor(mContext.getResources().getColor(R.color.gray));
    }
}
