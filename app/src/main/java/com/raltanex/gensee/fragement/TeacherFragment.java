/*
 * Builds the teacher information panel shown on a live page. It inflates teacher_detail and reads
 * a LiveBean stored in the arguments under "option". Each text view is filled only when its value
 * is non-empty, and the teacher image is loaded through Glide with a circle transform.
 */
package com.raltanex.gensee.fragement;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.calmeria.rocky.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.raltanex.xinxinapp.bean.LiveBean;
import com.raltanex.xinxinapp.util.GlideCircleTransform;

/**
 * @描述: 直播页面老师信息
 */
@SuppressLint("ValidFragment")
public class TeacherFragment extends Fragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with no parent, so it is not attached here. The fragment manager
        // attaches the returned view.
        View view = inflater.inflate(R.layout.teacher_detail, null);
        ImageView iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
        TextView tv_name_ch = (TextView) view.findViewById(R.id.tv_name_ch);
        TextView tv_name_en = (TextView) view.findViewById(R.id.tv_name_en);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        // getArguments() must be non-null, so the fragment has to be created with a Bundle. If the
        // "option" key is absent, options is null and the view keeps its layout defaults.
        LiveBean options = (LiveBean) getArguments().getSerializable("option");
        if(null != options){
            // VISIBLE is only set here, so an empty name leaves the view with whatever visibility
            // the layout gives it.
            if(!TextUtils.isEmpty(options.getTeacherName())){
                tv_name_ch.setVisibility(View.VISIBLE);
                tv_name_ch.setText("中文名："+options.getTeacherName());
            }
            if(!TextUtils.isEmpty(options.getTeacherNameEn())){
                tv_name_en.setVisibility(View.VISIBLE);
                tv_name_en.setText("英文名："+options.getTeacherNameEn());
            }
            if(!TextUtils.isEmpty(options.getTeacherIntroduce())){
                // Turns the two-character sequence backslash-n into a real line break, so stored
                // text "A\nB" shows as two lines.
                tv_content.setText(options.getTeacherIntroduce().replace("\\n","\n"));
            }
            // DiskCacheStrategy.ALL caches both the source image and the transformed result, so
            // later loads can reuse the circular bitmap.
            Glide.with(getActivity())
                    .load(options.getTeacherImg()).centerCrop()
                    .transform(new BitmapTransformation[]{new GlideCircleTransform(getActivity())})
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(iv_icon);
        }
        return view;
    }
}
