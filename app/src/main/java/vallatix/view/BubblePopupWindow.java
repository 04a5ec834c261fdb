/*
 * Popup that wraps the caller's view in a white rounded bubble and places it above or below a
 * tapped word, relative to an anchor view. setBubbleView must run before show, because show
 * measures whatever content view is current.
 */
package vallatix.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.raltanex.xinxinapp.util.DensityUtil;

/**
 * 取词后显示单词释义的气泡弹窗，显示在单词的上方或下方
 */
public class BubblePopupWindow extends PopupWindow {

    private Context context;

    public BubblePopupWindow(Context context) {
        this.context = context;
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // With focus and outside touch both enabled, a tap outside the popup dismisses it. The
        // transparent background replaces the default frame.
        setFocusable(true);
        setOutsideTouchable(true);
        // Turning clipping off lets the popup extend past the screen edges instead of being pushed
        // back inside.
        setClippingEnabled(false);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    /**
     * 设置气泡中的内容
     */
    public void setBubbleView(View view) {
        LinearLayout bubbleView = new LinearLayout(context);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setStroke(1, Color.parseColor("#E5E5E5"));
        background.setCornerRadius(DensityUtil.dip2px(context, 6));
        bubbleView.setBackgroundDrawable(background);
        int padding = DensityUtil.dip2px(context, 8);
        bubbleView.setPadding(padding, padding, padding, padding);
        bubbleView.addView(view);
        setContentView(bubbleView);
    }

    /**
     * @param anchor           参照的锚点视图
     * @param gravity          Gravity.TOP 显示在单词上方，否则在下方
     * @param y                单词的横坐标（与 xOffset 相同，未单独使用）
     * @param xOffset          相对锚点的横向偏移
     * @param showOffsetY      单词下边界相对锚点的纵向距离
     * @param adjustPos        单词上边界相对锚点的纵向距离
     * @param firstLineBottomY 单词所在第一行的下边界（未使用）
     */
    public void show(View anchor, int gravity, float y, int xOffset, int showOffsetY, int adjustPos, int firstLineBottomY) {
        View content = getContentView();
        // Zero specs are UNSPECIFIED, so this measure gives the bubble's natural size, which is
        // needed to centre it and to lift it above the word.
        content.measure(0, 0);
        int width = content.getMeasuredWidth();
        int height = content.getMeasuredHeight();
        //气泡水平居中于单词，不超出屏幕左边
        int x = Math.max(0, xOffset - width / 2);
        // Above the word, the bubble's top sits height pixels above the word's top; for example,
        // adjustPos 40 and height 60 give -20. Below the word, it starts at the word's bottom.
        int offsetY = gravity == Gravity.TOP ? adjustPos - height : showOffsetY;
        // A popup that is already open is moved in place; passing -1 keeps its current width and
        // height.
        if (isShowing()) {
            update(anchor, x, offsetY, -1, -1);
        } else {
            showAsDropDown(anchor, x, offsetY);
        }
    }
}
