/*
 * Binds three required views of a TwoSceneSpeakPracticeFragment by resource id: a MyListView, an
 * ImageView and a TextView. Each is cast to its field's declared type before assignment, and
 * unbind sets the same three fields to null.
 */
package vallatix.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.calmeria.rocky.R;

import vallatix.view.MyListView;

public class TwoSceneSpeakPracticeFragment$$ViewBinder<T extends TwoSceneSpeakPracticeFragment>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.kind_scene_listview, "field 'mKindSceneListview'");
    target.mKindSceneListview = finder.castView(view, R.id.kind_scene_listview, "field 'mKindSceneListview'");
    view = finder.findRequiredView(source, R.id.scene_kind_back, "field 'mSceneKindBack'");
    target.mSceneKindBack = finder.castView(view, R.id.scene_kind_back, "field 'mSceneKindBack'");
    view = finder.findRequiredView(source, R.id.two_scene_kind_text, "field 'mTwoSceneKindText'");
    target.mTwoSceneKindText = finder.castView(view, R.id.two_scene_kind_text, "field 'mTwoSceneKindText'");
  }

  /**
   * Clears every field that bind set, so the fragment holds no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.mKindSceneListview = null;
    target.mSceneKindBack = null;
    target.mTwoSceneKindText = null;
  }
}
