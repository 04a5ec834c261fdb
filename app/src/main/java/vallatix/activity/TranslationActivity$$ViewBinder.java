/*
 * Connects a TranslationActivity to its inflated layout. bind looks up each title-bar, pager and
 * next-button view by id, casts it to the type of the target's field and stores it there. It also
 * puts click listeners on the back icon and the next layout, which call goBack and go2Next. unbind
 * clears the same ten fields, so afterwards the target holds no view references. The fields are
 * written directly, so they cannot be private in the activity.
 */
package vallatix.activity;

import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.calmeria.rocky.R;

import vallatix.view.NoSlideViewpager;

public class TranslationActivity$$ViewBinder<T extends TranslationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; it must still hold the back icon or the next layout
    // when the following setOnClickListener runs, because the listener goes on that view.
    View view;
    // findRequiredView fails with an error that quotes the description text when the id is absent,
    // so every one of these ids must exist in the bound layout; castView fails if the view is not
    // of the field's type.
    view = finder.findRequiredView(source, R.id.titlebar_back_iv, "field 'titlebarBackIv' and method 'goBack'");
    target.titlebarBackIv = finder.castView(view, R.id.titlebar_back_iv, "field 'titlebarBackIv'");
    // DebouncingOnClickListener ignores repeat taps that arrive too soon after one it has handled,
    // so a quick double tap on the back icon calls goBack only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goBack();
      }
    });
    view = finder.findRequiredView(source, R.id.titlebar_title_tv, "field 'titlebarTitleTv'");
    target.titlebarTitleTv = finder.castView(view, R.id.titlebar_title_tv, "field 'titlebarTitleTv'");
    view = finder.findRequiredView(source, R.id.titlebar_right_iv, "field 'titlebarRightIv'");
    target.titlebarRightIv = finder.castView(view, R.id.titlebar_right_iv, "field 'titlebarRightIv'");
    view = finder.findRequiredView(source, R.id.titlebar_right_tv, "field 'mTitlebarRightTv'");
    target.mTitlebarRightTv = finder.castView(view, R.id.titlebar_right_tv, "field 'mTitlebarRightTv'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.bottom_image, "field 'mBottomImage'");
    target.mBottomImage = finder.castView(view, R.id.bottom_image, "field 'mBottomImage'");
    view = finder.findRequiredView(source, R.id.container, "field 'mContainer'");
    target.mContainer = finder.castView(view, R.id.container, "field 'mContainer'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewpager'");
    target.mViewpager = finder.castView(view, R.id.viewpager, "field 'mViewpager'");
    view = finder.findRequiredView(source, R.id.next_tv, "field 'mNextTv'");
    target.mNextTv = finder.castView(view, R.id.next_tv, "field 'mNextTv'");
    // Same pattern for next_layout: a tap calls go2Next, which either advances the pager or shows
    // the finished dialog.
    view = finder.findRequiredView(source, R.id.next_layout, "field 'mNextLayout' and method 'go2Next'");
    target.mNextLayout = finder.castView(view, R.id.next_layout, "field 'mNextLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.go2Next();
      }
    });
  }

  /**
   * Nulls every field that bind set; a field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.titlebarBackIv = null;
    target.titlebarTitleTv = null;
    target.titlebarRightIv = null;
    target.mTitlebarRightTv = null;
    target.toolbar = null;
    target.mBottomImage = null;
    target.mContainer = null;
    target.mViewpager = null;
    target.mNextTv = null;
    target.mNextLayout = null;
  }
}
