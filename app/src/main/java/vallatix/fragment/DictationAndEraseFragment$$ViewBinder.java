/*
 * Wires a DictationAndEraseFragment to its layout through ButterKnife. bind looks up each required
 * view by id inside the source, casts it into the matching field of the target and attaches click
 * handlers to the clean and play views. unbind sets those same eight fields back to null so the
 * fragment no longer holds the views.
 */
package vallatix.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.calmeria.rocky.R;

public class DictationAndEraseFragment$$ViewBinder<T extends vallatix.fragment.DictationAndEraseFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the source instead of returning null, and
    // the quoted description names the field in that error.
    view = finder.findRequiredView(source, R.id.answer_et, "field 'mAnswerEt'");
    target.mAnswerEt = finder.castView(view, R.id.answer_et, "field 'mAnswerEt'");
    view = finder.findRequiredView(source, R.id.scratchView, "field 'mScratchView'");
    target.mScratchView = finder.castView(view, R.id.scratchView, "field 'mScratchView'");
    view = finder.findRequiredView(source, R.id.bottom_view, "field 'mBottomView'");
    target.mBottomView = finder.castView(view, R.id.bottom_view, "field 'mBottomView'");
    view = finder.findRequiredView(source, R.id.erase_layout, "field 'mEraseLayout'");
    target.mEraseLayout = finder.castView(view, R.id.erase_layout, "field 'mEraseLayout'");
    // One lookup serves both the field and the click handler, which is why the description names
    // the field and the method together.
    view = finder.findRequiredView(source, R.id.btn_clean_image, "field 'mBtnCleanImage' and method 'startClean'");
    target.mBtnCleanImage = finder.castView(view, R.id.btn_clean_image, "field 'mBtnCleanImage'");
    // DebouncingOnClickListener ignores rapid repeat taps, so a quick double tap runs startClean
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View v
      ) {
        target.startClean();
      }
    });
    view = finder.findRequiredView(source, R.id.play_image, "field 'mPlayImage' and method 'StopOrContinePlay'");
    target.mPlayImage = finder.castView(view, R.id.play_image, "field 'mPlayImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View v
      ) {
        target.StopOrContinePlay();
      }
    });
    view = finder.findRequiredView(source, R.id.lv_circularring, "field 'mLvCircularring'");
    target.mLvCircularring = finder.castView(view, R.id.lv_circularring, "field 'mLvCircularring'");
    view = finder.findRequiredView(source, R.id.answer_tv, "field 'mAnswerTv'");
    target.mAnswerTv = finder.castView(view, R.id.answer_tv, "field 'mAnswerTv'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared here; the click listeners set in bind remain attached to the
    // views.
    target.mAnswerEt = null;
    target.mScratchView = null;
    target.mBottomView = null;
    target.mEraseLayout = null;
    target.mBtnCleanImage = null;
    target.mPlayImage = null;
    target.mLvCircularring = null;
    target.mAnswerTv = null;
  }
}
