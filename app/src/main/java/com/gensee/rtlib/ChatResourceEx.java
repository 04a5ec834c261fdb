/*
 * Sets up chat emoticon resources: the static entry point runs the inherited initResource with the
 * application context, while the overrides choose brow batch 1, add no extra items and load PNG
 * drawables for GIF names.
 */
package com.gensee.rtlib;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.gensee.chat.gif.AbsChatResource;

import java.util.List;

public class ChatResourceEx extends com.gensee.rtlib.ChatResource {
	private static final int BROW_BATCH_1_PNG = 1;

	public static void initChatResource(Context context) {
		Context context1 = context.getApplicationContext();
		new ChatResourceEx().initResource(context1);
	}

	@Override
	protected void onExtraBrowInit(List<AbsChatResource.Item> reslist) {
	}

	@Override
	protected int getBrowBatch() {
		return BROW_BATCH_1_PNG;
	}

	@Override
	protected Drawable getPngDrawableForGif(Context context, String name, int drawableResouceId) {
		Drawable drawable = context.getResources().getDrawable(drawableResouceId);
		// Both bounds sides use the intrinsic width, so the drawable gets a square box.
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicWidth());
		return drawable;
	}

}
