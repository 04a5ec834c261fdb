/*
 * Wires the three views of one list row into its ViewHolder fields. The holder's constructor calls
 * ButterKnife.bind, so each inflated row is wired once, when its holder is created.
 */
package vallatix.fragment;

import android.view.View;

import butterknife.ButterKnife;

import cn.calmeria.rocky.R;

public class NewEnglishWordsFragment$NewWordsRecylerListAdapter$ViewHolder$$ViewBinder<T extends vallatix.fragment.NewEnglishWordsFragment.NewWordsRecylerListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the row layout lacks this id, so item_new_english_words must
    // define all three ids.
    view = finder.findRequiredView(source, R.id.new_words_en_tv, "field 'mNewWordsEnTv'");
    target.mNewWordsEnTv = finder.castView(view, R.id.new_words_en_tv, "field 'mNewWordsEnTv'");
    view = finder.findRequiredView(source, R.id.new_words_zh_tv, "field 'mNewWordsZhTv'");
    target.mNewWordsZhTv = finder.castView(view, R.id.new_words_zh_tv, "field 'mNewWordsZhTv'");
    view = finder.findRequiredView(source, R.id.layout_item_new_words, "field 'mLayoutItemNewWords'");
    target.mLayoutItemNewWords = finder.castView(view, R.id.layout_item_new_words, "field 'mLayoutItemNewWords'");
  }

  /**
   * Clears all three fields so the holder stops referencing its row views.
   */
  @Override public void unbind(T target) {
    target.mNewWordsEnTv = null;
    target.mNewWordsZhTv = null;
    target.mLayoutItemNewWords = null;
  }
}
