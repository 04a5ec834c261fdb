/*
 * Binds the scene list view of OneSceneSpeakPracticeFragment by id and clears it on unbind.
 * findRequiredView throws if the layout lacks kind_scene_listview.
 */
package vallatix.fragment;

import android.view.View;

import butterknife.ButterKnife;

import cn.calmeria.rocky.R;

public class OneSceneSpeakPracticeFragment$$ViewBinder<T extends vallatix.fragment.OneSceneSpeakPracticeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.kind_scene_listview, "field 'mKindSceneListview'");
    target.mKindSceneListview = finder.castView(view, R.id.kind_scene_listview, "field 'mKindSceneListview'");
  }

  @Override public void unbind(T target) {
    target.mKindSceneListview = null;
  }
}
