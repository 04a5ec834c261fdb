/*
 * Connects the widgets of the write-word-in-sentence screen's layout to fields of the activity and
 * routes three clicks to its methods, through ButterKnife's ViewBinder interface. bind looks up
 * each view by id in source, casts it to the field's type and stores it on the target. unbind
 * later clears those same fields. bind can only succeed once the layout holding every id is in
 * place, because every lookup is required.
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

/**
 * Generic over subclasses of the activity, so one binder serves them all; fields are assigned
 * directly, so they must not be private.
 */
public class WriteWordInSentenceActivity$$ViewBinder<T extends WriteWordInSentenceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused only for the three views that need both a field and a click listener, so each of
    // those is looked up once.
    View view;
    // If the id is absent from source, the lookup fails with an error quoting this description,
    // which names both the field and the method.
    view = finder.findRequiredView(source, R.id.titlebar_back_iv, "field 'titlebarBackIv' and method 'goBack'");
    target.titlebarBackIv = finder.castView(view, R.id.titlebar_back_iv, "field 'titlebarBackIv'");
    // DebouncingOnClickListener ignores clicks that arrive before its reset, posted to the main
    // thread, runs, so a fast double tap calls goBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
    // castView fails with the quoted description if the found view is not of the field's declared
    // type.
    target.titlebarTitleTv = finder.castView(finder.findRequiredView(source, R.id.titlebar_title_tv, "field 'titlebarTitleTv'"), R.id.titlebar_title_tv, "field 'titlebarTitleTv'");
    target.titlebarRightIv = finder.castView(finder.findRequiredView(source, R.id.titlebar_right_iv, "field 'titlebarRightIv'"), R.id.titlebar_right_iv, "field 'titlebarRightIv'");
    target.titlebarRightTv = finder.castView(finder.findRequiredView(source, R.id.titlebar_right_tv, "field 'titlebarRightTv'"), R.id.titlebar_right_tv, "field 'titlebarRightTv'");
    target.toolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
    target.stateLayout = finder.castView(finder.findRequiredView(source, R.id.state_layout, "field 'stateLayout'"), R.id.state_layout, "field 'stateLayout'");
    target.bottomLayout = finder.castView(finder.findRequiredView(source, R.id.bottom_layout, "field 'bottomLayout'"), R.id.bottom_layout, "field 'bottomLayout'");
    target.viewpager = finder.castView(finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'"), R.id.viewpager, "field 'viewpager'");
    target.correctTv = finder.castView(finder.findRequiredView(source, R.id.correct_tv, "field 'correctTv'"), R.id.correct_tv, "field 'correctTv'");
    target.incorrectTv = finder.castView(finder.findRequiredView(source, R.id.incorrect_tv, "field 'incorrectTv'"), R.id.incorrect_tv, "field 'incorrectTv'");
    target.costTimeTv = finder.castView(finder.findRequiredView(source, R.id.cost_time_tv, "field 'costTimeTv'"), R.id.cost_time_tv, "field 'costTimeTv'");
    // Tapping the speed layout runs showChangeSpeed, with the same debounce as the back button.
    view = finder.findRequiredView(source, R.id.change_speed_layout, "field 'changeSpeedLayout' and method 'showChangeSpeed'");
    target.changeSpeedLayout = finder.castView(view, R.id.change_speed_layout, "field 'changeSpeedLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showChangeSpeed();
      }
    });
    target.speedTv = finder.castView(finder.findRequiredView(source, R.id.speed_tv, "field 'speedTv'"), R.id.speed_tv, "field 'speedTv'");
    target.mNextTv = finder.castView(finder.findRequiredView(source, R.id.next_tv, "field 'mNextTv'"), R.id.next_tv, "field 'mNextTv'");
    // Only the layout gets the goNextPager listener; mNextTv, bound just above, has none of its
    // own.
    view = finder.findRequiredView(source, R.id.next_layout, "field 'mNextLayout' and method 'goNextPager'");
    target.mNextLayout = finder.castView(view, R.id.next_layout, "field 'mNextLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goNextPager();
      }
    });
    target.mContainer = finder.castView(finder.findRequiredView(source, R.id.container, "field 'mContainer'"), R.id.container, "field 'mContainer'");
  }

  @Override
  public void unbind(T target) {
    // Nulls exactly the sixteen fields bind set, so the activity holds no views after unbinding;
    // the listeners stay on the views and still reference the target.
    target.titlebarBackIv = null;
    target.titlebarTitleTv = null;
    target.titlebarRightIv = null;
    target.titlebarRightTv = null;
    target.toolbar = null;
    target.stateLayout = null;
    target.bottomLayout = null;
    target.viewpager = null;
    target.correctTv = null;
    target.incorrectTv = null;
    target.costTimeTv = null;
    target.changeSpeedLayout = null;
    target.speedTv = null;
    target.mNextTv = null;
    target.mNextLayout = null;
    target.mContainer = null;
  }
}
