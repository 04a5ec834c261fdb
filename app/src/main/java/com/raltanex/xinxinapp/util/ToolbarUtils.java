/*
 * Wraps a title-bar layout: the constructors look up the bar and its child views once, and the
 * chainable setters then change those views. Each setter checks its view for null and returns
 * this, so calls can be strung together on one line. The listener setters attach a listener only
 * if the view is visible at that moment, so the matching visibility setter has to run first. The
 * title setter splits its text on a literal "/n" marker into a title and a subtitle.
 */
package com.raltanex.xinxinapp.util;

import android.app.Activity;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.calmeria.rocky.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class ToolbarUtils {
    // 背景
    private RelativeLayout toolbar;
    // 标题
    private TextView tv_titlebar_title;
    /**
     * Shown only when the title text passed in holds the "/n" marker; otherwise it is hidden and
     * emptied.
     */
    private TextView tv_titlebar_title_sub;
    // 左文字按钮
    private TextView tv_titlebar_left;
    // 右文字按钮
    private TextView tv_titlebar_right;
    // 左图片按钮
    private ImageView iv_titlebar_back;
    // 右图片按钮
    private ImageView iv_titlebar_right;
    // 下边线
    private View bottomLine;
    /**
     * The activity's current content must hold a RelativeLayout with id toolbar; if it is missing,
     * the lookups that follow fail with a NullPointerException. A child the layout lacks stays
     * null, which is why every setter checks for null.
     */
    public ToolbarUtils(Activity activity) {
        // 背景
        toolbar = (RelativeLayout) activity.findViewById(R.id.toolbar);
        // 标题
        tv_titlebar_title = (TextView) toolbar.findViewById(R.id.tv_titlebar_title);
        tv_titlebar_title_sub = (TextView) toolbar.findViewById(R.id.tv_titlebar_title_sub);
        // 左文字按钮
        tv_titlebar_left = (TextView) toolbar.findViewById(R.id.tv_titlebar_left);
        // 右文字按钮
        tv_titlebar_right = (TextView) toolbar.findViewById(R.id.tv_titlebar_right);
        // 左图片按钮
        iv_titlebar_back = (ImageView) toolbar.findViewById(R.id.iv_titlebar_back);
        // 右图片按钮
        iv_titlebar_right = (ImageView)toolbar.findViewById(R.id.iv_titlebar_right);
        // 下边线
        bottomLine = toolbar.findViewById(R.id.view_toolbar_bottom_line);
    }
    /**
     * The passed view must itself be the toolbar RelativeLayout; any other view type fails the
     * cast with a ClassCastException.
     */
    public ToolbarUtils(View view) {
        // 背景
        toolbar = (RelativeLayout) view;
        // 标题
        tv_titlebar_title = (TextView) toolbar.findViewById(R.id.tv_titlebar_title);
        tv_titlebar_title_sub = (TextView) toolbar.findViewById(R.id.tv_titlebar_title_sub);
        tv_titlebar_left = (TextView) toolbar.findViewById(R.id.tv_titlebar_left);
        // 右文字按钮
        tv_titlebar_right = (TextView) toolbar.findViewById(R.id.tv_titlebar_right);
        // 左图片按钮
        iv_titlebar_back = (ImageView) toolbar.findViewById(R.id.iv_titlebar_back);
        // 右图片按钮
        iv_titlebar_right = (ImageView)toolbar.findViewById(R.id.iv_titlebar_right);
        // 下边线
        bottomLine = toolbar.findViewById(R.id.view_toolbar_bottom_line);
    }
    /** 设置Toolbar背景 */
    public ToolbarUtils setToolbarBg(int color){
        if(toolbar != null){
            toolbar.setBackgroundColor(color);
        }
        return this;
    }
    /** 设置Toolbar是否显示 */
    public ToolbarUtils setToolbarVisible(boolean isVisible){
        if(toolbar != null){
            // GONE removes the bar from layout, so sibling views take over its space rather than
            // leaving a blank gap.
            toolbar.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
        return this;
    }
    /** 设置标题文字 */
    public ToolbarUtils setTitleText(String titleText){
        if(tv_titlebar_title != null){
            // The marker is the two characters slash and n, not a newline escape; for example,
            // "Orders/nToday" becomes the title "Orders" and the subtitle "Today".
            if (!TextUtils.isEmpty(titleText) && titleText.contains("/n")){
                if (tv_titlebar_title_sub != null) {
                    tv_titlebar_title_sub.setVisibility(View.VISIBLE);
                }
                // Only the first marker splits the text, so "A/nB/nC" gives the title "A" and the
                // subtitle "B/nC".
                int index = titleText.indexOf("/n");
                String title = titleText.substring(0, index);
                LogUtils.logMe(title+", titleText:"+titleText);
                String subTitle = "";
                // If the marker ends the string, as in "Orders/n" (index 6, length 8), the
                // substring starts at the length and the subtitle is empty.
                if (titleText.length() >= (index + 2)) {
                    subTitle = titleText.substring(index + 2);
                }

                // A title longer than 9 characters is set to 14sp and anything shorter to 16sp,
                // kept to one line; a 10-character title gets 14sp. An empty title, from text that
                // starts with "/n", leaves the size alone.
                if (!TextUtils.isEmpty(title)) {
                    tv_titlebar_title.setLines(1);
                    tv_titlebar_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, (title.length() > 9 ? 14 : 16));
                }
                tv_titlebar_title.setText(title);
                if (tv_titlebar_title_sub != null) {
                    tv_titlebar_title_sub.setText(subTitle);
                }
            } else {
                // Hiding and clearing the subtitle means text from an earlier split call does not
                // linger, but the size and single-line setting applied in that call stay in
                // effect.
                if (tv_titlebar_title_sub != null) {
                    tv_titlebar_title_sub.setVisibility(View.GONE);
                }
                tv_titlebar_title.setText(titleText);
                if (tv_titlebar_title_sub != null) {
                    tv_titlebar_title_sub.setText("");
                }
            }
        }
        return this;
    }
    /** 设置左侧图片按钮是否显示 */
    public ToolbarUtils setLeftIconVisible(boolean visible){
        if(iv_titlebar_back != null){
            iv_titlebar_back.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        return this;
    }
    /** 设置右侧图片按钮是否显示 */
    public ToolbarUtils setRightIconVisible(boolean visible){
        if(iv_titlebar_right != null){
            iv_titlebar_right.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        return this;
    }
    /** 设置右侧图片按钮图片 */
    public ToolbarUtils setRightIconRes(@DrawableRes int iconRes){
        if(iv_titlebar_right != null){
            iv_titlebar_right.setImageResource(iconRes);
        }
        return this;
    }
    /** 设置右侧图片按钮图片 */
    public ToolbarUtils setRightIconRes(Activity activity, String imgUrl){
        if(iv_titlebar_right != null){
            // Glide loads the URL asynchronously into the right icon, tied to the activity's
            // lifecycle. It shows the placeholder drawable while loading and the same drawable if
            // loading fails. DiskCacheStrategy.ALL caches both the source image and the
            // transformed result.
            Glide.with(activity)
                    .load(imgUrl)
                    .centerCrop()
                    .dontAnimate()
                    .placeholder(R.drawable.img)
                    .error(R.drawable.img)
                    .transform(new GlideRoundTransform(activity, 2))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .into(iv_titlebar_right);
        }
        return this;
    }
    /** 设置左侧文字按钮是否显示 */
    public ToolbarUtils setLeftTextVisible(boolean visible){
        if(tv_titlebar_left != null){
            tv_titlebar_left.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        return this;
    }
    /** 设置左侧文字按钮文字 */
    public ToolbarUtils setLeftText(String text){
        if(tv_titlebar_left != null){
            tv_titlebar_left.setText(text);
        }
        return this;
    }
    /** 设置右侧文字按钮是否显示 */
    public ToolbarUtils setRightTextVisible(boolean visible){
        if(tv_titlebar_right != null){
            tv_titlebar_right.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        return this;
    }
    /** 设置右侧文字按钮颜色 */
    public ToolbarUtils setRightTextColor(int color) {
        if(tv_titlebar_right != null){
            tv_titlebar_right.setTextColor(color);
        }
        return this;
    }

    /** 设置右侧文字按钮文字 */
    public ToolbarUtils setRightText(String text){
        if(tv_titlebar_right != null){
            tv_titlebar_right.setText(text);
        }
        return this;
    }
    /** 设置左侧图片按钮点击事件 */
    public ToolbarUtils setLeftIconClickListener(View.OnClickListener listener){
        // If the icon is not visible right now, the listener is silently dropped, so call
        // setLeftIconVisible(true) first.
        if(iv_titlebar_back != null && iv_titlebar_back.getVisibility() == View.VISIBLE){
            iv_titlebar_back.setOnClickListener(listener);
        }
        return this;
    }
    /** 设置右侧图片按钮点击事件 */
    public ToolbarUtils setRightIconClickListener(View.OnClickListener listener){
        // The same rule applies here: the listener is attached only while the right icon is
        // visible, so call setRightIconVisible(true) beforehand.
        if(iv_titlebar_right != null && iv_titlebar_right.getVisibility() == View.VISIBLE){
            iv_titlebar_right.setOnClickListener(listener);
        }
        return this;
    }
    /** 设置左侧文字按钮点击事件 */
    public ToolbarUtils setLeftTextClickListener(View.OnClickListener listener){
        // The listener is dropped unless setLeftTextVisible(true) has already made the left text
        // visible.
        if(tv_titlebar_left != null && tv_titlebar_left.getVisibility() == View.VISIBLE){
            tv_titlebar_left.setOnClickListener(listener);
        }
        return this;
    }
    /** 设置右侧文字按钮点击事件 */
    public ToolbarUtils setRightTextClickListener(View.OnClickListener listener){
        // The listener is dropped unless setRightTextVisible(true) has already made the right text
        // visible.
        if(tv_titlebar_right != null && tv_titlebar_right.getVisibility() == View.VISIBLE){
            tv_titlebar_right.setOnClickListener(listener);
        }
        return this;
    }
    //隐藏下边线
    public void hideBottomLine(){
        if(bottomLine == null){
            return;
        }
        bottomLine.setVisibility(View.GONE);
    }
}
