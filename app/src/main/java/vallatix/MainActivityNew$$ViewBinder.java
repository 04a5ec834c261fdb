/*
 * Connects MainActivityNew's menu buttons. For each id, bind finds the required view in the source
 * and sets a debouncing click listener that calls the matching handler method on the activity.
 * Three of those views are also stored in fields. Sixteen buttons are wired: fifteen open practice
 * screens and one opens the download list. The lookups do not depend on each other, but any id
 * missing from the layout makes bind fail at that lookup, so the layout must contain all sixteen.
 */
package vallatix;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.calmeria.rocky.R;

public class MainActivityNew$$ViewBinder<T extends MainActivityNew> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each listener captures target rather than view, so
    // reassigning view does not affect listeners already set.
    View view;
    // The description names both the field and the method, so a missing-view failure reports
    // everything that needed this id.
    view = finder.findRequiredView(source, R.id.first_btn, "field 'firstBtn' and method 'go2First'");
    target.firstBtn = finder.castView(view, R.id.first_btn, "field 'firstBtn'");
    // DebouncingOnClickListener ignores a repeat click that arrives before it re-enables itself on
    // the main thread, so a quick double tap starts one activity rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.go2First();
      }
    });
    view = finder.findRequiredView(source, R.id.second_btn, "field 'secondBtn' and method 'go2Second'");
    target.secondBtn = finder.castView(view, R.id.second_btn, "field 'secondBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.go2Second();
      }
    });
    view = finder.findRequiredView(source, R.id.six_btn, "field 'sixBtn' and method 'go2Six'");
    target.sixBtn = finder.castView(view, R.id.six_btn, "field 'sixBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.go2Six();
      }
    });
    // From here on the buttons only need a click handler, so their views are not stored in any
    // field.
    view = finder.findRequiredView(source, R.id.seven_btn, "method 'go2Seven'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.go2Seven();
      }
    });
    view = finder.findRequiredView(source, R.id.third_btn, "method 'go2Third'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.go2Third();
      }
    });
    view = finder.findRequiredView(source, R.id.fifth_btn, "method 'go2Fifth'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.go2Fifth();
      }
    });
    view = finder.findRequiredView(source, R.id.ninth_btn, "method 'go2Ninth'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.go2Ninth();
      }
    });
    // The eight_btn id calls go2Eighth; each id here must name the same method that carries the
    // matching @OnClick in MainActivityNew.
    view = finder.findRequiredView(source, R.id.eight_btn, "method 'go2Eighth'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.go2Eighth();
      }
    });
    view = finder.findRequiredView(source, R.id.eleven_btn, "method 'go2Eleven_btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.go2Eleven_btn();
      }
    });
    view = finder.findRequiredView(source, R.id.sixteen_btn, "method 'go216'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.go216();
      }
    });
    view = finder.findRequiredView(source, R.id.seventeen_btn, "method 'go217'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.go217();
      }
    });
    view = finder.findRequiredView(source, R.id.twelve_btn, "method 'go212'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.go212();
      }
    });
    view = finder.findRequiredView(source, R.id.fifteen_btn, "method 'go215'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.go215();
      }
    });
    view = finder.findRequiredView(source, R.id.eighteen_btn, "method 'go218'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.go218();
      }
    });
    view = finder.findRequiredView(source, R.id.ten_btn, "method 'go210'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.go210();
      }
    });
    // Wired like the others, but its handler opens the download list rather than a practice
    // screen.
    view = finder.findRequiredView(source, R.id.download_btn, "method 'go2DownLoad'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.go2DownLoad();
      }
    });
  }

  /**
   * Only the three stored fields are cleared; the thirteen click-only buttons have no field to
   * reset and keep their listeners.
   */
  @Override public void unbind(T target) {
    target.firstBtn = null;
    target.secondBtn = null;
    target.sixBtn = null;
  }
}
