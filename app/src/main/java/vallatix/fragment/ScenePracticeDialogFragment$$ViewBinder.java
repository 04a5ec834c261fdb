/*
 * Connects a ScenePracticeDialogFragment to its views. bind finds eleven views by id, casts each
 * to its field's type and stores it, and routes clicks on four of them to fragment methods:
 * closing the dialog, recording or stopping, playing audio and playing the soundtrack. The other
 * seven views are only stored, for the fragment to update. unbind nulls all eleven fields so the
 * fragment drops its references once the view is gone.
 */
package vallatix.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.calmeria.rocky.R;

import pl.droidsonroids.gif.GifImageView;

import vallatix.view.RoundBallView;

public class ScenePracticeDialogFragment$$ViewBinder<T extends ScenePracticeDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The local view is reused, and each lookup is followed at once by its listener, so the
    // listener attaches to the view just found. Reordering these steps would wire a click to the
    // wrong element.
    view = finder.findRequiredView(source, R.id.close_iv, "field 'closeIv' and method 'closeDialog'");
    target.closeIv = finder.castView(view, R.id.close_iv, "field 'closeIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeDialog();
      }
    });
    // Every lookup here is required; if an id is missing from the layout, binding stops with an
    // error naming the quoted field instead of leaving it null.
    target.leftIv = finder.castView(finder.findRequiredView(source, R.id.left_iv, "field 'leftIv'"), R.id.left_iv, "field 'leftIv'");
    target.contentTv = finder.castView(finder.findRequiredView(source, R.id.content_tv, "field 'contentTv'"), R.id.content_tv, "field 'contentTv'");
    target.rightIv = finder.castView(finder.findRequiredView(source, R.id.right_iv, "field 'rightIv'"), R.id.right_iv, "field 'rightIv'");
    target.mLvCircularring = finder.castView(finder.findRequiredView(source, R.id.lv_circularring, "field 'mLvCircularring'"), R.id.lv_circularring, "field 'mLvCircularring'");
    target.recordIv = finder.castView(finder.findRequiredView(source, R.id.record_iv, "field 'recordIv'"), R.id.record_iv, "field 'recordIv'");
    // Clicks are attached to record_layout, not to record_iv, which is only stored as a field.
    view = finder.findRequiredView(source, R.id.record_layout, "field 'recordLayout' and method 'recordOrStop'");
    target.recordLayout = finder.castView(view, R.id.record_layout, "field 'recordLayout'");
    // Debouncing ignores clicks that follow too quickly, so a fast double tap calls recordOrStop
    // once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.recordOrStop();
      }
    });
    target.playIv = finder.castView(finder.findRequiredView(source, R.id.play_iv, "field 'playIv'"), R.id.play_iv, "field 'playIv'");
    // As with recording, the click target is play_layout, while play_iv is only stored as a field.
    view = finder.findRequiredView(source, R.id.play_layout, "field 'playLayout' and method 'playAudio'");
    target.playLayout = finder.castView(view, R.id.play_layout, "field 'playLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playAudio();
      }
    });
    view = finder.findRequiredView(source, R.id.soundtrack_iv, "field 'mSoundtrackIv' and method 'playSoundtrack'");
    target.mSoundtrackIv = finder.castView(view, R.id.soundtrack_iv, "field 'mSoundtrackIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playSoundtrack();
      }
    });
    target.mRecordingStatusText = finder.castView(finder.findRequiredView(source, R.id.recording_status_text, "field 'mRecordingStatusText'"), R.id.recording_status_text, "field 'mRecordingStatusText'");
  }

  /**
   * This must list every field set in bind; a field left out would keep a view from a destroyed
   * hierarchy reachable.
   */
  @Override public void unbind(T target) {
    target.closeIv = null;
    target.leftIv = null;
    target.contentTv = null;
    target.rightIv = null;
    target.mLvCircularring = null;
    target.recordIv = null;
    target.recordLayout = null;
    target.playIv = null;
    target.playLayout = null;
    target.mSoundtrackIv = null;
    target.mRecordingStatusText = null;
  }
}
