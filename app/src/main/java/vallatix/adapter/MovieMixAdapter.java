/*
 * An adapter for a list of rows in which each row records a timed microphone clip as raw mono
 * 16-bit PCM at 44100 Hz into a file named by its position, then plays that file back over a
 * background MP3. Row state such as recording, complete, playing and progress lives in
 * MovieMixInfo items, and getView chooses icons and animations from it. A record click starts a
 * TimeUtil countdown whose ticks update progress and myCurrentTime, while a RecordThread writes
 * microphone samples until that time runs out or the item is marked complete. A play click starts
 * an AudioTrack and a MediaPlayer, and a worker thread streams the file into the track until the
 * end or a stop, then releases both and posts a refresh to the main thread. Each click first scans
 * the whole list, so only one row at a time can be recording or playing, and every finished
 * recording reports through totalResult whether all rows are done.
 */
package vallatix.adapter;

import android.content.Context;
import android.graphics.Matrix;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.calmeria.rocky.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import vallatix.Constant;
import vallatix.bean.MovieMixInfo;
import vallatix.utils.MyUtils;
import vallatix.utils.PCMFormat;
import vallatix.utils.PermissionFunction;
import vallatix.utils.TimeUtil;
import vallatix.view.RoundLightBarView;

/**
 * Row state is changed both on the main thread and on the record and playback worker threads,
 * always through mDataList.set followed by a list refresh.
 */
public class MovieMixAdapter extends BaseAdapter {
    private Context mContext;
    MovieMixAdapter.ViewHolder holder = null;
    private AudioTrack player;
    private AudioRecord audioRecord;
    /**
     * Allocated by each RecordThread constructor and filled by that thread's read loop.
     */
    private short[] audioRecordBuffer;
    private List<MovieMixInfo> mDataList = new ArrayList<>();
    private RecordCompleteListener mListener;
    /**
     * Holds the latest remaining time from the countdown, and RecordThread keeps reading only
     * while it is above zero.
     */
    private int myCurrentTime;
    private ArrayList<String> audioPaths = new ArrayList<>();
    /**
     * Target length in milliseconds of one recording buffer, so 1000 / 100 gives ten buffers per
     * second.
     */
    private static final int sampleDuration = 100;
    /**
     * The recording buffer's frame count is rounded up to a multiple of this value.
     */
    private static final int FRAME_COUNT = 160;
    /**
     * A single animated play icon shared by the adapter, replaced each time a playing row is bound
     * and dropped when a finished, idle row is bound.
     */
    private GifDrawable gifFromResource;
    /**
     * Background music for playback, released by stopPlay or by the playback thread, and both
     * paths do so under a lock on the adapter.
     */
    private MediaPlayer mediaPlayer;

    /**
     * Receives true only when every item in the list is marked complete, and false otherwise.
     */
    public interface RecordCompleteListener {
        void completedAllRecord(boolean isAllRecord);
    }

    public void setRecordCompleteListener(RecordCompleteListener listener) {
        mListener = listener;
    }

    /**
     * Keeps the caller's list itself, so later set calls made by the adapter change that same
     * list.
     */
    public MovieMixAdapter(Context context, List<MovieMixInfo> dataList) {
        mContext = context;
        mDataList = dataList;
    }

    /**
     * 录音进行中，如果出现切换期间的条目则结束录音或停止播放
     */
    public  void setItemChange(ListView lv){
        // Both bounds are inclusive, so a stored position equal to the first or last visible row
        // also counts; a recording stopped here is reported through totalResult, while a stopped
        // playback is not.
        for (MovieMixInfo info : mDataList) {
            if (info.isPlaying()){
                int index=info.getPosition();
                    if (index>= lv.getFirstVisiblePosition()&&index<= lv.getLastVisiblePosition()){  stopPlay(index, info);

                }
            } else if (info.isRecording()) {
                int index=info.getPosition();
                if (index>= lv.getFirstVisiblePosition()&&index<= lv.getLastVisiblePosition()) {
                    stopRecord(index, info);
                    totalResult();
                }
            }
        }

    }



    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public MovieMixInfo getItem(int position) {
        // The null test covers only the list; an out-of-range position still throws from get.
        return mDataList == null ? null : mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The row view is inflated once and its ViewHolder is cached in the tag, so recycled views
        // skip the inflate and the view lookups.
        if (convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_movie_mix, null);
            holder = new MovieMixAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MovieMixAdapter.ViewHolder) convertView.getTag();
        }

        // Posting defers the sizing until the view has been laid out, when the drawable bounds and
        // image matrix hold real values.
        holder.recordIv.post(new Runnable() {
            @Override
            public void run() {
                getImgDisplaySize(holder.recordIv, holder.lvCircularring);
            }
        });

        MovieMixInfo info = mDataList.get(position);
        if (info != null){
            holder.contentTv.setText(info.getContent());
            holder.contentCHTv.setText(info.getContentCH());
            holder.indexTv.setText(position + 1 + "/" + mDataList.size());
            holder.progressBar.setProgress(info.getProgress());
            // The branches cover four states: finished and idle gives a static enabled icon; not
            // recorded and idle gives a disabled icon; recording gives a disabled icon plus the
            // animated ring; the remaining case, finished and playing, gives the animated GIF.
            if (!info.isPlaying() && info.isCompleteRecord()){
                if (gifFromResource != null){
                    gifFromResource.stop();
                    gifFromResource = null;
                }

                holder.playIv.setEnabled(true);
                holder.playIv.setImageResource(R.mipmap.icon_play_shadow);
                holder.lvCircularring .stopAnimation();    //带光圈的加载
                holder.lvCircularring.setVisibility(View.GONE);
            } else if (!info.isCompleteRecord() && !info.isRecording()){
                holder.playIv.setEnabled(false);
                holder.playIv.setImageResource(R.mipmap.icon_play_disable);
                holder.lvCircularring.setVisibility(View.GONE);
            } else if (info.isRecording()){
                holder.playIv.setEnabled(false);
                holder.playIv.setImageResource(R.mipmap.icon_play_disable);
                holder.lvCircularring.setVisibility(View.VISIBLE);
                holder.lvCircularring .startAnimation();    //带光圈的加载

            } else {
                holder.playIv.setEnabled(true);
                try {
                    // A new GifDrawable is decoded on every bind of a playing row, and IOException
                    // leaves the previous image in place.
                    gifFromResource = new GifDrawable(mContext.getResources(), R.mipmap.icon_play_shadow_gif);
                    holder.playIv.setImageDrawable(gifFromResource);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        final Integer pos = Integer.valueOf(position);
        holder.recordIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取该条目所对应的数据
                MovieMixInfo item = getItem(pos);
                // The position is stored on the item because the list scans below and
                // setItemChange compare positions, not item references.
                item.setPosition(pos);
                Log.d("开始测试", pos + "==========" + v.getTag());
                // If another row is playing or recording, a toast is shown and nothing starts; a
                // click on this row's own playback stops it and goes on to record; a click on this
                // row's own recording stops it and returns, so the button toggles.
                for (MovieMixInfo info : mDataList) {
                    if (info.isPlaying()){
                        if (info.getPosition() != pos){
                            Toast.makeText(mContext, "只能操作当前项...", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        //点击正在播放的条目时，停止播放
                        stopPlay(pos, item);
                    }
                    if (info.isRecording()){
                        if (info.getPosition() != pos){
                            Toast.makeText(mContext, "只能操作当前项...", Toast.LENGTH_SHORT).show();
                        } else {
                            //点击正在录音的条目时，停止录音
                            stopRecord(pos, item);
                            totalResult();
                        }
                        return;
                    }
                }
                // For position 2 the path ends in 2.pcm, so recording a row again reuses its file,
                // which startRecordAnim empties first; audioPaths gains an entry on every start,
                // duplicates included.
                String audioPath = Constant.SD_PARENT_PATH + position + ".pcm";
                audioPaths.add(audioPath);
                startRecordAnim(position, audioPath, item);
            }
        });
        holder.playIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Like the record button, this toggles: a second click on the playing row stops
                // it, and a click while another row plays only shows a toast.
                final MovieMixInfo moviewInfo = getItem(pos);
                for (MovieMixInfo info : mDataList) {
                    if (info.isPlaying()){
                        if (info.getPosition() != pos){
                            Toast.makeText(mContext, "只能操作当前项...", Toast.LENGTH_SHORT).show();
                        } else {
                            stopPlay(pos, moviewInfo);
                        }
                        return;
                    }
                }

                // The flag is set before audio starts so that the refresh shows the animated icon,
                // and the playback thread watches this same flag to know when to stop.
                moviewInfo.setPlaying(true);
                mDataList.set(pos, moviewInfo);
                notifyDataSetChanged();
                //启动播放音乐
                int minBufferSize = AudioTrack.getMinBufferSize(44100, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
                player = new AudioTrack(AudioManager.STREAM_MUSIC, 44100, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, minBufferSize, AudioTrack.MODE_STREAM);
                //mediaPlayer默认为null
                mediaPlayer = new MediaPlayer();
                try {
                    String filepath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ComposeAudio/background.mp3";
                    mediaPlayer.setDataSource(filepath);
                    mediaPlayer.prepare(); // 准备播放状态
                    mediaPlayer.start(); // 开始播放
                    mediaPlayer.seekTo(15 * 1000);
                } catch (IOException e) {
                }
                // The track is started before the thread writes to it, so each write in stream
                // mode is played as it arrives.
                player.play();
                final AudioTrack track = player;
                final String name = Constant.SD_PARENT_PATH + position + ".pcm";
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        // The stream opens once on the first pass, when cur is still 0, and then
                        // reads one buffer per loop, counting bytes in cur.
                        int size = minBufferSize;
                        boolean isDead = false;
                        int cur = 0;
                        byte[] tempbuffer = new byte[size];
                        File file = new File(name);
                        FileInputStream dis = null;
                        while (!isDead) {
                            try {
                                if (dis == null) {
                                    dis = new FileInputStream(file);
                                    dis.skip(cur);
                                }
                                //从音频文件中读取声音
                                dis.read(tempbuffer, 0, tempbuffer.length);
                                cur += tempbuffer.length;
                            } catch (Exception t) {
                            }
                            //播放
                            track.write(tempbuffer, 0, tempbuffer.length);
                            try {
                                // Playback ends when the file could not be opened, when no bytes
                                // remain, or when stopPlay has cleared the flag from the main
                                // thread; the track is stopped and released only here.
                                if (dis == null || dis.available() == 0 || !moviewInfo.isPlaying()) {
                                    Log.e("888", "已经停止");
                                    track.stop();
                                    track.release();
                                    if (dis != null) {
                                        dis.close();
                                    }
                                    // Uses the same lock as stopPlay, so whichever side runs first
                                    // releases the player and the null check stops the other.
                                    synchronized (MovieMixAdapter.this) {
                                        if (mediaPlayer != null) {
                                            mediaPlayer.stop();
                                            mediaPlayer.release();
                                            mediaPlayer = null;
                                        }
                                    }

                                    moviewInfo.setPlaying(false);
                                    mDataList.set(pos, moviewInfo);
                                    // The refresh is posted to the main looper because adapter
                                    // changes must reach the list on the UI thread.
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            notifyDataSetChanged();
                                        }
                                    });
                                    isDead = true;
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                };
                new Thread(runnable).start();
            }
        });

        return convertView;
    }

    // 按图片实际显示的宽高，把光圈设为其66%大小。
    private void getImgDisplaySize(GifImageView imageView, RoundLightBarView lvCircularring) {
        if (imageView.getDrawable() != null) {
            int imgWidth = imageView.getDrawable().getBounds().width();
            int imgHeight = imageView.getDrawable().getBounds().height();
            Matrix matrix = imageView.getImageMatrix();
            float[] values = new float[10];
            matrix.getValues(values);
            float scaleX = values[0];
            float scaleY = values[4];
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) lvCircularring.getLayoutParams();
            layoutParams.width = (int)((int)(imgWidth*scaleX)-(int)(imgWidth*scaleX)*0.34);
            layoutParams.height =(int)((int)(imgHeight*scaleY)-(int)(imgHeight*scaleY)*0.34);
            lvCircularring.setLayoutParams(layoutParams);
        }
    }

    /**
     * Only the MediaPlayer is released here; the AudioTrack is left to the playback thread, which
     * sees the cleared flag on its next pass.
     */
    private void stopPlay(int pos, MovieMixInfo info) {
        synchronized (this) {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }

        info.setPlaying(false);
        mDataList.set(pos, info);
        notifyDataSetChanged();
    }

    /**
     * Marking the item complete also ends the RecordThread loop, which checks isCompleteRecord on
     * each pass.
     */
    private void stopRecord(int pos, MovieMixInfo info) {
        TimeUtil.getInterface().stopCountDownTime();
        info.setRecording(false);
        info.setCompleteRecord(true);
        mDataList.set(pos, info);
        notifyDataSetChanged();
    }

    /**
     * The file is deleted and recreated so each take starts empty, since the writer obtained in
     * RecordThread may append to it.
     */
    private void startRecordAnim(final int pos, String filePath, final MovieMixInfo info) {
        info.setRecording(true);
        info.setCompleteRecord(false);

        File file = new File(filePath);
        if (file.exists()){
            file.delete();
        }
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        final int second = info.getSecond();
        //带进度条的倒计时
        TimeUtil.getInterface().countDownTime(second, new TimeUtil.TimeListener() {
            @Override
            public void getTime(int time) {
                myCurrentTime = time;
                // With second 10 and time 7, this gives (10 - 7) / 10 * 100, which is 30 percent.
                int progress = (int) (((float) (second - time) / second) * 100);
                info.setProgress(progress);

                // A time of zero or less ends the take here, and myCurrentTime has already been
                // set to that value, which also stops RecordThread's loop.
                if (time <= 0){
                   //说明计时结束
                   info.setRecording(false);
                   info.setCompleteRecord(true);
                   info.setProgress(100);
                   totalResult();
               }
                mDataList.set(pos, info);

                Log.d("开始测试   录音过程中", " position== " + pos + " ,info.isPlaying()== " + info.isPlaying() + "  ,info.isCompleteRecord() " + info.isCompleteRecord() + "  ,info.getProgress()==  " + info.getProgress());
                notifyDataSetChanged();
            }
        });
        // The thread starts after the countdown is registered; its loop depends on myCurrentTime,
        // which the countdown updates.
        Runnable record = new MovieMixAdapter.RecordThread(filePath,info);
        new Thread(record).start();
    }
    //判断是否录制完全部条目
    private void totalResult() {
        // An empty list gives 0 equal to 0 and reports true, and setRecordCompleteListener must be
        // called before any recording ends.
        int completeNum = 0;
        for (MovieMixInfo info : mDataList) {
            if (info.isCompleteRecord()) {
                completeNum++;
            }
        }
        if (completeNum == mDataList.size()) {
            mListener.completedAllRecord(true);
        } else {
            mListener.completedAllRecord(false);
        }
    }

    /**
     * Inner class : 录音任务
     */
    private class RecordThread implements Runnable {
        /**
         * Starts as 100 ms of audio, 44100 frames per second times bytes per frame divided by 10,
         * and is raised to the platform minimum when that is larger.
         */
        private int audioRecordBufferSize;
        PCMFormat pcmFormat = PCMFormat.PCM_16BIT;
        String path;
        MovieMixInfo info;
        public RecordThread(String _path,MovieMixInfo info) {
            path = _path;
            this.info=info;
            //计算AudioRecord所需要的buffer大小
            int _audioRecordBufferSize = AudioRecord.getMinBufferSize(44100, AudioFormat.CHANNEL_IN_MONO, pcmFormat.getAudioFormat());
            //设置buffer持续sampleDuration毫秒(1秒有sampleRateInHz*bytesPerFrame个字节)
            audioRecordBufferSize = (44100 * pcmFormat.getBytesPerFrame()) / (1000 / sampleDuration);
            if (_audioRecordBufferSize > audioRecordBufferSize) {
                audioRecordBufferSize = _audioRecordBufferSize;
            }
            //让audioRecordBufferSize等于 frameCount*bytesPerFrame的整数倍
            int frameCount = audioRecordBufferSize / pcmFormat.getBytesPerFrame();
            if (frameCount % FRAME_COUNT != 0) {
                // 4410 frames leaves 4410 % 160 = 90, so 70 more frames are added, giving 4480
                // frames, and the byte size is recomputed from that count.
                frameCount += (FRAME_COUNT - frameCount % FRAME_COUNT);
                audioRecordBufferSize = frameCount * pcmFormat.getBytesPerFrame();
            }
            // The array takes the byte size as its length in shorts, and read later asks for that
            // same count.
            audioRecordBuffer = new short[audioRecordBufferSize];
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 44100, AudioFormat.CHANNEL_IN_MONO, pcmFormat.getAudioFormat(), audioRecordBufferSize);
        }

        private void NoRecordPermission() {
            PermissionFunction.ShowCheckPermissionNotice("录音");
        }

        @Override
        public void run() {
            // The recorder made by the constructor is released and rebuilt here on the worker
            // thread with the same settings; if startRecording throws, only the permission notice
            // is shown.
            if (audioRecord != null) {
                audioRecord.release();
            }
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 44100, AudioFormat.CHANNEL_IN_MONO, pcmFormat.getAudioFormat(), audioRecordBufferSize);
            try {
                audioRecord.startRecording();
            } catch (Exception e) {
                NoRecordPermission();
            }

            BufferedOutputStream bos = MyUtils.GetBufferedOutputStreamFromFile(path);

            // Reads continue until the countdown reaches zero or the item is marked complete; each
            // block is turned into bytes in the order set by Constant.isBigEnding before it is
            // written.
            while (myCurrentTime > 0 && !info.isCompleteRecord()) {
                int shortRead = audioRecord.read(audioRecordBuffer, 0, audioRecordBufferSize);
                if (shortRead > 0) {
                    if (bos != null) {
                        try {
                            bos.write(MyUtils.GetByteBuffer(audioRecordBuffer, shortRead,
                                    Constant.isBigEnding));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // A read of zero or fewer shorts is treated as missing microphone permission,
                    // and the recording ends.
                    NoRecordPermission();
                    break;
                }
            }
            // The file is closed before the recorder is stopped, and failures in either step are
            // ignored so that both steps are always attempted.
            if (bos != null) {
                try {
                    bos.close();
                } catch (Exception e) {

                }
            }
            try {
                audioRecord.stop();
                audioRecord.release();
                audioRecord = null;
            } catch (Exception e) {
            }
            try {
                // Holds the worker thread for 500 ms after cleanup; the UI is not delayed by it.
                Thread.sleep(500);
            } catch (Exception e) {
            }
        }
    }

    /**
     * ButterKnife fills these fields from the row layout by id when the holder is built.
     */
    static class ViewHolder {
        @Bind(R.id.index_tv)
        TextView indexTv;
        @Bind(R.id.content_tv)
        TextView contentTv;
        @Bind(R.id.contentCH_tv)
        TextView contentCHTv;
        @Bind(R.id.progress_bar)
        ProgressBar progressBar;
        @Bind(R.id.second_tv)
        TextView secondTv;
        @Bind(R.id.play_iv)
        GifImageView playIv;
        @Bind(R.id.record_iv)
        GifImageView recordIv;
        @Bind(R.id.lv_circularring)
        RoundLightBarView lvCircularring;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
