/*
 * Connects a ResultFragment to its inflated layout. bind looks up six views by id, stores each one
 * in the matching field, and gives the return and again images click listeners that call onReturn
 * and onAgain. unbind clears the same six fields. bind needs the layout to exist first, and the
 * fragment calls unbind when its view is torn down.
 */
package vallatix.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.calmeria.rocky.R;

public class ResultFragment$$ViewBinder<T extends ResultFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is missing, so a layout without
    // any of these views stops binding here instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.return_iv, "field 'returnIv' and method 'onReturn'");
    target.returnIv = finder.castView(view, R.id.return_iv, "field 'returnIv'");
    // The debouncing listener ignores clicks that follow each other too quickly, so one tap posts
    // one navigation event.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReturn();
      }
    });
    view = finder.findRequiredView(source, R.id.again_iv, "field 'againIv' and method 'onAgain'");
    target.againIv = finder.castView(view, R.id.again_iv, "field 'againIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAgain();
      }
    });
    target.levelIv = finder.castView(finder.findRequiredView(source, R.id.level_iv, "field 'levelIv'"), R.id.level_iv, "field 'levelIv'");
    target.correctTv = finder.castView(finder.findRequiredView(source, R.id.correct_tv, "field 'correctTv'"), R.id.correct_tv, "field 'correctTv'");
    target.incorrectTv = finder.castView(finder.findRequiredView(source, R.id.incorrect_tv, "field 'incorrectTv'"), R.id.incorrect_tv, "field 'incorrectTv'");
    target.costTimeTv = finder.castView(finder.findRequiredView(source, R.id.cost_time_tv, "field 'costTimeTv'"), R.id.cost_time_tv, "field 'costTimeTv'");
  }

  /**
   * Nulling the fields lets the destroyed view hierarchy be released while the fragment instance
   * lives on.
   */
  @Override public void unbind(T target) {
    target.returnIv = null;
    target.againIv = null;
    target.levelIv = null;
    target.correctTv = null;
    target.incorrectTv = null;
    target.costTimeTv = null;
  }
}
