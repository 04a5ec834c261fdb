package com.gensee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/** Stand-in for Gensee's com.gensee.view.ChatEditText (chat input with emoji): a plain EditText. */
public class ChatEditText extends EditText {

    public ChatEditText(Context context) {
        super(context);
    }

    public ChatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 输入的聊天文字 */
    public String getChatText() {
        return getText().toString();
    }
}
