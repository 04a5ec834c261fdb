/*
 * Fills a MovieMixAdapter.ViewHolder's view fields through ButterKnife. bind looks up each view by
 * resource id in the source and casts it into the matching holder field, and unbind clears those
 * same eight fields. Holder fields must not be read before bind or after unbind.
 */
package vallatix.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.calmeria.rocky.R;

import pl.droidsonroids.gif.GifImageView;

import vallatix.view.RoundLightBarView;

public class MovieMixAdapter$ViewHolder$$ViewBinder<T extends MovieMixAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field description when an id is absent from the source,
   * so a row layout missing any of these ids stops the whole bind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.index_tv, "field 'indexTv'");
    // castView converts the found view to the field's declared type and reports the same
    // description if the view's type does not match.
    target.indexTv = finder.castView(view, R.id.index_tv, "field 'indexTv'");
    view = finder.findRequiredView(source, R.id.content_tv, "field 'contentTv'");
    target.contentTv = finder.castView(view, R.id.content_tv, "field 'contentTv'");
    view = finder.findRequiredView(source, R.id.contentCH_tv, "field 'contentCHTv'");
    target.contentCHTv = finder.castView(view, R.id.contentCH_tv, "field 'contentCHTv'");
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress_bar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.second_tv, "field 'secondTv'");
    target.secondTv = finder.castView(view, R.id.second_tv, "field 'secondTv'");
    view = finder.findRequiredView(source, R.id.play_iv, "field 'playIv'");
    target.playIv = finder.castView(view, R.id.play_iv, "field 'playIv'");
    view = finder.findRequiredView(source, R.id.record_iv, "field 'recordIv'");
    target.recordIv = finder.castView(view, R.id.record_iv, "field 'recordIv'");
    view = finder.findRequiredView(source, R.id.lv_circularring, "field 'lvCircularring'");
    target.lvCircularring = finder.castView(view, R.id.lv_circularring, "field 'lvCircularring'");
  }

  /**
   * Releases every view reference so the holder stops keeping the row's views alive; any field
   * added to bind needs a matching null here.
   */
  @Override public void unbind(T target) {
    target.indexTv = null;
    target.contentTv = null;
    target.contentCHTv = null;
    target.progressBar = null;
    target.secondTv = null;
    target.playIv = null;
    target.recordIv = null;
    target.lvCircularring = null;
  }
}
