/*
 * Binds eight views of a WriteAnswerByListeningFragment by id and sends clicks on done_tv to its
 * doDone method. Each lookup uses findRequiredView, which fails with the quoted description when
 * the view is absent, and then castView to the field's type. unbind nulls all eight fields but
 * leaves the click listener on the view.
 */
package vallatix.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.calmeria.rocky.R;

public class WriteAnswerByListeningFragment$$ViewBinder<T extends WriteAnswerByListeningFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.question_tv, "field 'questionTv'");
    target.questionTv = finder.castView(view, R.id.question_tv, "field 'questionTv'");
    view = finder.findRequiredView(source, R.id.answer_et, "field 'answerEt'");
    target.answerEt = finder.castView(view, R.id.answer_et, "field 'answerEt'");
    view = finder.findRequiredView(source, R.id.answer_tv, "field 'answerTv'");
    target.answerTv = finder.castView(view, R.id.answer_tv, "field 'answerTv'");
    // One view backs both the doneTv field and the doDone click, so its description names both.
    view = finder.findRequiredView(source, R.id.done_tv, "field 'doneTv' and method 'doDone'");
    target.doneTv = finder.castView(view, R.id.done_tv, "field 'doneTv'");
    // ButterKnife's debouncing listener ignores a click that follows another too closely, so a
    // rapid double tap runs doDone once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is final so that the anonymous listener can call it after bind returns.
        target.doDone();
      }
    });
    view = finder.findRequiredView(source, R.id.bottom_layout, "field 'bottomLayout'");
    target.bottomLayout = finder.castView(view, R.id.bottom_layout, "field 'bottomLayout'");
    view = finder.findRequiredView(source, R.id.my_answer_tv, "field 'myAnswerTv'");
    target.myAnswerTv = finder.castView(view, R.id.my_answer_tv, "field 'myAnswerTv'");
    view = finder.findRequiredView(source, R.id.show_result_iv, "field 'showResultIv'");
    target.showResultIv = finder.castView(view, R.id.show_result_iv, "field 'showResultIv'");
    view = finder.findRequiredView(source, R.id.answer_layout, "field 'answerLayout'");
    target.answerLayout = finder.castView(view, R.id.answer_layout, "field 'answerLayout'");
  }

  @Override
  public void unbind(T target) {
    target.questionTv = null;
    target.answerEt = null;
    target.answerTv = null;
    target.doneTv = null;
    target.bottomLayout = null;
    target.myAnswerTv = null;
    target.showResultIv = null;
    target.answerLayout = null;
  }
}
