/*
 * Connects three views of the web view screen to the activity's fields by id, and clears them
 * again. bind throws if any of the ids is missing from the layout. unbind sets the same fields to
 * null so the activity no longer holds its views.
 */
package com.raltanex.xinxinapp.activities;

import android.view.View;

import butterknife.ButterKnife;

import cn.calmeria.rocky.R;

public class MyWebViewActivity$$ViewBinder<T extends MyWebViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.webview, "field 'webview'");
    view = finder.findRequiredView(source, R.id.progress_bar_horizontal, "field 'progressBarHorizontal'");
    target.progressBarHorizontal = finder.castView(view, R.id.progress_bar_horizontal, "field 'progressBarHorizontal'");
    view = finder.findRequiredView(source, R.id.bar_horizontal, "field 'barHorizontal'");
    target.barHorizontal = finder.castView(view, R.id.bar_horizontal, "field 'barHorizontal'");
  }

  @Override public void unbind(T target) {
    target.webview = null;
    target.progressBarHorizontal = null;
    target.barHorizontal = null;
  }
}
