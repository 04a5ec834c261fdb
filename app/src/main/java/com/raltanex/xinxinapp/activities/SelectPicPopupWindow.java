/*
 * Builds a full-width popup from a layout holding a take-photo button and a pick-photo button,
 * both wired to the caller's listener.
 */
package com.raltanex.xinxinapp.activities;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.calmeria.rocky.R;

/**
 * 底部弹出的选图窗口：拍照或从相册选择，点击交给调用者的监听
 */
public class SelectPicPopupWindow extends PopupWindow {

    public SelectPicPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        View menuView = LayoutInflater.from(context).inflate(R.layout.popup_select_pic, null);
        // One listener serves both buttons, so the caller tells them apart by the id of the
        // clicked view.
        menuView.findViewById(R.id.btn_take_photo).setOnClickListener(itemsOnClick);
        menuView.findViewById(R.id.btn_pick_photo).setOnClickListener(itemsOnClick);
        setContentView(menuView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable so the popup takes key input, which lets the back key close it.
        setFocusable(true);
        // 有背景时点击窗口外面可关闭
        setBackgroundDrawable(new ColorDrawable(0));
    }
}
