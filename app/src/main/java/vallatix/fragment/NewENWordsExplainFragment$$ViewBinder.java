/*
 * Binds six views of the word-explanation layout to the fragment's fields and wires two of those
 * layouts to click methods. bind finds each view by id, failing with the quoted description when
 * one is missing, and casts it to the field's type. For the two clickable layouts it attaches a
 * DebouncingOnClickListener that calls showNewWordsExplain or goYoudaoLayout on the target. The
 * listeners capture the target, so clicks reach the fragment instance that was passed to bind.
 */
package vallatix.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.calmeria.rocky.R;

public class NewENWordsExplainFragment$$ViewBinder<T extends vallatix.fragment.NewENWordsExplainFragment>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.new_words_en_tv, "field 'mNewWordsEnTv'");
    target.mNewWordsEnTv = finder.castView(view, R.id.new_words_en_tv, "field 'mNewWordsEnTv'");
    view = finder.findRequiredView(source, R.id.show_new_words_explain_iv, "field 'mShowNewWordsExplainIv'");
    target.mShowNewWordsExplainIv = finder.castView(view, R.id.show_new_words_explain_iv, "field 'mShowNewWordsExplainIv'");
    view = finder.findRequiredView(source, R.id.show_new_words_explain_layout, "field 'mShowNewWordsExplainLayout' and method 'showNewWordsExplain'");
    target.mShowNewWordsExplainLayout = finder.castView(view, R.id.show_new_words_explain_layout, "field 'mShowNewWordsExplainLayout'");
    // Butter Knife's debouncing listener ignores further clicks until a reset posted to the main
    // thread runs, so a quick double tap fires once and does not toggle twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showNewWordsExplain();
      }
    });
    view = finder.findRequiredView(source, R.id.new_words_explain_tv, "field 'mNewWordsExplainTv'");
    target.mNewWordsExplainTv = finder.castView(view, R.id.new_words_explain_tv, "field 'mNewWordsExplainTv'");
    view = finder.findRequiredView(source, R.id.show_youdao_layout, "field 'mShowYoudaoLayout' and method 'goYoudaoLayout'");
    target.mShowYoudaoLayout = finder.castView(view, R.id.show_youdao_layout, "field 'mShowYoudaoLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goYoudaoLayout();
      }
    });
    view = finder.findRequiredView(source, R.id.new_words_explain_layout, "field 'mNewWordsExplainLayout'");
    target.mNewWordsExplainLayout = finder.castView(view, R.id.new_words_explain_layout, "field 'mNewWordsExplainLayout'");
  }

  /**
   * Only the fields are nulled; the click listeners set in bind remain attached to the views.
   */
  @Override public void unbind(T target) {
    target.mNewWordsEnTv = null;
    target.mShowNewWordsExplainIv = null;
    target.mShowNewWordsExplainLayout = null;
    target.mNewWordsExplainTv = null;
    target.mShowYoudaoLayout = null;
    target.mNewWordsExplainLayout = null;
  }
}
