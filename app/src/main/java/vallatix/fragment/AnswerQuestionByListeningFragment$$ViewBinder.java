/*
 * Looks up the fragment's question text view and word-selection layout by resource id in a source
 * view, casts them and assigns them to its fields, then clears both fields on unbind.
 */
package vallatix.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.calmeria.rocky.R;

public class AnswerQuestionByListeningFragment$$ViewBinder<T extends vallatix.fragment.AnswerQuestionByListeningFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup fails when the id is absent, and the quoted field name identifies which
    // binding failed.
    view = finder.findRequiredView(source, R.id.question_tv, "field 'questionTv'");
    target.questionTv = (TextView) finder.castView(view, R.id.question_tv, "field 'questionTv'");
    view = finder.findRequiredView(source, R.id.select_word_container_layout, "field 'selectWordContainerLayout'");
    target.selectWordContainerLayout = (LinearLayout) finder.castView(view, R.id.select_word_container_layout, "field 'selectWordContainerLayout'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the fragment's references to these views.
    target.questionTv = null;
    target.selectWordContainerLayout = null;
  }
}
