/*
 * Connects the listen-and-write screen's views to the activity's fields and click handlers. bind
 * looks up each view by id in the source, casts it into the matching field of the target, and
 * wires four of those views to target methods. unbind clears the same thirteen fields. bind has to
 * run after the layout is set, because every lookup is required.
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

public class WriteAnswerByListeningActivity$$ViewBinder<T extends WriteAnswerByListeningActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with this description if the id is absent, so a layout missing any
    // of these views fails at bind time instead of leaving a null field. The same view reference
    // then receives the click listener.
    view = finder.findRequiredView(source, R.id.titlebar_back_iv, "field 'titlebarBackIv' and method 'goBack'");
    target.titlebarBackIv = finder.castView(view, R.id.titlebar_back_iv, "field 'titlebarBackIv'");
    // The debouncing listener ignores taps that arrive in quick succession, so a fast double tap
    // on back reaches goBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
    view = finder.findRequiredView(source, R.id.titlebar_title_tv, "field 'titlebarTitleTv'");
    target.titlebarTitleTv = finder.castView(view, R.id.titlebar_title_tv, "field 'titlebarTitleTv'");
    view = finder.findRequiredView(source, R.id.titlebar_right_iv, "field 'titlebarRightIv'");
    target.titlebarRightIv = finder.castView(view, R.id.titlebar_right_iv, "field 'titlebarRightIv'");
    view = finder.findRequiredView(source, R.id.titlebar_right_tv, "field 'titlebarRightTv'");
    target.titlebarRightTv = finder.castView(view, R.id.titlebar_right_tv, "field 'titlebarRightTv'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // The play/pause icon both fills startOrPauseIv and sends taps to doStartOrPause, which flips
    // the activity's paused flag.
    view = finder.findRequiredView(source, R.id.start_or_pause_iv, "field 'startOrPauseIv' and method 'doStartOrPause'");
    target.startOrPauseIv = finder.castView(view, R.id.start_or_pause_iv, "field 'startOrPauseIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doStartOrPause();
      }
    });
    view = finder.findRequiredView(source, R.id.speed_tv, "field 'speedTv'");
    target.speedTv = finder.castView(view, R.id.speed_tv, "field 'speedTv'");
    // Taps anywhere on the speed row, not only on speedTv, open the speed popup through
    // showChangeSpeed.
    view = finder.findRequiredView(source, R.id.change_speed_layout, "field 'changeSpeedLayout' and method 'showChangeSpeed'");
    target.changeSpeedLayout = finder.castView(view, R.id.change_speed_layout, "field 'changeSpeedLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showChangeSpeed();
      }
    });
    view = finder.findRequiredView(source, R.id.state_layout, "field 'stateLayout'");
    target.stateLayout = finder.castView(view, R.id.state_layout, "field 'stateLayout'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.container, "field 'mContainer'");
    target.mContainer = finder.castView(view, R.id.container, "field 'mContainer'");
    view = finder.findRequiredView(source, R.id.next_tv, "field 'mNextTv'");
    target.mNextTv = finder.castView(view, R.id.next_tv, "field 'mNextTv'");
    // Only mNextLayout takes clicks for advancing. mNextTv is bound on its own so the activity can
    // change its label on the last page.
    view = finder.findRequiredView(source, R.id.next_layout, "field 'mNextLayout' and method 'nextPager'");
    target.mNextLayout = finder.castView(view, R.id.next_layout, "field 'mNextLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextPager();
      }
    });
  }

  /**
   * Clears every field set in bind so the activity stops holding the views. The click listeners
   * set on those views are not removed here.
   */
  @Override public void unbind(T target) {
    target.titlebarBackIv = null;
    target.titlebarTitleTv = null;
    target.titlebarRightIv = null;
    target.titlebarRightTv = null;
    target.toolbar = null;
    target.startOrPauseIv = null;
    target.speedTv = null;
    target.changeSpeedLayout = null;
    target.stateLayout = null;
    target.viewpager = null;
    target.mContainer = null;
    target.mNextTv = null;
    target.mNextLayout = null;
  }
}
