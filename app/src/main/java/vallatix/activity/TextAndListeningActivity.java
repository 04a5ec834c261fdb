/*
 * Hosts the text and listening screens as fragments in one container with a back stack, and reacts
 * to EventBus events by changing the toolbar and the stack. onCreate binds the views, registers
 * for events, shows the topic hint and pushes the list fragment as the first stack entry. The back
 * icon and the hardware back key both pop one entry, or finish the activity when only that first
 * entry remains. Events from the fragments hide or show the toolbar and pop entries, and onDestroy
 * unregisters.
 */
package vallatix.activity;

import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calmeria.rocky.R;

import com.jaeger.library.StatusBarUtil;

import de.greenrobot.event.EventBus;

import vallatix.BaseActivityNew;
import vallatix.bean.TrainingInfo;
import vallatix.fragment.SelectResultDialogFragment;
import vallatix.fragment.TextAndListeningFragment;
import vallatix.fragment.TextAndListeningListFragment;

public class TextAndListeningActivity extends BaseActivityNew {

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
    @Bind(R.id.container)
    CoordinatorLayout container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_listening_comprehension);
        ButterKnife.bind(this);
        // Registration makes the three onEventMainThread methods receive events on the main thread
        // until onDestroy unregisters.
        EventBus.getDefault().register(this);
        titlebarTitleTv.setText("文本听力对照");
        StatusBarUtil.setColor(this, getResources().getColor(R.color.main_base_color));
        // The starting intent must carry a TopicListBean under "download_file_info"; the next line
        // dereferences it with no null check.
        TrainingInfo.TopicListBean topicListInfo = (TrainingInfo.TopicListBean) getIntent()
                .getExtras().getSerializable("download_file_info");
        // The hint only shows when the topic has content; it is anchored to the CoordinatorLayout
        // so it can be laid out and swiped there.
        if (!TextUtils.isEmpty(topicListInfo.getTopicContent())) {
            Snackbar
                    .make(container, topicListInfo.getTopicContent(), Snackbar.LENGTH_LONG)
                    .setActionTextColor(getResources().getColor(R.color.main_base_color))
                    .setAction("我知道了", new View.OnClickListener() {
                        // The action does nothing beyond the Snackbar's own dismissal on tap.
                        @Override
                        public void onClick(View view) {

                        }
                    }).show();
        }
        TextAndListeningListFragment textAndlisteningListFragment = new TextAndListeningListFragment();
        if (!textAndlisteningListFragment.isAdded()) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Putting the list on the back stack makes it entry 1. This is why the back handlers
            // finish at a count of 1 rather than popping to an empty container.
            transaction.replace(R.id.container_layout, textAndlisteningListFragment, "first_fragment")
                    .addToBackStack("first_fragment").commitAllowingStateLoss();
        }
    }

    @OnClick(R.id.titlebar_back_iv)
    public void goBack() {
        // With the list plus one detail fragment the count is 2, so one pop returns to the list;
        // at 1 the activity finishes.
        if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {
            finish();
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A detail fragment may have hidden the toolbar, so it is shown again before going
            // back.
            toolbar.setVisibility(View.VISIBLE);
            if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {
                finish();
            } else {
                getSupportFragmentManager().popBackStack();
            }
            // Returning true consumes the key, so the default back handling does not also pop or
            // finish.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    // This method will be called when a FirstEvent is posted
    public void onEventMainThread(TextAndListeningFragment.FirstEvent event) {
        if (event.isMsg()) {
            toolbar.setVisibility(View.GONE);
        }
    }

    // This method will be called when a SecondEvent is posted
    public void onEventMainThread(TextAndListeningFragment.SecondEvent event) {
        if (event.isMsg()) {
            toolbar.setVisibility(View.VISIBLE);
            // This only pops when something sits above the list entry, so the list itself stays.
            if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
                getSupportFragmentManager().popBackStack();
            }
        }
    }

    // This method will be called when a FirstEvent is posted
    public void onEventMainThread(SelectResultDialogFragment.FirstEvent event) {
        if (event.getMsg() == "ONCLICK_TO_QUIT") {
            toolbar.setVisibility(View.VISIBLE);
            // popBackStackImmediate updates the count on each pass, so the loop ends. For example,
            // a count of 3 goes to 2 and then to 1, leaving only the list.
            while (getSupportFragmentManager().getBackStackEntryCount()
                    != 1) {
                getSupportFragmentManager().popBackStackImmediate();
            }
        }
        // Restart only restores the toolbar and leaves the back stack as it is.
        if (event.getMsg() == "ONCLICK_TO_RESTART") {
            toolbar.setVisibility(View.VISIBLE);
        }
    }
}
