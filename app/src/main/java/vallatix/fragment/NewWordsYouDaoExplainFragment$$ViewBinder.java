/*
 * Binds the five text views of NewWordsYouDaoExplainFragment from its inflated layout: the word,
 * the UK and US phonetics, the basic explanations and the web explanations. ButterKnife.bind in
 * onCreateView calls bind, and ButterKnife.unbind in onDestroyView calls unbind.
 */
package vallatix.fragment;

import android.view.View;

import butterknife.ButterKnife;

import cn.calmeria.rocky.R;

public class NewWordsYouDaoExplainFragment$$ViewBinder<T extends vallatix.fragment.NewWordsYouDaoExplainFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws if the layout lacks that id, with the quoted field text in the message,
    // so fragment_new_english_words_youdao must define all five ids.
    view = finder.findRequiredView(source, R.id.new_words_en_tv, "field 'mNewWordsEnTv'");
    target.mNewWordsEnTv = finder.castView(view, R.id.new_words_en_tv, "field 'mNewWordsEnTv'");
    view = finder.findRequiredView(source, R.id.new_words_voice_uk_tv, "field 'mNewWordsVoiceUkTv'");
    target.mNewWordsVoiceUkTv = finder.castView(view, R.id.new_words_voice_uk_tv, "field 'mNewWordsVoiceUkTv'");
    view = finder.findRequiredView(source, R.id.new_words_voice_us_tv, "field 'mNewWordsVoiceUsTv'");
    target.mNewWordsVoiceUsTv = finder.castView(view, R.id.new_words_voice_us_tv, "field 'mNewWordsVoiceUsTv'");
    view = finder.findRequiredView(source, R.id.new_words_explain_tv, "field 'mNewWordsExplainTv'");
    target.mNewWordsExplainTv = finder.castView(view, R.id.new_words_explain_tv, "field 'mNewWordsExplainTv'");
    view = finder.findRequiredView(source, R.id.new_words_explain_web_tv, "field 'mNewWordsExplainWebTv'");
    target.mNewWordsExplainWebTv = finder.castView(view, R.id.new_words_explain_web_tv, "field 'mNewWordsExplainWebTv'");
  }

  /**
   * Nulling the fields releases the views once the fragment's view has been destroyed.
   */
  @Override public void unbind(T target) {
    target.mNewWordsEnTv = null;
    target.mNewWordsVoiceUkTv = null;
    target.mNewWordsVoiceUsTv = null;
    target.mNewWordsExplainTv = null;
    target.mNewWordsExplainWebTv = null;
  }
}
