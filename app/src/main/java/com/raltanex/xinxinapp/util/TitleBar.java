/*
 * Compound title bar that inflates a layout into itself and reads the plain attributes centerText,
 * rightText and noback to fill a center label and an optional right label and to make the
 * background transparent. The left image finishes the activity passed to setParentActivity; until
 * that is called, tapping it does nothing. Getters hand out the child views so callers can
 * customize them.
 */
package com.raltanex.xinxinapp.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.calmeria.rocky.R;

/**
 * 自定义标题栏
 */
public class TitleBar extends LinearLayout {

	private ImageView iv_left;
	private TextView tv_center, tv_right;
	private Activity parentActivity;

	public TitleBar(Context context) {
		super(context);
	}

	public TitleBar(final Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.plugin_titlebar, this);

		// Attributes are looked up with a null namespace, so they must be written without a prefix
		// in the layout XML.
		String centerText = attrs.getAttributeValue(null, "centerText");
		String rightText = attrs.getAttributeValue(null, "rightText");
		boolean noBackground = attrs.getAttributeBooleanValue(null, "noback", false);
		
		iv_left = (ImageView) findViewById(R.id.titlebar_iv_left);

		tv_center = (TextView) findViewById(R.id.titlebar_tv_center);
		tv_right = (TextView) findViewById(R.id.titlebar_tv_right);

		/** title栏显示内容设置 **/
		setCenterText(centerText);
		// Right text is set only when non-empty; otherwise the right label keeps whatever the
		// inflated layout gave it.
		if (!TextUtils.isEmpty(rightText)) {
			setRightText(rightText);
		}
		
		if (noBackground) {
			findViewById(R.id.titlebar).setBackgroundColor(Color.parseColor("#00ffffff"));
		}

		iv_left.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (parentActivity != null) {
					parentActivity.finish();
				}
			}
		});
	}

	public void setParentActivity(Activity parentActivity) {
		this.parentActivity = parentActivity;
	}

	public void setLeftImageResource(int resId) {
		iv_left.setImageResource(resId);
	}
	
	public void setCenterText(String text) {
		tv_center.setText(text);
	}

	public void setRightText(String text) {
		tv_right.setText(text);
		// INVISIBLE keeps the label's space in the layout when the text is null or empty.
		if (TextUtils.isEmpty(text)) {
			tv_right.setVisibility(View.INVISIBLE);
		}else{
			tv_right.setVisibility(View.VISIBLE);	
		}
	}
	


	public ImageView getLeftImageView() {
		return iv_left;
	}

	public TextView getCenterTextView() {
		return tv_center;
	}

	public TextView getRightTextView() {
		return tv_right;
	}

}
