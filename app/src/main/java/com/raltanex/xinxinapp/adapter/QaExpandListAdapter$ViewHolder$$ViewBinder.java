/*
 * Looks up each of the five views a Q&A row holder needs by resource id within the given source
 * and stores them in the holder's fields, each cast to that field's declared type; unbind later
 * clears the same fields. The description strings passed along name the target field, so a missing
 * view or a wrong type is reported against that field.
 */
package com.raltanex.xinxinapp.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.calmeria.rocky.R;

public class QaExpandListAdapter$ViewHolder$$ViewBinder<T extends QaExpandListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails instead of returning null when an id is absent, so every id here must
   * exist in the inflated row layout; each cast uses the view found just before it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txtQTag, "field 'mTxtQTag'");
    target.mTxtQTag = finder.castView(view, R.id.txtQTag, "field 'mTxtQTag'");
    view = finder.findRequiredView(source, R.id.txtQContent, "field 'mTxtQContent'");
    target.mTxtQContent = finder.castView(view, R.id.txtQContent, "field 'mTxtQContent'");
    view = finder.findRequiredView(source, R.id.txtQUser, "field 'mTxtQUser'");
    target.mTxtQUser = finder.castView(view, R.id.txtQUser, "field 'mTxtQUser'");
    view = finder.findRequiredView(source, R.id.txtQTime, "field 'mTxtQTime'");
    target.mTxtQTime = finder.castView(view, R.id.txtQTime, "field 'mTxtQTime'");
    view = finder.findRequiredView(source, R.id.relQuestion, "field 'mRelQuestion'");
    target.mRelQuestion = finder.castView(view, R.id.relQuestion, "field 'mRelQuestion'");
  }

  /**
   * Nulls exactly the fields that bind set, so the holder no longer references the row views.
   */
  @Override public void unbind(T target) {
    target.mTxtQTag = null;
    target.mTxtQContent = null;
    target.mTxtQUser = null;
    target.mTxtQTime = null;
    target.mRelQuestion = null;
  }
}
