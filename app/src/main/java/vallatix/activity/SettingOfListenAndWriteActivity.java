/*
 * Hosts one ListeningAndWriteSettingFragment in the container layout under a title bar, sets the
 * bar's title text and closes when the back icon is tapped. onCreate does all the setup in a fixed
 * order: inflate the layout, bind the views, place the fragment, then write the title.
 */
package vallatix.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calmeria.rocky.R;

import vallatix.fragment.ListeningAndWriteSettingFragment;

public class SettingOfListenAndWriteActivity extends AppCompatActivity {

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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_of_listen_and_write);
        // Binding has to follow setContentView because the fields are looked up in the inflated
        // layout; mTitlebarTitleTv is null until this runs.
        ButterKnife.bind(this);
        ListeningAndWriteSettingFragment fragment = new ListeningAndWriteSettingFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        // replace leaves this one fragment in the container, and commitAllowingStateLoss lets the
        // commit go ahead without throwing even after the state has been saved.
        fragmentManager.beginTransaction()
                .replace(R.id.container_layout, fragment)
                .commitAllowingStateLoss();
        mTitlebarTitleTv.setText("听写设置");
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
