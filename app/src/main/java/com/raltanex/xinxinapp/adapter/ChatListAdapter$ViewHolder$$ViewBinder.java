/*
 * Binds the four child views of a chat list row to the ViewHolder's fields through ButterKnife,
 * looking each one up by its layout id in source, and unbind clears those fields again.
 */
package com.raltanex.xinxinapp.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.calmeria.rocky.R;

public class ChatListAdapter$ViewHolder$$ViewBinder<T extends ChatListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        // Every lookup is required, so a row layout missing any of these ids makes bind fail with
        // an error that names the quoted field.
        target.timeTv = finder.castView((View) finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'"), R.id.time_tv, "field 'timeTv'");
        target.iconIv = finder.castView((View) finder.findRequiredView(source, R.id.icon_iv, "field 'iconIv'"), R.id.icon_iv, "field 'iconIv'");
        target.chatContext = finder.castView((View) finder.findRequiredView(source, R.id.chat_context, "field 'chatContext'"), R.id.chat_context, "field 'chatContext'");
        target.iconAndTextLayout = finder.castView((View) finder.findRequiredView(source, R.id.iconAndTextLayout, "field 'iconAndTextLayout'"), R.id.iconAndTextLayout, "field 'iconAndTextLayout'");
    }

    @Override
    public void unbind(T target) {
        target.timeTv = null;
        target.iconIv = null;
        target.chatContext = null;
        target.iconAndTextLayout = null;
    }
}
