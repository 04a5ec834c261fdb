/*
 * Wires MainActivityList's title bar and list views to its fields when bind runs, and clears those
 * same fields in unbind. Each lookup goes through findRequiredView, so an id absent from the
 * layout makes bind fail with the quoted field description instead of leaving a null field.
 * castView then converts the view to the field's declared type.
 */
package vallatix;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.calmeria.rocky.R;

public class MainActivityList$$ViewBinder<T extends MainActivityList> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar_back_iv, "field 'mTitlebarBackIv' and method 'goBack'");
    target.mTitlebarBackIv = finder.castView(view, R.id.titlebar_back_iv, "field 'mTitlebarBackIv'");
    // The back icon is the only view given a click handler here; the listener forwards to goBack,
    // which finishes the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goBack();
      }
    });
    target.mTitlebarTitleTv = finder.castView(finder.findRequiredView(source, R.id.titlebar_title_tv, "field 'mTitlebarTitleTv'"), R.id.titlebar_title_tv, "field 'mTitlebarTitleTv'");
    target.mTitlebarRightIv = finder.castView(finder.findRequiredView(source, R.id.titlebar_right_iv, "field 'mTitlebarRightIv'"), R.id.titlebar_right_iv, "field 'mTitlebarRightIv'");
    target.mTitlebarRightTv = finder.castView(finder.findRequiredView(source, R.id.titlebar_right_tv, "field 'mTitlebarRightTv'"), R.id.titlebar_right_tv, "field 'mTitlebarRightTv'");
    target.mToolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
    target.mMainLayoutList = finder.castView(finder.findRequiredView(source, R.id.main_layout_list, "field 'mMainLayoutList'"), R.id.main_layout_list, "field 'mMainLayoutList'");
  }

  /**
   * Nulls exactly the six fields bind assigned; the back icon's listener is not removed from the
   * view.
   */
  @Override public void unbind(T target) {
    target.mTitlebarBackIv = null;
    target.mTitlebarTitleTv = null;
    target.mTitlebarRightIv = null;
    target.mTitlebarRightTv = null;
    target.mToolbar = null;
    target.mMainLayoutList = null;
  }
}
