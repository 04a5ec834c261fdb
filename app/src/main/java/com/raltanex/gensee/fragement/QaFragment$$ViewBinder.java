/*
 * Binds seven views from QaFragment's layout into the fragment's fields through ButterKnife's
 * Finder, and routes clicks on the send button to the fragment's sendQa method. bind must run
 * before the fragment reads these fields. After unbind they are all null again.
 */
package com.raltanex.gensee.fragement;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.calmeria.rocky.R;

public class QaFragment$$ViewBinder<T extends QaFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mGsQaListView = finder.castView(finder.<android.widget.ExpandableListView>findRequiredView(source, R.id.gsQaListView, "field 'mGsQaListView'"), R.id.gsQaListView, "field 'mGsQaListView'");
        target.mGsQaEdit = finder.castView(finder.<android.widget.EditText>findRequiredView(source, R.id.gsQaEdit, "field 'mGsQaEdit'"), R.id.gsQaEdit, "field 'mGsQaEdit'");
        View view;
        // The found view is kept in a local because the same instance is both cast into mGsQaSend
        // and given the click listener. The message names both the field and the method, so a
        // missing id reports both.
        view = finder.findRequiredView(source, R.id.gsQaSend, "field 'mGsQaSend' and method 'sendQa'");
        target.mGsQaSend = finder.castView(view, R.id.gsQaSend, "field 'mGsQaSend'");
        // ButterKnife's debouncing listener ignores a click that arrives while an earlier click is
        // still being handled, so sendQa is not run twice for one quick double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.sendQa();
            }
        });
        target.mProgressBar = finder.castView(finder.<android.widget.ProgressBar>findRequiredView(source, R.id.progress_bar, "field 'mProgressBar'"), R.id.progress_bar, "field 'mProgressBar'");
        target.mTvTip = finder.castView(finder.<android.widget.TextView>findRequiredView(source, R.id.tv_tip, "field 'mTvTip'"), R.id.tv_tip, "field 'mTvTip'");
        target.mLyLoadingBar = finder.castView(finder.<android.widget.LinearLayout>findRequiredView(source, R.id.ly_loadingBar, "field 'mLyLoadingBar'"), R.id.ly_loadingBar, "field 'mLyLoadingBar'");
        target.mRlTip = finder.castView(finder.<android.widget.RelativeLayout>findRequiredView(source, R.id.rl_tip, "field 'mRlTip'"), R.id.rl_tip, "field 'mRlTip'");
    }

    /**
     * Sets each of the seven fields assigned in bind back to null, so any code that reads them
     * after unbind must check for null.
     */
    @Override public void unbind(T target) {
        target.mGsQaListView = null;
        target.mGsQaEdit = null;
        target.mGsQaSend = null;
        target.mProgressBar = null;
        target.mTvTip = null;
        target.mLyLoadingBar = null;
        target.mRlTip = null;
    }
}
