/*
 * Plays a video above a list of sentence rows to be dubbed, with a footer button for previewing
 * the result. The video area is sized after layout, and then the video path is set. Touching the
 * list records the first visible row, and the scroll-direction callbacks snap the list one row up
 * or down so that a single row sits at the top, while the adapter is told to switch its active
 * item. The adapter reports whether all rows are recorded, which enables or greys out the preview
 * footer.
 */
package vallatix.fragment;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.calmeria.rocky.R;

import com.raltanex.xinxinapp.view.UniversalMediaController;
import com.raltanex.xinxinapp.view.UniversalVideoView;

import java.util.ArrayList;
import java.util.List;

import vallatix.adapter.MovieMixAdapter;
import vallatix.bean.MovieMixInfo;
import vallatix.view.DirectionListView;

public class MovieMixingFragment extends Fragment implements UniversalVideoView.VideoViewCallback {

    @Bind(R.id.video_layout)
    FrameLayout videoLayout;
    @Bind(R.id.listview)
    DirectionListView listview;
    @Bind(R.id.videoView)
    UniversalVideoView videoView;
    @Bind(R.id.media_controller)
    UniversalMediaController mediaController;
    private TextView preview_dubbing_tv;

    /**
     * firstItem is the first visible row captured at touch start (-1 before any touch); itemCount
     * is the number of data rows, not counting the footer.
     */
    int firstItem = -1;
    int itemCount = -1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_movie_mix, null);
        ButterKnife.bind(this, view);
        videoView.setMediaController(mediaController);
        videoView.setVideoViewCallback(this);
        setVideoAreaSize(0);

        List<MovieMixInfo> temp = new ArrayList<>();
        // Fills ten sample rows, each one's text starting with its index.
        for (int i = 0; i < 10; i++) {
            temp.add(new MovieMixInfo(i + "  If I can bring happiness to you, I will fulfill my mission.", "若我能将幸福带给你，我就完成了自己的使命。", 11));
        }
        itemCount = temp.size();
        View footView = inflater.inflate(R.layout.foot_of_movie_mix, null);
        listview.addFooterView(footView);

        preview_dubbing_tv = (TextView) footView.findViewById(R.id.preview_dubbing_tv);
        // Stays disabled until the adapter reports that every row is recorded.
        preview_dubbing_tv.setEnabled(false);
        preview_dubbing_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getContext(), "预览配音", Toast.LENGTH_SHORT).show();
            }
        });

        final MovieMixAdapter adapter = new MovieMixAdapter(getContext(), temp);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a row other than the one that was on top at touch start makes the
                // adapter change its active item; in both cases the tapped row scrolls to the top
                // over 300 ms.
                if (position != firstItem) {
                    adapter.setItemChange(listview);
                }
                listview.smoothScrollToPositionFromTop(position, 0, 300);
            }
        });

        listview.setOnScrollDirectionListener(new DirectionListView.OnScrollDirectionListener() {
            @Override
            public void onScrollUp() {

                // Advances the top row by one but never past the last data row: with 10 rows, top
                // row 8 becomes 9, and at 9 nothing happens, so the footer at position 10 is never
                // selected this way.
                if (itemCount > 0 && listview.getFirstVisiblePosition() < itemCount - 1) {
                    listview.setSelection(listview.getFirstVisiblePosition() + 1);
                }
            }

            @Override
            public void onScrollDown() {
                // If the list has moved away from the row seen at touch start, it snaps back to
                // the current top row; otherwise it steps one row up, clamped at 0.
                if (listview.getFirstVisiblePosition() != (firstItem)) {
                    listview.setSelection(listview.getFirstVisiblePosition());
                } else {
                    if (listview.getFirstVisiblePosition() > 0) {
                        listview.setSelection(listview.getFirstVisiblePosition() - 1);
                    } else {
                        listview.setSelection(0);
                    }

                }
            }

            @Override
            public void onTouchView() {
                firstItem = listview.getFirstVisiblePosition();
            }

            @Override
            public void onTouchViewChange() {
                // The visible span (last minus first) is compared with temp.size() - 1, which is 9
                // for ten rows; temp must stay effectively final to be read in here.
                if (listview.getLastVisiblePosition() - listview.getFirstVisiblePosition() <= temp.size() - 1) {
                    adapter.setItemChange(listview);
                }
            }
        });

        adapter.setRecordCompleteListener(new MovieMixAdapter.RecordCompleteListener() {
            @Override
            public void completedAllRecord(boolean isFinish) {
                // true enables the footer with white text; false disables it and greys the text.
                if (isFinish) {
                    preview_dubbing_tv.setEnabled(true);
                    preview_dubbing_tv.setTextColor(0xffffffff);
                } else {
                    preview_dubbing_tv.setEnabled(false);
                    preview_dubbing_tv.setTextColor(Color.parseColor("#AFAFAF"));
                }
            }
        });

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                Log.d("888", "onCompletion ");
            }
        });

        return view;
    }

    @Override
    public void onScaleChange(boolean isFullscreen) {

    }

    /**
     * @param offset 播放跳转位置, 为0时不跳转
     */
    private void setVideoAreaSize(final int offset) {
        // Posted so it runs after layout, when getWidth returns the measured width rather than 0.
        videoView.post(new Runnable() {
            @Override
            public void run() {
                int videoWidth = videoView.getWidth();
                // Keeps a 720:405 (16:9) ratio: a view 1080 px wide gets 1080 * 405 / 720 = 607.5,
                // truncated to 607.
                int videoHeight = (int) ((videoWidth * 405f) / 720);
                ViewGroup.LayoutParams videoLayoutParams = videoView.getLayoutParams();
                videoLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                videoLayoutParams.height = videoHeight;
                videoView.setLayoutParams(videoLayoutParams);

                // VIDEO_URL is an instance field initialised at construction, so it is set by the
                // time this runs even though it is declared further down.
                videoView.setVideoPath(VIDEO_URL);
                if (offset != 0) {
                    videoView.seekTo(offset);
                }

                videoView.requestFocus();
            }
        });
    }

    private String VIDEO_URL = "http://clips.vorwaerts-gmbh.de/big_buck_bunny.mp4";

    @Override
    public void onStart(MediaPlayer mediaPlayer) {
    }

    @Override
    public void onPause(MediaPlayer mediaPlayer) {
    }

    @Override
    public void onBufferingStart(MediaPlayer mediaPlayer) {

    }

    @Override
    public void onBufferingEnd(MediaPlayer mediaPlayer) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
