/*
 * Base activity whose only addition is finishActivity, a public wrapper around finish.
 */
package com.raltanex.xinxinapp.activities;

import android.support.v7.app.AppCompatActivity;

/**
 * 网页容器 Activity 的基类
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * 关闭当前页面
     */
    public void finishActivity() {
        finish();
    }
}
