/*
 * Binds the text view and the layout from the source by resource id into the fragment's fields
 * through ButterKnife, and unbind sets both back to null.
 */
package vallatix.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.calmeria.rocky.R;

public class PracticeFocusOfSentenceFragmentBack$$ViewBinder<T extends vallatix.fragment.PracticeFocusOfSentenceFragmentBack> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.my_tv, "field 'myTv'");
    // castView converts the found view to the declared field type, naming the field if the view
    // has another type.
    target.myTv = finder.castView(view, R.id.my_tv, "field 'myTv'");
    view = finder.findRequiredView(source, R.id.my_layout, "field 'myLayout'");
    target.myLayout = finder.castView(view, R.id.my_layout, "field 'myLayout'");
  }

  @Override public void unbind(T target) {
    target.myTv = null;
    target.myLayout = null;
  }
}
