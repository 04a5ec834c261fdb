/*
 * Hosts a ResultFragment in a screen with its title bar hidden, and reacts to the fragment's
 * EventBus messages by either closing or restarting a practice activity. onCreate binds the views,
 * registers with the bus, swaps in the fragment and keeps the launch extras; onDestroy
 * unregisters. When the fragment posts RETURN_TO_PRACTICE_AGAIN, the saved extras go back
 * unchanged to the activity named by the activityName extra.
 */
package vallatix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calmeria.rocky.R;

import de.greenrobot.event.EventBus;

import vallatix.BaseActivityNew;
import vallatix.bean.TrainingInfo;
import vallatix.fragment.ResultFragment;

public class ResultActivity extends BaseActivityNew {

    @Bind(R.id.titlebar_back_iv)
    ImageView titlebarBackIv;
    @Bind(R.id.titlebar_title_tv)
    TextView titlebarTitleTv;
    @Bind(R.id.titlebar_right_iv)
    ImageView titlebarRightIv;
    @Bind(R.id.titlebar_right_tv)
    TextView titlebarRightTv;
    @Bind(R.id.toolbar)
    RelativeLayout toolbar;
    @Bind(R.id.container_layout)
    FrameLayout containerLayout;

    private String activityName; //回到上一个界面
    private String publishAudioPath; //发布的音频的路径
    /**
     * info, filePath and picPath are read once in onCreate and used only to rebuild the bundle for
     * a practice-again restart.
     */
    private TrainingInfo.TopicListBean info;
    private String filePath;
    private String picPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_fragment);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy; without the matching unregister the bus
        // would keep referencing and delivering to a destroyed activity.
        EventBus.getDefault().register(this);

        toolbar.setVisibility(View.GONE);
        ResultFragment resultFragment = new ResultFragment();
        // commitAllowingStateLoss does not throw if the state has already been saved, but the
        // transaction may then be lost when the activity is restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.container_layout, resultFragment).commitAllowingStateLoss();
        activityName=getIntent().getStringExtra("activityName");
        // These reads require getExtras() to be non-null; the keys match the ones written back in
        // onEventMainThread.
        publishAudioPath = getIntent().getExtras().getString("download_audio_path");
        info = (TrainingInfo.TopicListBean) getIntent().getExtras().getSerializable("download_file_info");
        filePath = getIntent().getExtras().getString("download_file_path");
        picPath=getIntent().getExtras().getString("download_pic_path");
    }

    @OnClick(R.id.titlebar_back_iv)
    public void goBack() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread for each posted FirstEvent. The two message checks
     * are independent, and any other message value is ignored.
     */
    public void onEventMainThread(ResultFragment.FirstEvent event) {
        if ("RETURN_TO_MAIN_PAGER".equals(event.getMsgYype())) { //返回主界面
            finish();
        }
        if ("RETURN_TO_PRACTICE_AGAIN".equals(event.getMsgYype())) { //重新练
            Intent intent = new Intent();
            // activityName must be a fully qualified class name in this app's package, or
            // startActivity cannot resolve the target.
            intent.setClassName(this, activityName);
            Bundle bundle = new Bundle();
            bundle.putSerializable("download_file_info", info);
            bundle.putString("download_file_path", filePath);
            bundle.putString("download_audio_path", publishAudioPath);
            bundle.putString("download_pic_path",picPath);
            intent.putExtras(bundle);
            startActivity(intent);
            // Finishing after the start leaves only the new practice screen, so pressing back
            // there does not return to this result screen.
            finish();
        }
    }
}
