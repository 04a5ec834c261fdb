/*
 * Binds the sentence-practice screen's views to PracticeFocusOfSentenceActivity fields and routes
 * its clickable views to activity methods. bind runs top to bottom over one shared local view. For
 * each id it finds the required view, casts it and stores it on the target, and when that view has
 * a handler it attaches the listener before view is reassigned to the next id. Six views get
 * handlers: back, title audio, speed change, record or stop, playback and next page. unbind nulls
 * all nineteen fields set in bind.
 */
package vallatix.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.calmeria.rocky.R;

public class PracticeFocusOfSentenceActivity$$ViewBinder<T extends PracticeFocusOfSentenceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar_back_iv, "field 'mTitlebarBackIv' and method 'goBack'");
    target.mTitlebarBackIv = finder.castView(view, R.id.titlebar_back_iv, "field 'mTitlebarBackIv'");
    // The listener is attached while view still refers to the back icon; moving this below the
    // next findRequiredView would wire goBack to the title text instead.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goBack();
      }
    });
    view = finder.findRequiredView(source, R.id.titlebar_title_tv, "field 'mTitlebarTitleTv'");
    target.mTitlebarTitleTv = finder.castView(view, R.id.titlebar_title_tv, "field 'mTitlebarTitleTv'");
    view = finder.findRequiredView(source, R.id.titlebar_right_iv, "field 'mTitlebarRightIv' and method 'playTitleAudio'");
    target.mTitlebarRightIv = finder.castView(view, R.id.titlebar_right_iv, "field 'mTitlebarRightIv'");
    // Both right-hand title views get handlers here, unlike the other binders in this package,
    // where the same ids are bound only as plain fields.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.playTitleAudio();
      }
    });
    view = finder.findRequiredView(source, R.id.titlebar_right_tv, "field 'mTitlebarRightTv' and method 'showChangeSpeed'");
    target.mTitlebarRightTv = finder.castView(view, R.id.titlebar_right_tv, "field 'mTitlebarRightTv'");
    // Speed change is wired to the right title text view, so a tap there calls showChangeSpeed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showChangeSpeed();
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.cost_time_tv, "field 'mCostTimeTv'");
    target.mCostTimeTv = finder.castView(view, R.id.cost_time_tv, "field 'mCostTimeTv'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewpager'");
    target.mViewpager = finder.castView(view, R.id.viewpager, "field 'mViewpager'");
    view = finder.findRequiredView(source, R.id.state_layout, "field 'mStateLayout'");
    target.mStateLayout = finder.castView(view, R.id.state_layout, "field 'mStateLayout'");
    view = finder.findRequiredView(source, R.id.record_iv, "field 'mRecordIv'");
    target.mRecordIv = finder.castView(view, R.id.record_iv, "field 'mRecordIv'");
    view = finder.findRequiredView(source, R.id.lv_circularring, "field 'mLvCircularring'");
    target.mLvCircularring = finder.castView(view, R.id.lv_circularring, "field 'mLvCircularring'");
    view = finder.findRequiredView(source, R.id.recording_status_text, "field 'mRecordingStatusText'");
    target.mRecordingStatusText = finder.castView(view, R.id.recording_status_text, "field 'mRecordingStatusText'");
    // The handler is attached to record_layout rather than record_iv, so recordOrStop runs on a
    // tap on record_layout. mRecordIv, mLvCircularring and mRecordingStatusText are bound only as
    // fields, with no click handling here.
    view = finder.findRequiredView(source, R.id.record_layout, "field 'mRecordLayout' and method 'recordOrStop'");
    target.mRecordLayout = finder.castView(view, R.id.record_layout, "field 'mRecordLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.recordOrStop();
      }
    });
    view = finder.findRequiredView(source, R.id.play_iv, "field 'mPlayIv'");
    target.mPlayIv = finder.castView(view, R.id.play_iv, "field 'mPlayIv'");
    // As with recording, playAudio is attached to play_layout, while mPlayIv is a field only.
    view = finder.findRequiredView(source, R.id.play_layout, "field 'mPlayLayout' and method 'playAudio'");
    target.mPlayLayout = finder.castView(view, R.id.play_layout, "field 'mPlayLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.playAudio();
      }
    });
    view = finder.findRequiredView(source, R.id.next_tv, "field 'mNextTv'");
    target.mNextTv = finder.castView(view, R.id.next_tv, "field 'mNextTv'");
    // nextPager is attached to next_layout, and mNextTv is kept only as a field.
    view = finder.findRequiredView(source, R.id.next_layout, "field 'mNextLayout' and method 'nextPager'");
    target.mNextLayout = finder.castView(view, R.id.next_layout, "field 'mNextLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.nextPager();
      }
    });
    // The last three views are bound as fields and get no handlers.
    view = finder.findRequiredView(source, R.id.dialog_sentences_layout, "field 'mDialogSentencesLayout'");
    target.mDialogSentencesLayout = finder.castView(view, R.id.dialog_sentences_layout, "field 'mDialogSentencesLayout'");
    view = finder.findRequiredView(source, R.id.bottom_image, "field 'mBottomImage'");
    target.mBottomImage = finder.castView(view, R.id.bottom_image, "field 'mBottomImage'");
    view = finder.findRequiredView(source, R.id.container, "field 'mContainer'");
    target.mContainer = finder.castView(view, R.id.container, "field 'mContainer'");
  }

  /**
   * Clears every field set in bind, in the same order; after this the activity must not use these
   * fields until it is bound again.
   */
  @Override public void unbind(T target) {
    target.mTitlebarBackIv = null;
    target.mTitlebarTitleTv = null;
    target.mTitlebarRightIv = null;
    target.mTitlebarRightTv = null;
    target.mToolbar = null;
    target.mCostTimeTv = null;
    target.mViewpager = null;
    target.mStateLayout = null;
    target.mRecordIv = null;
    target.mLvCircularring = null;
    target.mRecordingStatusText = null;
    target.mRecordLayout = null;
    target.mPlayIv = null;
    target.mPlayLayout = null;
    target.mNextTv = null;
    target.mNextLayout = null;
    target.mDialogSentencesLayout = null;
    target.mBottomImage = null;
    target.mContainer = null;
  }
}
