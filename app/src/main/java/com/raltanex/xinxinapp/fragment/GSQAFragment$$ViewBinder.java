/*
 * Binds GSQAFragment's listview field to the required R.id.listview view, and unbind sets it back
 * to null.
 */
package com.raltanex.xinxinapp.fragment;

import android.view.View;

import butterknife.ButterKnife;

import cn.calmeria.rocky.R;

public class GSQAFragment$$ViewBinder<T extends GSQAFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
  }

  @Override public void unbind(T target) {
    target.listview = null;
  }
}
