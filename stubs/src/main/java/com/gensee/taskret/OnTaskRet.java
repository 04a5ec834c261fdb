package com.gensee.taskret;

/** Stand-in for Gensee's com.gensee.taskret.OnTaskRet: the answer to a room task (sent or not, code, text). */
public interface OnTaskRet {
    void onTaskRet(boolean suc, int retCode, String desc);
}
