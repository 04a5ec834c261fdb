/*
 * Connects a ChatFragment's view fields and click handlers to views found by resource id in a
 * source view hierarchy, through ButterKnife. bind looks up each required view, casts it and
 * stores it on the target. It also makes the send and share buttons call the target's send() and
 * share() through debouncing listeners. unbind clears the same seven fields, so bind must run
 * before the fields are used.
 */
package com.raltanex.xinxinapp.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.calmeria.rocky.R;

public class ChatFragment$$ViewBinder<T extends com.raltanex.xinxinapp.fragment.ChatFragment> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when no view has this id, and the description string names the field
    // in that error.
    view = finder.findRequiredView(source, R.id.edittalking, "field 'edittalking'");
    target.edittalking = finder.castView(view, R.id.edittalking, "field 'edittalking'");
    view = finder.findRequiredView(source, R.id.send_tv, "field 'sendTv' and method 'send'");
    target.sendTv = finder.castView(view, R.id.send_tv, "field 'sendTv'");
    // The listener goes on the send view just looked up, because view is reassigned for each
    // lookup and is still the send view here. Rapid repeat clicks are ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.send();
      }
    });
    view = finder.findRequiredView(source, R.id.bottom_layout, "field 'bottomLayout'");
    target.bottomLayout = finder.castView(view, R.id.bottom_layout, "field 'bottomLayout'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.share_btn, "field 'shareBtn' and method 'share'");
    target.shareBtn = finder.castView(view, R.id.share_btn, "field 'shareBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.share();
      }
    });
    view = finder.findRequiredView(source, R.id.float_action_button, "field 'mFloatActionButton'");
    target.mFloatActionButton = finder.castView(view, R.id.float_action_button, "field 'mFloatActionButton'");
    view = finder.findRequiredView(source, R.id.upload_log_bt, "field 'mUploadLogBt'");
    target.mUploadLogBt = finder.castView(view, R.id.upload_log_bt, "field 'mUploadLogBt'");
  }

  @Override public void unbind(
    T target
  ) {
    // Clearing every bound field lets the fragment drop its references once its view hierarchy is
    // gone.
    target.edittalking = null;
    target.sendTv = null;
    target.bottomLayout = null;
    target.listview = null;
    target.shareBtn = null;
    target.mFloatActionButton = null;
    target.mUploadLogBt = null;
  }
}
