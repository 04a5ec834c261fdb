/*
 * Wires the picture fragment's container layout and image view: bind looks up each required view
 * by id and casts it into the matching target field, and unbind nulls both fields.
 */
package vallatix.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.calmeria.rocky.R;

public class SelectWordByPictureFragment$$ViewBinder<T extends vallatix.fragment.SelectWordByPictureFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.select_word_container_layout, "field 'selectWordContainerLayout'");
    target.selectWordContainerLayout = (LinearLayout) finder.castView(view, R.id.select_word_container_layout, "field 'selectWordContainerLayout'");
    // The id is passed again to castView so that a type mismatch can be reported against this
    // view.
    view = finder.findRequiredView(source, R.id.pic_iv, "field 'picIv'");
    target.picIv = (ImageView) finder.castView(view, R.id.pic_iv, "field 'picIv'");
  }

  /**
   * Any field added to bind needs clearing here too, or it keeps its view after unbinding.
   */
  @Override public void unbind(T target) {
    target.selectWordContainerLayout = null;
    target.picIv = null;
  }
}
