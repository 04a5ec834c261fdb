/*
 * Looks up four child views of a ViewHolder's item layout by resource id and stores them in the
 * holder's fields, one progress bar and three text views. The binder framework calls bind with a
 * finder and the source to search, and calls unbind later to clear the same fields.
 */
package vallatix.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.calmeria.rocky.R;

import vallatix.view.FlikerProgressBar;

public class FileLoadRecylerListAdapter$ViewHolder$$ViewBinder<T extends FileLoadRecylerListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes the lookup throw, and the quoted field name goes into the error message.
    view = finder.findRequiredView(source, R.id.file_load_progressBar, "field 'mFileLoadProgressBar'");
    // The cast targets the field's declared type, so a layout widget of the wrong class fails
    // here.
    target.mFileLoadProgressBar = finder.castView(view, R.id.file_load_progressBar, "field 'mFileLoadProgressBar'");
    view = finder.findRequiredView(source, R.id.course_kind_tv, "field 'mCourseKindTv'");
    target.mCourseKindTv = finder.castView(view, R.id.course_kind_tv, "field 'mCourseKindTv'");
    view = finder.findRequiredView(source, R.id.file_load_tv, "field 'mFileLoadTV'");
    target.mFileLoadTV = finder.castView(view, R.id.file_load_tv, "field 'mFileLoadTV'");
    view = finder.findRequiredView(source, R.id.course_size_tv, "field 'mFileSizeTV'");
    target.mFileSizeTV = finder.castView(view, R.id.course_size_tv, "field 'mFileSizeTV'");
  }

  @Override public void unbind(T target) {
    // Clearing every bound field lets the holder outlive its views without keeping them reachable.
    target.mFileLoadProgressBar = null;
    target.mCourseKindTv = null;
    target.mFileLoadTV = null;
    target.mFileSizeTV = null;
  }
}
