/*
 * Wires three views from a fragment's layout into its fields: bind looks each one up by resource
 * id in the given source through the ButterKnife finder, casts it to the field's type and stores
 * it, and unbind clears the same three fields to null.
 */
package vallatix.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.calmeria.rocky.R;

public class PracticeFocusOfSentenceFragment$$ViewBinder<T extends vallatix.fragment.PracticeFocusOfSentenceFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is missing, so a layout
    // lacking any of these ids stops binding at that lookup.
    view = finder.findRequiredView(source, R.id.my_tv, "field 'myTv'");
    target.myTv = finder.castView(view, R.id.my_tv, "field 'myTv'");
    view = finder.findRequiredView(source, R.id.my_layout, "field 'myLayout'");
    target.myLayout = finder.castView(view, R.id.my_layout, "field 'myLayout'");
    view = finder.findRequiredView(source, R.id.contentTextLayout_relLayout, "field 'contentTextLayout_relLayout'");
    target.contentTextLayout_relLayout = finder.castView(view, R.id.contentTextLayout_relLayout, "field 'contentTextLayout_relLayout'");
  }

  @Override public void unbind(T target) {
    target.myTv = null;
    target.myLayout = null;
    target.contentTextLayout_relLayout = null;
  }
}
