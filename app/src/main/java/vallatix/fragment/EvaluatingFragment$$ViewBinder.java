/*
 * Finds the ListView with id listview in the source, casts it and assigns it to the fragment's
 * mListView; unbind clears that field.
 */
package vallatix.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import cn.calmeria.rocky.R;

public class EvaluatingFragment$$ViewBinder<T extends EvaluatingFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'mListView'");
    target.mListView = (ListView) finder.castView(view, R.id.listview, "field 'mListView'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the reference leaves the fragment without the list after unbinding.
    target.mListView = null;
  }
}
