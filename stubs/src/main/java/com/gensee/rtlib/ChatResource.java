package com.gensee.rtlib;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.gensee.chat.gif.AbsChatResource;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Gensee's com.gensee.rtlib.ChatResource (loads the SDK's chat emoji into the chat views). The SDK's
 * emoji art is not here: initResource loads no emoji of its own and hands the app's subclass an empty list to
 * add its extra ones to.
 */
public abstract class ChatResource extends AbsChatResource {

    public void initResource(Context context) {
        onExtraBrowInit(new ArrayList<AbsChatResource.Item>());
    }

    protected abstract void onExtraBrowInit(List<AbsChatResource.Item> reslist);

    protected abstract int getBrowBatch();

    protected abstract Drawable getPngDrawableForGif(Context context, String name, int drawableResouceId);
}
