/*
 * Configures a toolbar view in an activity by wrapping the view found by id in a ToolbarUtils and
 * chaining its setters, with one static method per layout of left icon, left text, title, right
 * text and right icon. showToolBarByType is the entry point driven by a ToolbarBean: it turns the
 * bean's type string into a number and dispatches to the right-text or right-icon layout, always
 * against R.id.toolbar_test. The other methods take the toolbar id from the caller and can be
 * called directly. No state is kept between calls; each call wraps the view anew and applies its
 * setters again.
 */
package com.raltanex.xinxinapp.util;

import android.app.Activity;
import android.graphics.Color;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.calmeria.rocky.R;

import com.raltanex.xinxinapp.bean.ToolbarBean;

public class ToolbarUtilsManager {
    public ToolbarUtilsManager() {

    }

    /**
     * Only the bean's type picks the layout; the title and listeners come from the caller, and the
     * bean supplies the right-side text, color, image and the alternate click text.
     */
    public static void showToolBarByType(final Activity activity, @NonNull final ToolbarBean toolbarBean, String title,
                                         View.OnClickListener leftClickListener,
                                         View.OnClickListener leftClickListener2,
                                         View.OnClickListener rightClickListener,
                                         View.OnClickListener rightClickListener2,
                                         View.OnClickListener rightClickListener3,
                                         View.OnClickListener rightTextClickListenerH5) {

        // A null bean is treated like an empty type, so the method returns before touching the
        // activity.
        String type = toolbarBean == null ? "" : toolbarBean.getType();
        if (TextUtils.isEmpty(type)) {
            return;
        }
        // -1 doubles as the failure marker: a type like "abc" throws NumberFormatException, the
        // catch leaves -1 and the method returns; a literal "-1" is rejected the same way.
        int finalType = -1;
        try {
            finalType = Integer.valueOf(type);
        } catch (NumberFormatException e) {

        }
        if (finalType == -1) {
            return;
        }
        // Types 1 and 4 show a right text, and 2 and 3 a right icon; any other number, such as
        // "5", falls to default and changes nothing.
        switch (finalType) {
            // Type 1 shows the bean's right text, and rightClickListener handles its clicks.
            case 1:
                showToolBar_leftIcon_title_rightText(activity,
                        R.id.toolbar_test,
                        title,
                        toolbarBean.getRightBtnTitle(),
                        toolbarBean.getRightBtnTextColor(),
                        leftClickListener,
                        rightClickListener);
                break;
            // Types 2 and 3 build the same icon layout from the bean's image and differ only in
            // which listener they attach, rightClickListener2 or rightClickListener3.
            case 2:
                showToolBar_leftIcon_title_rightIcon(activity,
                        R.id.toolbar_test,
                        title,
                        toolbarBean.getRightBtnImage(),
                        leftClickListener,
                        rightClickListener2);
                break;
            case 3:
                showToolBar_leftIcon_title_rightIcon(activity,
                        R.id.toolbar_test,
                        title,
                        toolbarBean.getRightBtnImage(),
                        leftClickListener,
                        rightClickListener3);
                break;
            // Type 4 makes the right text a toggle: the listener below swaps the label itself
            // before passing the click on.
            case 4:
                showToolBar_leftIcon_title_rightText(activity, R.id.toolbar_test,
                        title,
                        toolbarBean.getRightBtnTitle(),
                        toolbarBean.getRightBtnTextColor(),
                        leftClickListener,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Each click looks up the toolbar and its right TextView again, so
                                // the swap acts on whatever text is shown at that moment.
                                if (activity != null) {
                                    View toolbar_test = activity.findViewById(R.id.toolbar_test);
                                    TextView tvRightText = toolbar_test.findViewById(R.id.tv_titlebar_right);
                                    //文字切换
                                    if (!TextUtils.isEmpty(toolbarBean.getRightBtnTitle()) && toolbarBean.getRightBtnTitle().equals(tvRightText.getText().toString())) {
                                        // If the shown text equals the bean's non-empty right
                                        // title, it switches to the click text, otherwise back to
                                        // the title; for example, with title Edit and click text
                                        // Done, clicks alternate Edit, Done, Edit.
                                        ToolbarUtils toolbarUtils = new ToolbarUtils(toolbar_test);
                                        toolbarUtils.setRightText(toolbarBean.getRightBtnClickText());
                                    } else {
                                        ToolbarUtils toolbarUtils = new ToolbarUtils(toolbar_test);
                                        toolbarUtils.setRightText(toolbarBean.getRightBtnTitle());
                                    }
                                }
                                // The caller's H5 listener runs after the swap, only when one was
                                // passed, and receives the clicked view.
                                if (rightTextClickListenerH5 != null) {
                                    rightTextClickListenerH5.onClick(v);
                                }
                            }
                        });
                break;
            default:
                break;
        }
    }

    /** 显示toolbar：左icon，中title，右text */
    public static void showToolBar_leftIcon_title_rightText(Activity activity,
                                                            @IdRes int toolbarId,
                                                            String title,
                                                            String rightText,
                                                            String rightTextColor,
                                                            View.OnClickListener leftIconOnClick,
                                                            View.OnClickListener rightTextOnClick) {
        // The left icon is always shown. An empty rightTextColor falls back to #333333; any other
        // value goes to Color.parseColor, which throws IllegalArgumentException for a string it
        // cannot parse, so a form such as #RRGGBB is expected.
        new ToolbarUtils(activity.findViewById(toolbarId))

                .setLeftIconVisible(true)
                .setLeftIconClickListener(leftIconOnClick)
                .setTitleText(title)
                .setRightText(rightText)
                .setRightTextColor(TextUtils.isEmpty(rightTextColor) ? Color.parseColor("#333333") : Color.parseColor(rightTextColor))
                .setRightTextVisible(true)
                .setRightTextClickListener(rightTextOnClick);
    }

    /** 显示toolbar：左icon */
    public static void showToolBar_leftIcon(Activity activity,
                                            @IdRes int toolbarId,
                                            View.OnClickListener leftIconOnClick) {
        new ToolbarUtils(activity.findViewById(toolbarId))

                .setLeftIconVisible(true)
                .setLeftIconClickListener(leftIconOnClick);
    }

    /** 显示toolbar：左icon，左text，中title */
    public static void showToolBar_leftIcon_leftText_title(Activity activity,
                                                           @IdRes int toolbarId,
                                                           String leftText,
                                                           String title,
                                                           View.OnClickListener leftIconOnClick,
                                                           View.OnClickListener leftTextOnClick) {
        // Unlike the title variants, this one gives the left text its own visibility and click
        // listener, separate from those of the left icon.
        new ToolbarUtils(activity.findViewById(toolbarId))

                .setLeftIconVisible(true)
                .setLeftIconClickListener(leftIconOnClick)
                .setLeftText(leftText)
                .setLeftTextVisible(true)
                .setLeftTextClickListener(leftTextOnClick)
                .setTitleText(title);
    }

    /** 显示toolbar：左icon，右icon，透明背景 */
    public static void showToolBar_leftIcon_rightIcon_transparentBg(Activity activity,
                     @IdRes int toolbarId,
                     Object rightIconRes,
                     View.OnClickListener leftIconOnClick,
                     View.OnClickListener rightIconOnClick) {
        // The background is set to transparent in the same chain, and the right icon is made
        // visible before its image is chosen below.
        ToolbarUtils toolbarUtils = new ToolbarUtils(activity.findViewById(toolbarId))

                .setLeftIconVisible(true)
                .setLeftIconClickListener(leftIconOnClick)
                .setRightIconVisible(true)
                .setRightIconClickListener(rightIconOnClick)

                .setToolbarBg(Color.TRANSPARENT);
        // An Integer is taken as a resource id and a String is passed along with the activity; for
        // null or any other type, the icon is made visible but no image is set here.
        if (rightIconRes != null && rightIconRes instanceof Integer) {
            toolbarUtils.setRightIconRes((int) rightIconRes);
        } else if (rightIconRes != null && rightIconRes instanceof String) {
            toolbarUtils.setRightIconRes(activity, (String) rightIconRes);
        }
    }

    /** 显示toolbar：左icon，中title，右icon */
    public static void showToolBar_leftIcon_title_rightIcon(Activity activity,
                                                      @IdRes int toolbarId,
                                                      String title,
                                                      Object rightIconRes,
                                                      View.OnClickListener leftClickListener,
                                                      View.OnClickListener rightClickListener) {
        // Icon handling matches the transparent variant, but here the title is set and the
        // background is not changed.
        ToolbarUtils toolbarUtils = new ToolbarUtils(activity.findViewById(toolbarId))
                .setLeftIconVisible(true)
                .setLeftIconClickListener(leftClickListener)
                .setTitleText(title)
                .setRightIconVisible(true)
                .setRightIconClickListener(rightClickListener);
        if (rightIconRes != null && rightIconRes instanceof Integer) {
            toolbarUtils.setRightIconRes((int) rightIconRes);
        } else if (rightIconRes != null && rightIconRes instanceof String) {
            // A String source is also written to the log before it is applied.
            LogUtils.logMe(rightIconRes.toString());
            toolbarUtils.setRightIconRes(activity, (String) rightIconRes);
        }
    }

    /** 显示toolbar：左icon，中title */
    public static void showToolBar_leftIcon_title(Activity activity,
                                                  @IdRes int toolbarId,
                                                  String title,
                                                  View.OnClickListener leftClickListener) {
        new ToolbarUtils(activity.findViewById(toolbarId))
                .setLeftIconVisible(true)
                .setLeftIconClickListener(leftClickListener)
                .setTitleText(title);
    }

    /** 显示toolbar，设置整个toolbar的显隐 */
    public static void showToolBar_all_visible(Activity activity,
                                               @IdRes int toolbarId,
                                               boolean visible) {
        new ToolbarUtils(activity.findViewById(toolbarId))

                .setToolbarVisible(visible);
    }

    /** 显示toolbar：透明背景 */
    public static void showToolBar_transparentBg(Activity activity,
                                                 @IdRes int toolbarId,
                                                 boolean isTransparent) {
        // True gives a transparent background and false a white one; any other color has to be set
        // some other way.
        if (isTransparent) {
            new ToolbarUtils(activity.findViewById(toolbarId))
                    .setToolbarBg(Color.TRANSPARENT);
        } else {
            new ToolbarUtils(activity.findViewById(toolbarId))
                    .setToolbarBg(Color.WHITE);
        }
    }

    /** 去除toolbar底部线*/
    public static void hideBottomLine(Activity activity, @IdRes int toolbarId) {
        new ToolbarUtils(activity.findViewById(toolbarId)).hideBottomLine();
    }

    /** 设置回退键提示 */
    public static void showToolBar_setBackTitle(Activity activity,
                                                 @IdRes int toolbarId,
                                                 String backTitle) {
            // Sets only the left icon's visibility and the left text; no listener is attached
            // here, so a back action has to be wired by another call such as showToolBar_leftIcon.
            new ToolbarUtils(activity.findViewById(toolbarId))
                    .setLeftIconVisible(true)
                    .setLeftText(backTitle);
    }
}
