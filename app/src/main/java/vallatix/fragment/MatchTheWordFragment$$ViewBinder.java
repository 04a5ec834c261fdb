/*
 * Binds four views of the fragment's layout to its package-visible fields by resource id, and
 * clears them again. bind looks up each id with findRequiredView, which fails with the quoted
 * field description if the view is absent, then casts the view to the field's type. unbind nulls
 * the same four fields, so the fragment keeps no references to a view hierarchy that has been
 * destroyed.
 */
package vallatix.fragment;

import android.view.View;

import butterknife.ButterKnife;

import cn.calmeria.rocky.R;

public class MatchTheWordFragment$$ViewBinder<T extends vallatix.fragment.MatchTheWordFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.flow_tag_layout, "field 'flowTagLayout'");
    target.flowTagLayout = finder.castView(view, R.id.flow_tag_layout, "field 'flowTagLayout'");
    view = finder.findRequiredView(source, R.id.match_lv, "field 'matchLv'");
    target.matchLv = finder.castView(view, R.id.match_lv, "field 'matchLv'");
    view = finder.findRequiredView(source, R.id.temp_scroll, "field 'mTempScroll'");
    target.mTempScroll = finder.castView(view, R.id.temp_scroll, "field 'mTempScroll'");
    view = finder.findRequiredView(source, R.id.complete_image, "field 'mCompleteImage'");
    target.mCompleteImage = finder.castView(view, R.id.complete_image, "field 'mCompleteImage'");
  }

  @Override public void unbind(T target) {
    target.flowTagLayout = null;
    target.matchLv = null;
    target.mTempScroll = null;
    target.mCompleteImage = null;
  }
}
