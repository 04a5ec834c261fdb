/*
 * Binds thirteen views from a TextAndListeningFragment's layout into its fields and gives three of
 * them click handlers; unbind nulls all thirteen. bind assigns the layout containers, scroll view
 * and reference view first, then the start/pause icon, record icon and drop-down triangle, each
 * with a debouncing listener that calls restartOrPause, recordOrStop or selectActor on the target.
 * The last four lookups only store views. Every field is valid only between bind and unbind, and
 * any id missing from the layout stops binding with an error naming the field.
 */
package vallatix.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.calmeria.rocky.R;

public class TextAndListeningFragment$$ViewBinder<T extends vallatix.fragment.TextAndListeningFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup must succeed, because findRequiredView fails with this description rather than
    // returning null.
    view = finder.findRequiredView(source, R.id.bottom_layout, "field 'bottomLayout'");
    target.bottomLayout = finder.castView(view, R.id.bottom_layout, "field 'bottomLayout'");
    view = finder.findRequiredView(source, R.id.container_layout, "field 'containerLayout'");
    target.containerLayout = finder.castView(view, R.id.container_layout, "field 'containerLayout'");
    view = finder.findRequiredView(source, R.id.conversation_LinearLayout, "field 'conversationLinearLayout'");
    target.conversationLinearLayout = finder.castView(view, R.id.conversation_LinearLayout, "field 'conversationLinearLayout'");
    view = finder.findRequiredView(source, R.id.observableScrollView, "field 'observableScrollView'");
    target.observableScrollView = finder.castView(view, R.id.observableScrollView, "field 'observableScrollView'");
    view = finder.findRequiredView(source, R.id.referenceView, "field 'referenceView'");
    // Stored without castView, so this field receives the found View itself with no type check.
    target.referenceView = view;
    view = finder.findRequiredView(source, R.id.activity_main, "field 'activityMain'");
    target.activityMain = finder.castView(view, R.id.activity_main, "field 'activityMain'");
    // This id carries both a field and a click method, so the description names both.
    view = finder.findRequiredView(source, R.id.start_or_pause_iv, "field 'mStartOrPauseIv' and method 'restartOrPause'");
    target.mStartOrPauseIv = finder.castView(view, R.id.start_or_pause_iv, "field 'mStartOrPauseIv'");
    // The listener attaches to the view just found, the start/pause icon, and must be set before
    // view is reused for the next id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.restartOrPause();
      }
    });
    // In the sentences dialog a layout around the record icon takes recordOrStop, but here the
    // icon itself takes the click.
    view = finder.findRequiredView(source, R.id.record_iv, "field 'mRecordIv' and method 'recordOrStop'");
    target.mRecordIv = finder.castView(view, R.id.record_iv, "field 'mRecordIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.recordOrStop();
      }
    });
    // Tapping the triangle calls selectActor.
    view = finder.findRequiredView(source, R.id.dropDownTriangle, "field 'mDropDownTriangle' and method 'selectActor'");
    target.mDropDownTriangle = finder.castView(view, R.id.dropDownTriangle, "field 'mDropDownTriangle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectActor();
      }
    });
    // From here on the views are only stored, with no listeners.
    view = finder.findRequiredView(source, R.id.lv_circularring, "field 'mLvCircularring'");
    target.mLvCircularring = finder.castView(view, R.id.lv_circularring, "field 'mLvCircularring'");
    view = finder.findRequiredView(source, R.id.flow_tag_layout, "field 'mFlowTagLayout'");
    target.mFlowTagLayout = finder.castView(view, R.id.flow_tag_layout, "field 'mFlowTagLayout'");
    view = finder.findRequiredView(source, R.id.select_character_layout, "field 'mSelectCharacterLayout'");
    target.mSelectCharacterLayout = finder.castView(view, R.id.select_character_layout, "field 'mSelectCharacterLayout'");
    view = finder.findRequiredView(source, R.id.show_character_iv, "field 'mShowCharacterIv'");
    target.mShowCharacterIv = finder.castView(view, R.id.show_character_iv, "field 'mShowCharacterIv'");
  }

  /**
   * After this runs, the fragment must not touch these fields until bind runs again, since all of
   * them are null.
   */
  @Override public void unbind(T target) {
    target.bottomLayout = null;
    target.containerLayout = null;
    target.conversationLinearLayout = null;
    target.observableScrollView = null;
    target.referenceView = null;
    target.activityMain = null;
    target.mStartOrPauseIv = null;
    target.mRecordIv = null;
    target.mDropDownTriangle = null;
    target.mLvCircularring = null;
    target.mFlowTagLayout = null;
    target.mSelectCharacterLayout = null;
    target.mShowCharacterIv = null;
  }
}
