/*
 * ButterKnife binder that finds the picture, question text and option list views of
 * SceneReadFragment by id and assigns them to its fields, then sets those fields to null on
 * unbind.
 */
package vallatix.fragment;

import android.view.View;

import butterknife.ButterKnife;

import cn.calmeria.rocky.R;

public class SceneReadFragment$$ViewBinder<T extends SceneReadFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is not in the inflated layout, so all three views must
    // exist in that layout.
    view = finder.findRequiredView(source, R.id.pic_iv, "field 'picIv'");
    target.picIv = finder.castView(view, R.id.pic_iv, "field 'picIv'");
    view = finder.findRequiredView(source, R.id.question_tv, "field 'questionTv'");
    target.questionTv = finder.castView(view, R.id.question_tv, "field 'questionTv'");
    view = finder.findRequiredView(source, R.id.listview_choose, "field 'listview_choose'");
    target.listview_choose = finder.castView(view, R.id.listview_choose, "field 'listview_choose'");
  }

  @Override public void unbind(T target) {
    target.picIv = null;
    target.questionTv = null;
    target.listview_choose = null;
  }
}
