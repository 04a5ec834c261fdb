/*
 * Wires the listening word-selection screen's views to the fields of a
 * SelectWordByListeningActivity target. Every view is looked up by id in the given source and cast
 * to its field's type, so a layout lacking any of these ids fails at bind time. Two views also get
 * click handlers that call the target's goBack and go2Next. unbind later clears the same nine
 * fields that bind filled.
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

public class SelectWordByListeningActivity$$ViewBinder<T extends SelectWordByListeningActivity>
    implements ButterKnife.ViewBinder<T> {
  /**
   * The description strings passed to findRequiredView and castView name the field and method, so
   * an error for a missing or wrongly typed view says which binding failed.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar_back_iv, "field 'titlebarBackIv' and method 'goBack'");
    target.titlebarBackIv = finder.castView(view, R.id.titlebar_back_iv, "field 'titlebarBackIv'");
    // The anonymous listener captures the final target, so a click on the back icon calls goBack
    // on the same activity that was bound.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goBack();
      }
    });
    target.titlebarTitleTv = finder.castView(finder.findRequiredView(source, R.id.titlebar_title_tv, "field 'titlebarTitleTv'"), R.id.titlebar_title_tv, "field 'titlebarTitleTv'");
    target.titlebarRightIv = finder.castView(finder.findRequiredView(source, R.id.titlebar_right_iv, "field 'titlebarRightIv'"), R.id.titlebar_right_iv, "field 'titlebarRightIv'");
    target.titlebarRightTv = finder.castView(finder.findRequiredView(source, R.id.titlebar_right_tv, "field 'titlebarRightTv'"), R.id.titlebar_right_tv, "field 'titlebarRightTv'");
    target.toolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
    target.nextTv = finder.castView(finder.findRequiredView(source, R.id.next_tv, "field 'nextTv'"), R.id.next_tv, "field 'nextTv'");
    // The view is kept in a local variable because it is used twice: once to fill nextLayout and
    // once to attach the listener that calls go2Next.
    view = finder.findRequiredView(source, R.id.next_layout, "field 'nextLayout' and method 'go2Next'");
    target.nextLayout = finder.castView(view, R.id.next_layout, "field 'nextLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.go2Next();
      }
    });
    target.viewpager = finder.castView(finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'"), R.id.viewpager, "field 'viewpager'");
    target.container = finder.castView(finder.findRequiredView(source, R.id.container, "field 'container'"), R.id.container, "field 'container'");
  }

  /**
   * Only the field references are nulled here; the listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.titlebarBackIv = null;
    target.titlebarTitleTv = null;
    target.titlebarRightIv = null;
    target.titlebarRightTv = null;
    target.toolbar = null;
    target.nextTv = null;
    target.nextLayout = null;
    target.viewpager = null;
    target.container = null;
  }
}
