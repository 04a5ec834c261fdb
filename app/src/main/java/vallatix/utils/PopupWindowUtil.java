/*
 * Tells whether a popup's content, measured with no size limits, is taller than the screen space
 * from the anchor's top edge down to the bottom, less a vertical padding.
 */
package vallatix.utils;

import android.view.View;

public class PopupWindowUtil {
    public static boolean calculatePopWindowPos(final View anchorView, final View contentView, final int xPadding, final int yPadding) {
        final int[] anchorLoc = new int[2];
        // anchorView是用来计算pop window的位置
        anchorView.getLocationOnScreen(anchorLoc);

        //获取屏幕的高
        final int screenHeight = ScreenUtils.getScreenHeight(anchorView.getContext());
        // 计算contentView的高宽
        contentView.measure(0,0);
        final int height = contentView.getMeasuredHeight();
        // For example, a 1920 screen with the anchor top at 1500 and a padding of 100 leaves 320,
        // so a 400-pixel content returns true.
        return (screenHeight - anchorLoc[1] - yPadding) < height;
    }
}
