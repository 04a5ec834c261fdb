/*
 * Binds SceneReadActivity's view fields to the views in its layout, looked up by resource id
 * through the ButterKnife Finder, and hooks up two click handlers: the back arrow calls goBack and
 * the next layout calls nextPager. bind must run once the layout is in place, and unbind clears
 * the same thirteen fields so the activity stops holding views after teardown.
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

public class SceneReadActivity$$ViewBinder<T extends SceneReadActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for the two ids that need both a field and a click listener, so each view is looked
    // up only once.
    View view;
    // findRequiredView throws when the id is not found, and this text, naming the field and the
    // method, becomes part of that error message.
    view = finder.findRequiredView(source, R.id.titlebar_back_iv, "field 'titlebarBackIv' and method 'goBack'");
    target.titlebarBackIv = finder.castView(view, R.id.titlebar_back_iv, "field 'titlebarBackIv'");
    // ButterKnife's DebouncingOnClickListener drops clicks that come in quick succession, so a
    // double tap calls goBack only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
    // castView converts the found view to the field's declared type, and the text names the field
    // if that conversion fails.
    target.titlebarTitleTv = finder.castView(finder.findRequiredView(source, R.id.titlebar_title_tv, "field 'titlebarTitleTv'"), R.id.titlebar_title_tv, "field 'titlebarTitleTv'");
    target.titlebarRightIv = finder.castView(finder.findRequiredView(source, R.id.titlebar_right_iv, "field 'titlebarRightIv'"), R.id.titlebar_right_iv, "field 'titlebarRightIv'");
    target.titlebarRightTv = finder.castView(finder.findRequiredView(source, R.id.titlebar_right_tv, "field 'titlebarRightTv'"), R.id.titlebar_right_tv, "field 'titlebarRightTv'");
    target.toolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
    target.viewpager = finder.castView(finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'"), R.id.viewpager, "field 'viewpager'");
    target.talkTv = finder.castView(finder.findRequiredView(source, R.id.talk_tv, "field 'talkTv'"), R.id.talk_tv, "field 'talkTv'");
    target.recordLayout = finder.castView(finder.findRequiredView(source, R.id.record_layout, "field 'recordLayout'"), R.id.record_layout, "field 'recordLayout'");
    target.bottomLayout = finder.castView(finder.findRequiredView(source, R.id.bottom_layout, "field 'bottomLayout'"), R.id.bottom_layout, "field 'bottomLayout'");
    target.mNextTv = finder.castView(finder.findRequiredView(source, R.id.next_tv, "field 'mNextTv'"), R.id.next_tv, "field 'mNextTv'");
    // Same pattern as the back arrow: one lookup serves both the mNextLayout field and the
    // nextPager click handler.
    view = finder.findRequiredView(source, R.id.next_layout, "field 'mNextLayout' and method 'nextPager'");
    target.mNextLayout = finder.castView(view, R.id.next_layout, "field 'mNextLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextPager();
      }
    });
    target.mContainerBottomLayout = finder.castView(finder.findRequiredView(source, R.id.container_bottom_layout, "field 'mContainerBottomLayout'"), R.id.container_bottom_layout, "field 'mContainerBottomLayout'");
    target.mContainer = finder.castView(finder.findRequiredView(source, R.id.container, "field 'mContainer'"), R.id.container, "field 'mContainer'");
  }

  @Override
  public void unbind(T target) {
    // Clears each of the thirteen fields set in bind; the click listeners stay on their views.
    target.titlebarBackIv = null;
    target.titlebarTitleTv = null;
    target.titlebarRightIv = null;
    target.titlebarRightTv = null;
    target.toolbar = null;
    target.viewpager = null;
    target.talkTv = null;
    target.recordLayout = null;
    target.bottomLayout = null;
    target.mNextTv = null;
    target.mNextLayout = null;
    target.mContainerBottomLayout = null;
    target.mContainer = null;
  }
}
