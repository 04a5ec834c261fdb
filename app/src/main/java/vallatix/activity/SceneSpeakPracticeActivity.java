/*
 * Shows a single scene speaking practice fragment under a black title bar and handles back
 * navigation through the fragment back stack. onCreate binds the views, reads the topic object
 * passed in the intent and places the fragment in container_layout as the first back stack entry.
 * The back icon and the hardware back key follow the same rule. If the stack holds one entry or
 * fewer, the activity finishes. Otherwise only the top entry is popped.
 */
package vallatix.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calmeria.rocky.R;

import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import vallatix.BaseActivityNew;
import vallatix.bean.SceneKindInfo;
import vallatix.bean.TrainingInfo;
import vallatix.fragment.OneSceneSpeakPracticeFragment;

/**
 * 场景口语练习界面
 */

public class SceneSpeakPracticeActivity extends BaseActivityNew {
    @Bind(R.id.container)
    CoordinatorLayout mContainer;
    @Bind(R.id.titlebar_back_iv)
    ImageView mTitlebarBackIv;
    @Bind(R.id.titlebar_title_tv)
    TextView mTitlebarTitleTv;
    @Bind(R.id.titlebar_right_iv)
    ImageView mTitlebarRightIv;
    @Bind(R.id.titlebar_right_tv)
    TextView mTitlebarRightTv;
    @Bind(R.id.toolbar)
    RelativeLayout mToolbar;
    @Bind(R.id.container_layout)
    FrameLayout mContainerLayout;

    List<SceneKindInfo> sceneKindList = new ArrayList<>();
    private TrainingInfo.TopicListBean mTopicListInfo;
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scene_speak_practice);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, Color.BLACK);
        // The intent must carry extras. The value under "download_file_info" must be a
        // TrainingInfo.TopicListBean, or the cast throws ClassCastException.
        mTopicListInfo = (TrainingInfo.TopicListBean) (getIntent().getExtras().getSerializable("download_file_info"));

        mToolbar.setBackgroundColor(Color.BLACK);
        mTitlebarTitleTv.setText("场景口语练习");

        OneSceneSpeakPracticeFragment oneSceneSpeakPracticeFragment = new OneSceneSpeakPracticeFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.container_layout, oneSceneSpeakPracticeFragment);
        // Recording the first fragment on the back stack gives a count of 1. That is why the back
        // handlers finish at a count of 1 or less instead of popping and leaving the container
        // empty.
        transaction.addToBackStack(null);
        // This commits even if the activity's state has already been saved, at the cost of losing
        // the transaction if that saved state is later restored.
        transaction.commitAllowingStateLoss();
    }

    @OnClick(R.id.titlebar_back_iv)
    public void goBack() {
        // For example, with only the initial fragment the count is 1 and the screen closes. With a
        // count of 2, popBackStack returns to the earlier fragment.
        if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {
            finish();
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {
                finish();
            } else {
                getSupportFragmentManager().popBackStack();
            }
            // Returning true consumes the back key, so the default handling does not also run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
