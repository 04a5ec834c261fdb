package com.raltanex.xinxinapp.activities;

import android.support.v4.app.Fragment;

/**
 * 首页 Fragment 的基类：宿主 Activity 把返回键交给当前页面
 */
public abstract class BaseFragment extends Fragment {

    /**
     * @return 页面已处理返回键时为 true
     */
    public abstract boolean onBackPressed();
}
