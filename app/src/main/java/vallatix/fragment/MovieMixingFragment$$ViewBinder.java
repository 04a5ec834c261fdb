/*
 * Binds the fragment's video container, direction-aware list, video view and media controller to
 * its fields by resource id, and releases them. Each findRequiredView lookup fails with the quoted
 * field description if the layout lacks the view, and castView then casts the view to the field's
 * type. unbind nulls all four fields once the view is destroyed.
 */
package vallatix.fragment;

import android.view.View;

import butterknife.ButterKnife;

import cn.calmeria.rocky.R;

public class MovieMixingFragment$$ViewBinder<T extends vallatix.fragment.MovieMixingFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.video_layout, "field 'videoLayout'");
    target.videoLayout = finder.castView(view, R.id.video_layout, "field 'videoLayout'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.videoView, "field 'videoView'");
    target.videoView = finder.castView(view, R.id.videoView, "field 'videoView'");
    view = finder.findRequiredView(source, R.id.media_controller, "field 'mediaController'");
    target.mediaController = finder.castView(view, R.id.media_controller, "field 'mediaController'");
  }

  @Override public void unbind(T target) {
    target.videoLayout = null;
    target.listview = null;
    target.videoView = null;
    target.mediaController = null;
  }
}
