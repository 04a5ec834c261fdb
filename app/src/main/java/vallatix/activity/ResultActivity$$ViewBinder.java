/*
 * Binds ResultActivity's title bar, toolbar and fragment container to its fields and wires the
 * back icon to goBack. It uses the same find, cast and store sequence as the other binders. Its
 * target fields have no m prefix, so the descriptions name titlebarBackIv and so on.
 */
package vallatix.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.calmeria.rocky.R;

public class ResultActivity$$ViewBinder<T extends ResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar_back_iv, "field 'titlebarBackIv' and method 'goBack'");
    target.titlebarBackIv = finder.castView(view, R.id.titlebar_back_iv, "field 'titlebarBackIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goBack();
      }
    });
    view = finder.findRequiredView(source, R.id.titlebar_title_tv, "field 'titlebarTitleTv'");
    target.titlebarTitleTv = finder.castView(view, R.id.titlebar_title_tv, "field 'titlebarTitleTv'");
    view = finder.findRequiredView(source, R.id.titlebar_right_iv, "field 'titlebarRightIv'");
    target.titlebarRightIv = finder.castView(view, R.id.titlebar_right_iv, "field 'titlebarRightIv'");
    view = finder.findRequiredView(source, R.id.titlebar_right_tv, "field 'titlebarRightTv'");
    target.titlebarRightTv = finder.castView(view, R.id.titlebar_right_tv, "field 'titlebarRightTv'");
    // toolbar is bound even though ResultActivity hides it right after binding in onCreate.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // containerLayout is the view ResultActivity fills with a ResultFragment, and its id matches
    // the one used in that fragment transaction.
    view = finder.findRequiredView(source, R.id.container_layout, "field 'containerLayout'");
    target.containerLayout = finder.castView(view, R.id.container_layout, "field 'containerLayout'");
  }

  /**
   * Nulls the six fields bound above.
   */
  @Override public void unbind(T target) {
    target.titlebarBackIv = null;
    target.titlebarTitleTv = null;
    target.titlebarRightIv = null;
    target.titlebarRightTv = null;
    target.toolbar = null;
    target.containerLayout = null;
  }
}
