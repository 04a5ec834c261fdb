package com.gensee.chat.gif;

/** Stand-in for Gensee's com.gensee.chat.gif.AbsChatResource (the chat emoji set); only its Item type is named. */
public abstract class AbsChatResource {

    /** 一个表情 */
    public static class Item {
    }
}
