/*
 * Binds the views of a SentencesDialogFragment's layout into its fields, wires three of them to
 * click handlers, and clears those fields again on unbind. bind looks up each id through the
 * Finder, casts the result to the field's type, and stores it on the target. The record, play and
 * next layouts get debouncing listeners that call recordOrStop, playAudio and closeDialog. unbind
 * nulls the same seven fields, so the fields are usable only between a bind and the next unbind.
 */
package vallatix.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.calmeria.rocky.R;

public class SentencesDialogFragment$$ViewBinder<T extends vallatix.fragment.SentencesDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description in its message if the id is absent, so every id
    // here must exist in the layout being bound.
    view = finder.findRequiredView(source, R.id.record_iv, "field 'mRecordIv'");
    target.mRecordIv = finder.castView(view, R.id.record_iv, "field 'mRecordIv'");
    // The description names both a field and a method because this view is stored and also given a
    // click handler.
    view = finder.findRequiredView(source, R.id.record_layout, "field 'mRecordLayout' and method 'recordOrStop'");
    target.mRecordLayout = finder.castView(view, R.id.record_layout, "field 'mRecordLayout'");
    // The listener goes on whatever view currently holds, so it must be set before view is
    // reassigned to the next lookup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.recordOrStop();
      }
    });
    view = finder.findRequiredView(source, R.id.play_iv, "field 'playIv'");
    target.playIv = finder.castView(view, R.id.play_iv, "field 'playIv'");
    view = finder.findRequiredView(source, R.id.play_layout, "field 'playLayout' and method 'playAudio'");
    target.playLayout = finder.castView(view, R.id.play_layout, "field 'playLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.playAudio();
      }
    });
    view = finder.findRequiredView(source, R.id.next_layout, "field 'nextLayout' and method 'closeDialog'");
    target.nextLayout = finder.castView(view, R.id.next_layout, "field 'nextLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.closeDialog();
      }
    });
    view = finder.findRequiredView(source, R.id.lv_circularring, "field 'mLvCircularring'");
    target.mLvCircularring = finder.castView(view, R.id.lv_circularring, "field 'mLvCircularring'");
    view = finder.findRequiredView(source, R.id.recording_status_text, "field 'mRecordingStatusText'");
    target.mRecordingStatusText = finder.castView(view, R.id.recording_status_text, "field 'mRecordingStatusText'");
  }

  /**
   * Nulling every bound field lets the fragment drop its references to views that are being torn
   * down.
   */
  @Override public void unbind(T target) {
    target.mRecordIv = null;
    target.mRecordLayout = null;
    target.playIv = null;
    target.playLayout = null;
    target.nextLayout = null;
    target.mLvCircularring = null;
    target.mRecordingStatusText = null;
  }
}
