/*
 * Looks up five required views of a TranslationFragment by resource id, casts each to the declared
 * type of its field and assigns it; unbind sets the same five fields back to null. The string
 * passed with each lookup names the target field, so a missing or wrongly typed view is reported
 * by field name rather than only by id.
 */
package vallatix.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.calmeria.rocky.R;

import vallatix.view.FlowTagLayout;

public class TranslationFragment$$ViewBinder<T extends TranslationFragment>
    implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView and castView pair uses the same id, and the cast target comes from the
   * field's declared type, so the FlowTagLayout, ImageView and TextView fields each receive their
   * own view class.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.flow_tag_layout_word, "field 'flow_tag_layout_word'");
    target.flow_tag_layout_word = finder.castView(view, R.id.flow_tag_layout_word, "field 'flow_tag_layout_word'");
    view = finder.findRequiredView(source, R.id.flow_tag_layout_sentences, "field 'flow_tag_layout_sentences'");
    target.flow_tag_layout_sentences = finder.castView(view, R.id.flow_tag_layout_sentences, "field 'flow_tag_layout_sentences'");
    view = finder.findRequiredView(source, R.id.sentences_end_success_image, "field 'sentences_end_success_image'");
    target.sentences_end_success_image = finder.castView(view, R.id.sentences_end_success_image, "field 'sentences_end_success_image'");
    view = finder.findRequiredView(source, R.id.translation_text_zh, "field 'mTranslationTextZh'");
    target.mTranslationTextZh = finder.castView(view, R.id.translation_text_zh, "field 'mTranslationTextZh'");
    view = finder.findRequiredView(source, R.id.complete_image, "field 'mCompleteImage'");
    target.mCompleteImage = finder.castView(view, R.id.complete_image, "field 'mCompleteImage'");
  }

  /**
   * Reached through ButterKnife.unbind, which TranslationFragment calls on teardown, so the
   * fragment keeps no view references afterwards.
   */
  @Override public void unbind(T target) {
    target.flow_tag_layout_word = null;
    target.flow_tag_layout_sentences = null;
    target.sentences_end_success_image = null;
    target.mTranslationTextZh = null;
    target.mCompleteImage = null;
  }
}
