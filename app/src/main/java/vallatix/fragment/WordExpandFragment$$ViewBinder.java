/*
 * Fills the two view fields of a WordExpandFragment. bind finds each required view by id in the
 * source, casts it to the field's type and assigns it. unbind nulls both fields so the fragment no
 * longer holds the views.
 */
package vallatix.fragment;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import cn.calmeria.rocky.R;

import vallatix.view.FlowTagLayout;

public class WordExpandFragment$$ViewBinder<T extends WordExpandFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.flow_tag_layout, "field 'flowTagLayout'");
    target.flowTagLayout = finder.castView(view, R.id.flow_tag_layout, "field 'flowTagLayout'");
    view = finder.findRequiredView(source, R.id.match_gv, "field 'matchGv'");
    target.matchGv = finder.castView(view, R.id.match_gv, "field 'matchGv'");
  }

  @Override
  public void unbind(T target) {
    target.flowTagLayout = null;
    target.matchGv = null;
  }
}
