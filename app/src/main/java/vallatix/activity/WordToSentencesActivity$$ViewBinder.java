/*
 * Wires a WordToSentencesActivity to its layout. bind looks up seventeen views by resource id from
 * the given source, stores each in a field of the target, and attaches click handlers that forward
 * to goBack, recordOrStop, playAudio and nextPager. unbind clears the same seventeen fields. bind
 * must run after the layout exists and before the activity reads those fields, and the fields are
 * null again after unbind.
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

import pl.droidsonroids.gif.GifImageView;

import vallatix.view.NoSlideViewpager;
import vallatix.view.RoundLightBarView;

/**
 * The type bound lets the binder write the activity's fields and call its handler methods
 * directly, so those members must be visible from this package and cannot be private.
 */
public class WordToSentencesActivity$$ViewBinder<T extends WordToSentencesActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: findRequiredView throws if the id is absent from source, and
   * castView throws if the view cannot be assigned to the field's type. A layout missing any of
   * these ids therefore fails here instead of leaving a null field. The quoted descriptions only
   * feed those error messages.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // This variable is reused for the four views that need both a field and a click listener, so
    // the listener goes on the same instance that is stored.
    View view;
    view = finder.findRequiredView(source, R.id.titlebar_back_iv, "field 'titlebarBackIv' and method 'goBack'");
    target.titlebarBackIv = finder.castView(view, R.id.titlebar_back_iv, "field 'titlebarBackIv'");
    // DebouncingOnClickListener drops further clicks that arrive while one is still being handled,
    // so a quick double tap calls goBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
    // Display-only views are fetched and cast in one expression because no listener needs the
    // instance afterwards.
    target.titlebarTitleTv = finder.castView(finder.findRequiredView(source, R.id.titlebar_title_tv, "field 'titlebarTitleTv'"), R.id.titlebar_title_tv, "field 'titlebarTitleTv'");
    target.titlebarRightIv = finder.castView(finder.findRequiredView(source, R.id.titlebar_right_iv, "field 'titlebarRightIv'"), R.id.titlebar_right_iv, "field 'titlebarRightIv'");
    target.titlebarRightTv = finder.castView(finder.findRequiredView(source, R.id.titlebar_right_tv, "field 'titlebarRightTv'"), R.id.titlebar_right_tv, "field 'titlebarRightTv'");
    target.toolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
    target.mViewpager = finder.castView(finder.findRequiredView(source, R.id.viewpager, "field 'mViewpager'"), R.id.viewpager, "field 'mViewpager'");
    target.bottom_image = finder.castView(finder.findRequiredView(source, R.id.bottom_image, "field 'bottom_image'"), R.id.bottom_image, "field 'bottom_image'");
    target.mContainer = finder.castView(finder.findRequiredView(source, R.id.container, "field 'mContainer'"), R.id.container, "field 'mContainer'");
    target.mRecordIv = finder.castView(finder.findRequiredView(source, R.id.record_iv, "field 'mRecordIv'"), R.id.record_iv, "field 'mRecordIv'");
    // Tapping the record container triggers recordOrStop, not the icon held in mRecordIv, which
    // gets no listener here.
    view = finder.findRequiredView(source, R.id.record_layout, "field 'mRecordLayout' and method 'recordOrStop'");
    target.mRecordLayout = finder.castView(view, R.id.record_layout, "field 'mRecordLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.recordOrStop();
      }
    });
    target.playIv = finder.castView(finder.findRequiredView(source, R.id.play_iv, "field 'playIv'"), R.id.play_iv, "field 'playIv'");
    // This follows the same pattern: the play container carries the click, and playIv is only
    // stored.
    view = finder.findRequiredView(source, R.id.play_layout, "field 'playLayout' and method 'playAudio'");
    target.playLayout = finder.castView(view, R.id.play_layout, "field 'playLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playAudio();
      }
    });
    // nextLayout drives nextPager, while mNextTv, bound below, gets no listener of its own.
    view = finder.findRequiredView(source, R.id.next_layout, "field 'nextLayout' and method 'nextPager'");
    target.nextLayout = finder.castView(view, R.id.next_layout, "field 'nextLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextPager();
      }
    });
    target.mLvCircularring = finder.castView(finder.findRequiredView(source, R.id.lv_circularring, "field 'mLvCircularring'"), R.id.lv_circularring, "field 'mLvCircularring'");
    target.mRecordingStatusText = finder.castView(finder.findRequiredView(source, R.id.recording_status_text, "field 'mRecordingStatusText'"), R.id.recording_status_text, "field 'mRecordingStatusText'");
    target.mDialogSentencesLayout = finder.castView(finder.findRequiredView(source, R.id.dialog_sentences_layout, "field 'mDialogSentencesLayout'"), R.id.dialog_sentences_layout, "field 'mDialogSentencesLayout'");
    target.mNextTv = finder.castView(finder.findRequiredView(source, R.id.next_tv, "field 'mNextTv'"), R.id.next_tv, "field 'mNextTv'");
  }

  /**
   * Nulls each field bound above. Listeners set in bind stay attached to the views, and the
   * activity must not read these fields afterwards.
   */
  @Override
  public void unbind(T target) {
    target.titlebarBackIv = null;
    target.titlebarTitleTv = null;
    target.titlebarRightIv = null;
    target.titlebarRightTv = null;
    target.toolbar = null;
    target.mViewpager = null;
    target.bottom_image = null;
    target.mContainer = null;
    target.mRecordIv = null;
    target.mRecordLayout = null;
    target.playIv = null;
    target.playLayout = null;
    target.nextLayout = null;
    target.mLvCircularring = null;
    target.mRecordingStatusText = null;
    target.mDialogSentencesLayout = null;
    target.mNextTv = null;
  }
}
