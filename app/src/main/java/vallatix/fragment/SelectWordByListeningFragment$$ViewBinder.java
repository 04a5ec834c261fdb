/*
 * Binds the listening fragment's view fields: bind finds each required view by id in the source,
 * casts it and assigns it to the target, and unbind nulls both fields again.
 */
package vallatix.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.calmeria.rocky.R;

import pl.droidsonroids.gif.GifImageView;

public class SelectWordByListeningFragment$$ViewBinder<T extends vallatix.fragment.SelectWordByListeningFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is the text Butter Knife uses in its error when the view is missing or
    // has the wrong type.
    view = finder.findRequiredView(source, R.id.select_word_container_layout, "field 'selectWordContainerLayout'");
    target.selectWordContainerLayout = (LinearLayout) finder.castView(view, R.id.select_word_container_layout, "field 'selectWordContainerLayout'");
    view = finder.findRequiredView(source, R.id.listening_iv, "field 'listeningIv'");
    target.listeningIv = (GifImageView) finder.castView(view, R.id.listening_iv, "field 'listeningIv'");
  }

  /**
   * Clears exactly the fields bind set, so the fragment holds no stale view references.
   */
  @Override public void unbind(T target) {
    target.selectWordContainerLayout = null;
    target.listeningIv = null;
  }
}
