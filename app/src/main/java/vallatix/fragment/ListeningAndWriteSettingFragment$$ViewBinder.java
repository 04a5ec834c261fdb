/*
 * Connects the four settings controls of ListeningAndWriteSettingFragment to its fields and click
 * methods. bind looks up each view in the source by id, casts it into the matching field and
 * installs a click listener that calls the fragment's handler; unbind clears the fields again.
 */
package vallatix.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class ListeningAndWriteSettingFragment$$ViewBinder<T extends ListeningAndWriteSettingFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error naming the field and method when an id is absent, so the
   * layout must contain all four views.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, cn.calmeria.rocky.R.id.set_speed_tv, "field 'mSetSpeedTv' and method 'setSpeedTvClicked'");
    target.mSetSpeedTv = finder.castView(view, cn.calmeria.rocky.R.id.set_speed_tv, "field 'mSetSpeedTv'");
    // DebouncingOnClickListener ignores repeat clicks that arrive in the same frame as the first,
    // so a quick double tap opens only one popup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View clicked) {
        target.setSpeedTvClicked();
      }
    });
    view = finder.findRequiredView(source, cn.calmeria.rocky.R.id.set_time_tv, "field 'mSetTimeTv' and method 'setTimeTvClicked'");
    target.mSetTimeTv = finder.castView(view, cn.calmeria.rocky.R.id.set_time_tv, "field 'mSetTimeTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View clicked) {
        target.setTimeTvClicked();
      }
    });
    view = finder.findRequiredView(source, cn.calmeria.rocky.R.id.set_play_mode_bt, "field 'mSetPlayModeBt' and method 'setPlayModeBtClicked'");
    target.mSetPlayModeBt = finder.castView(view, cn.calmeria.rocky.R.id.set_play_mode_bt, "field 'mSetPlayModeBt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View clicked) {
        target.setPlayModeBtClicked();
      }
    });
    view = finder.findRequiredView(source, cn.calmeria.rocky.R.id.set_number_tv, "field 'mSetNumberTv' and method 'setNumberTvClicked'");
    target.mSetNumberTv = finder.castView(view, cn.calmeria.rocky.R.id.set_number_tv, "field 'mSetNumberTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View clicked) {
        target.setNumberTvClicked();
      }
    });
  }

  /**
   * Run from the fragment's onDestroyView through ButterKnife.unbind; after it the four fields are
   * null and must not be used until bind runs again.
   */
  @Override public void unbind(T target) {
    target.mSetSpeedTv = null;
    target.mSetTimeTv = null;
    target.mSetPlayModeBt = null;
    target.mSetNumberTv = null;
  }
}
