/*
 * Shows the movie dubbing screen: a fixed title, a new MovieMixingFragment placed into the
 * container layout, and a back icon that closes the activity.
 */
package vallatix.activity;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calmeria.rocky.R;

import vallatix.BaseActivityNew;
import vallatix.fragment.MovieMixingFragment;

/**
 * 电影配音
 */

public class MovieMixingActivity extends BaseActivityNew {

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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_fragment);
        ButterKnife.bind(this);
        titlebarTitleTv.setText("电影配音");

        MovieMixingFragment fragment = new MovieMixingFragment();
        // replace removes whatever the container already holds; commitAllowingStateLoss lets the
        // commit run even after state was saved, though the change may then be lost on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.container_layout, fragment)
                .commitAllowingStateLoss();

    }

    @OnClick(R.id.titlebar_back_iv)
    public void goBack() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
