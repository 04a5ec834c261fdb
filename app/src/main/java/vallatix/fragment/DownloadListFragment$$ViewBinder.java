/*
 * Finds the RecyclerView with id loadLists_view in the source, casts it and stores it in the
 * fragment's mLoadListsView; unbind sets that field back to null.
 */
package vallatix.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cn.calmeria.rocky.R;

public class DownloadListFragment$$ViewBinder<T extends DownloadListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.loadLists_view, "field 'mLoadListsView'");
    target.mLoadListsView = (RecyclerView) finder.castView(view, R.id.loadLists_view, "field 'mLoadListsView'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the field means the fragment stops holding the view after unbinding.
    target.mLoadListsView = null;
  }
}
