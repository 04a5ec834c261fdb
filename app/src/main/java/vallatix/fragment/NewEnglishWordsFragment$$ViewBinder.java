/*
 * Looks up the word list and its container in NewEnglishWordsFragment's inflated layout by
 * resource id and stores them in its fields. ButterKnife.bind in onCreateView calls bind, and
 * ButterKnife.unbind in onDestroyView calls unbind.
 */
package vallatix.fragment;

import android.view.View;

import butterknife.ButterKnife;

import cn.calmeria.rocky.R;

public class NewEnglishWordsFragment$$ViewBinder<T extends vallatix.fragment.NewEnglishWordsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field text appears only in the error thrown when the layout lacks this id.
    view = finder.findRequiredView(source, R.id.new_english_words_list, "field 'mNewEnglishWordsList'");
    target.mNewEnglishWordsList = finder.castView(view, R.id.new_english_words_list, "field 'mNewEnglishWordsList'");
    view = finder.findRequiredView(source, R.id.layout_new_words_list, "field 'layout_new_words_list'");
    target.layout_new_words_list = finder.castView(view, R.id.layout_new_words_list, "field 'layout_new_words_list'");
  }

  @Override public void unbind(T target) {
    target.mNewEnglishWordsList = null;
    target.layout_new_words_list = null;
  }
}
