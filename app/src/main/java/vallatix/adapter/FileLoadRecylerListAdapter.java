/*
 * Shows a list of downloadable courses, each row with a kind label, a size, a status text and a
 * custom progress bar. A full bind checks whether the course's unzipped folder exists on disk and
 * shows either the completed state or the size. Partial binds use the integer payloads 1 to 5 to
 * update only the status text and the bar. Callers report download events through the set methods,
 * and each stores one adapter-wide value and then notifies a single position with its payload.
 * Taps are forwarded to a FileToLoadInterface listener, which must be set before any tap, and a
 * tag stored on the status text under R.id.tag_first links the two click handlers.
 */
package vallatix.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.calmeria.rocky.R;

import java.util.List;

import vallatix.bean.FileInfo;
import vallatix.fragment.DownloadListFragment;
import vallatix.utils.MyUtils;
import vallatix.view.FlikerProgressBar;

public class FileLoadRecylerListAdapter extends RecyclerView.Adapter<FileLoadRecylerListAdapter.ViewHolder> {
    private List<FileInfo> courseStrList;
    private FileToLoadInterface mlistener;
    /**
     * These four state fields are shared by all rows, not kept per item: each holds the last value
     * passed to its setter, and the row being notified reads it during the partial bind.
     */
    private float loadProgress;
    private String loadSpeedText;
    private boolean isLoading;
    private boolean isPause;
    private boolean isError;

    public FileLoadRecylerListAdapter(List<FileInfo> courseStrList) {
        this.courseStrList = courseStrList;

    }

    public void setFileToLoadListener(FileToLoadInterface listener) {
        this.mlistener = listener;
    }

    /**
     * Payload 1 switches one row to the completed state without running the full bind again.
     */
    public void setFileLoadComplete(int changePosition) {
        notifyItemRangeChanged(changePosition, 1, 1);
    }

    /**
     * For example, setLoadProgress(42.5f, 3) stores 42.5 and rebinds only row 3 (item count 1)
     * with payload 2, which passes 42.5 to the bar's setProgress.
     */
    public void setLoadProgress(float progress, int changePosition) {
        this.loadProgress = progress;
        notifyItemRangeChanged(changePosition, 1, 2);
    }

    public void setLoadTextChange(boolean isloading, int changePosition) {
        this.isLoading = isloading;
        notifyItemRangeChanged(changePosition, 1, 3);
    }

    public void setPauseTextChange(boolean ispause, int changePosition) {
        this.isPause = ispause;
        notifyItemRangeChanged(changePosition, 1, 4);
    }

    public void setErrorTextChange(boolean iserror, int changePosition) {
        this.isError = iserror;
        notifyItemRangeChanged(changePosition, 1, 5);
    }

    @Override
    public FileLoadRecylerListAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_file_load_list, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i, List<Object> payloads) {
        // An empty payload list means a full bind was requested, such as the first bind or a plain
        // notify, so the work is passed to the two-argument version.
        if (payloads.isEmpty()) {
            onBindViewHolder(viewHolder, i);
        } else {
            // Several notifications for the same row can be merged into one payload list before
            // binding, so each one is applied in order.
            for (Object payload : payloads) {
            // The int passed to notifyItemRangeChanged is autoboxed to an Integer, so equals
            // compares it by value.
            if (payload.equals(1)) {
                viewHolder.mFileLoadTV.setText("练习");
                viewHolder.mFileLoadTV.setTextColor(Color.parseColor("#38B072"));
                viewHolder.mFileLoadTV.setBackgroundResource(R.drawable.shape_scene_practice_bg);
                viewHolder.mFileSizeTV.setVisibility(View.GONE);
                viewHolder.mFileLoadProgressBar.finishLoad();
                // With this tag set, the next tap on the status text opens practice instead of
                // toggling the download.
                viewHolder.mFileLoadTV.setTag(R.id.tag_first, "completeLoad");
            }
            if (payload.equals(2)) {
                viewHolder.mFileLoadProgressBar.setProgress(loadProgress);
            }
            if (payload.equals(3)) {
                // Removes the background that the completed state sets on the status text.
                viewHolder.mFileLoadTV.setBackgroundResource(0);
                if (isLoading) {
                    viewHolder.mFileLoadTV.setTextColor(Color.parseColor("#38B072"));
                    viewHolder.mFileLoadTV.setText("正在下载...");
                    viewHolder.mFileLoadProgressBar.setPause(false);
                } else {
                    viewHolder.mFileLoadTV.setTextColor(Color.parseColor("#D2B48C"));
                    viewHolder.mFileLoadTV.setText("等待下载");
                    viewHolder.mFileLoadProgressBar.setPause(true);
                }
            }
            if (payload.equals(4)) {
                // A false isPause leaves the row unchanged, and the inner check skips
                // setPause(true) when the bar is already paused.
                if (isPause) {
                    viewHolder.mFileLoadTV.setTextColor(Color.parseColor("#FF8A2E"));
                    viewHolder.mFileLoadTV.setText("已暂停");
                    if (!viewHolder.mFileLoadProgressBar.isPause()) {
                        viewHolder.mFileLoadProgressBar.setPause(true);
                    }
                }
            }
            if (payload.equals(5)) {
                if (isError) {
                    viewHolder.mFileLoadTV.setTextColor(Color.RED);
                    viewHolder.mFileLoadTV.setText("Error");
                    if (!viewHolder.mFileLoadProgressBar.isPause()) {
                        viewHolder.mFileLoadProgressBar.setPause(true);
                    }
                }
            }
            }
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int i) {
        viewHolder.mCourseKindTv.setText(courseStrList.get(i).getCourseKinds());
        // The row counts as complete when a folder exists whose path is
        // DownloadListFragment.parent, then the data id taken from the URL, then "_unzip".
        if (MyUtils.fileExist(DownloadListFragment.parent + MyUtils.getDataIDByURL(courseStrList.get(i).getUrl()) + "_unzip")) {
            viewHolder.mFileLoadTV.setText("练习");
            viewHolder.mFileLoadTV.setTextColor(Color.parseColor("#38B072"));
            viewHolder.mFileLoadTV.setBackgroundResource(R.drawable.shape_scene_practice_bg);
            viewHolder.mFileSizeTV.setVisibility(View.GONE);
            viewHolder.mFileLoadProgressBar.finishLoad();
            viewHolder.mFileLoadTV.setTag(R.id.tag_first, "completeLoad");
        } else {
            viewHolder.mFileSizeTV.setText(courseStrList.get(i).getCourseSize());
        }
        viewHolder.mFileLoadTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first tap marks the row as started, and this tag is what lets the progress
                // bar's own click handler act.
                if (viewHolder.mFileLoadTV.getTag(R.id.tag_first) == null) {
                    viewHolder.mFileLoadTV.setTag(R.id.tag_first, "startLoad");
                }
                if (viewHolder.mFileLoadTV.getTag(R.id.tag_first) != null) {
                    if (viewHolder.mFileLoadTV.getTag(R.id.tag_first).equals("completeLoad")) {
                        mlistener.clickToPractice(true, i);
                        return;
                    }
                }
                // toggle flips the bar's pause state, and the new state decides whether the
                // listener is told to start (true) or stop (false) loading.
                viewHolder.mFileLoadProgressBar.toggle();
                if (!viewHolder.mFileLoadProgressBar.isPause()) {
                    mlistener.clickToLoad(true, i);
                } else {
                    mlistener.clickToLoad(false, i);
                }

            }
        });
        viewHolder.mFileLoadProgressBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The bar ignores taps until the status text has been tapped once, and also once
                // the row is tagged "completeLoad" or the bar reports it is finished.
                if (viewHolder.mFileLoadTV.getTag(R.id.tag_first) != null) {
                    if (viewHolder.mFileLoadTV.getTag(R.id.tag_first).equals("startLoad")) {
                        if (!viewHolder.mFileLoadProgressBar.isFinish()) {
                            viewHolder.mFileLoadProgressBar.toggle();
                            if (!viewHolder.mFileLoadProgressBar.isPause()) {
                                mlistener.clickToLoad(true, i);
                            } else {
                                mlistener.clickToLoad(false, i);
                            }
                        }

                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return courseStrList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.file_load_progressBar)
        FlikerProgressBar mFileLoadProgressBar;
        @Bind(R.id.course_kind_tv)
        TextView mCourseKindTv;
        @Bind(R.id.file_load_tv)
        TextView mFileLoadTV;
        @Bind(R.id.course_size_tv)
        TextView mFileSizeTV;

        public ViewHolder(View v) {
            super(v);
            // ButterKnife fills the four @Bind fields from the inflated row view.
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Positions are the row index captured when the row was bound; clickToLoad receives true to
     * start and false to pause, and clickToPractice is only ever called with true.
     */
    public interface FileToLoadInterface {
        void clickToLoad(boolean isToLoad, int position);

        void clickToPractice(boolean isToPra, int position);


    }


}
