/*
 * Shows the evaluation result screen: a title bar with a close icon above a container that holds
 * one EvaluatingFragment, added in onCreate. Tapping the icon finishes the activity.
 */
package vallatix.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calmeria.rocky.R;

import com.jaeger.library.StatusBarUtil;

import vallatix.BaseActivityNew;
import vallatix.fragment.EvaluatingFragment;

public class EvaluatingActivity extends BaseActivityNew
{

    @Bind(R.id.titlebar_back_iv)
    ImageView  titlebarBackIv;
    @Bind(R.id.titlebar_title_tv)
    TextView   titlebarTitleTv;
    @Bind(R.id.titlebar_right_iv)
    ImageView  titlebarRightIv;
    @Bind(R.id.titlebar_right_tv)
    TextView   titlebarRightTv;
    @Bind(R.id.toolbar)
    RelativeLayout toolbar;
    @Bind(R.id.container_layout)
    FrameLayout    containerLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_fragment);
        // The third argument is the status bar alpha passed to StatusBarUtil, here 0.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.main_base_color),0);
        // Binding must come before the title and icon are set below, because the bound fields are
        // null until then.
        ButterKnife.bind(this);
        titlebarTitleTv.setText("结果测评");
        titlebarBackIv.setImageResource(R.mipmap.icon_nav_close);

        EvaluatingFragment fragment = new EvaluatingFragment();
        FragmentManager fm = getSupportFragmentManager();
        // replace removes any fragment already in the container, so a recreated activity still
        // shows only one. commitAllowingStateLoss does not throw if state was already saved, but
        // the transaction can then be lost on restore.
        fm.beginTransaction().replace(R.id.container_layout,fragment).commitAllowingStateLoss();
    }

    @OnClick(R.id.titlebar_back_iv)
    public void goBack()
    {
        finish();
    }
}
