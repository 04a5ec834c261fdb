/*
 * Runs a listen-and-write exercise with one WriteAnswerByListeningFragment per question in the
 * TopicListBean from the intent extras, paged in a NoSlideViewpager under a title counter.
 * Play/pause taps, speed choices and the activity being paused are broadcast over EventBus as
 * FirstEvent and SecondEvent. Events of the fragment's types update the pause icon, reset the
 * speed label or reveal the next button. The next button is hidden on every page change until a
 * FourEvent with true arrives. On the last page it opens FinishedDialogFragment instead of paging.
 */
package vallatix.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.EdgeEffectCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calmeria.rocky.R;

import com.jaeger.library.StatusBarUtil;
import com.raltanex.xinxinapp.util.DensityUtil;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import vallatix.BaseActivityNew;
import vallatix.adapter.GroupAdapter;
import vallatix.adapter.MyFragmentAdapter;
import vallatix.bean.TrainingInfo;
import vallatix.fragment.FinishedDialogFragment;
import vallatix.fragment.WriteAnswerByListeningFragment;
import vallatix.utils.TestDataUtil;
import vallatix.view.NoSlideViewpager;

public class WriteAnswerByListeningActivity extends BaseActivityNew {

    @Bind(R.id.titlebar_back_iv)
    ImageView titlebarBackIv;
    @Bind(R.id.titlebar_right_iv)
    ImageView titlebarRightIv;
    @Bind(R.id.titlebar_right_tv)
    TextView titlebarRightTv;
    @Bind(R.id.toolbar)
    RelativeLayout toolbar;
    @Bind(R.id.start_or_pause_iv)
    ImageView startOrPauseIv;
    @Bind(R.id.speed_tv)
    TextView speedTv;
    @Bind(R.id.change_speed_layout)
    LinearLayout changeSpeedLayout;
    @Bind(R.id.state_layout)
    RelativeLayout stateLayout;
    @Bind(R.id.viewpager)
    NoSlideViewpager viewpager;

    @Bind(R.id.titlebar_title_tv)
    TextView titlebarTitleTv;
    @Bind(R.id.container)
    CoordinatorLayout mContainer;
    @Bind(R.id.next_tv)
    TextView mNextTv;
    @Bind(R.id.next_layout)
    LinearLayout mNextLayout;
    /**
     * Holds one fragment per bank question, in list order. Its size is the total in the title
     * counter and the count passed to the finished dialog.
     */
    private List<Fragment> mAllFragment = new ArrayList<>();
    private TrainingInfo.TopicListBean mTopicListInfo;
    private String filePath;
    private String publishAudioPath;
    private PopupWindow popupWindow;
    private EdgeEffectCompat rightEdge;
    /**
     * True while playback is treated as paused. The play/pause button toggles it, onPause and
     * ThirdEvent force it true, and the fragment's SecondEvent sets it false.
     */
    private boolean mIsPaused = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_answer_by_listening);
        ButterKnife.bind(this);
        // Registering before the fragments exist lets their events reach the onEventMainThread
        // handlers below. EventBus calls those on the main thread, so they can touch views
        // directly.
        EventBus.getDefault().register(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.main_base_color));
        titlebarTitleTv.setText("听发音写单词");
        // A missing extras bundle or info object makes this line or the isEmpty check below throw.
        mTopicListInfo = (TrainingInfo.TopicListBean) getIntent().getExtras().getSerializable("download_file_info");
        filePath = getIntent().getExtras().getString("download_file_path");
        publishAudioPath = getIntent().getExtras().getString("download_audio_path");
        if (!TextUtils.isEmpty(mTopicListInfo.getTopicContent())) {
            // When topic text is present it is shown once as a long Snackbar. Tapping the action
            // still dismisses it, so the empty handler only supplies the button.
            Snackbar snackbar = Snackbar
                    .make(mContainer, mTopicListInfo.getTopicContent(), Snackbar.LENGTH_LONG)
                    .setActionTextColor(getResources().getColor(R.color.main_base_color))
                    .setAction("我知道了", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });
            snackbar.show();
        }
        for (int i = 0; i < mTopicListInfo.getBankQList().size(); i++) {
            // Each fragment gets the question content, the title with its placeholders restored by
            // getShowText, and the local audio path that getPath builds from the URL's file name.
            mAllFragment.add(TestDataUtil.setData(new WriteAnswerByListeningFragment(),
                    mTopicListInfo.getBankQList().get(i).getBankQContent(),
                    getShowText(mTopicListInfo.getBankQList().get(i).getBankQTitle()),
                    getPath(mTopicListInfo.getBankQList().get(i).getBankQAudioUrl()
                            , filePath, publishAudioPath)));
        }
        MyFragmentAdapter myFragmentAdapter = new MyFragmentAdapter(getSupportFragmentManager(), mAllFragment);
        viewpager.setAdapter(myFragmentAdapter);
        // The counter starts from item 0, so with three questions the title ends in （1/3）. An
        // empty question list gives （1/0）.
        titlebarTitleTv.setText("听发音写单词" + "（" + (viewpager.getCurrentItem() + 1)+ "/" + mAllFragment.size() + "）");
        // Grab the ViewPager's edge effects via reflection
        try {
            Class viewpagerClass = viewpager.getClass();
            Field leftEdgeField = viewpagerClass.getDeclaredField("mLeftEdge");
            Field rightEdgeField = viewpagerClass.getDeclaredField("mRightEdge");
            if (leftEdgeField != null && rightEdgeField != null) {
                //设置字段可访问
                leftEdgeField.setAccessible(true);
                rightEdgeField.setAccessible(true);
                EdgeEffectCompat leftEdge = (EdgeEffectCompat) leftEdgeField.get(viewpager);
                rightEdge = (EdgeEffectCompat) rightEdgeField.get(viewpager);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                int page = position + 1;
                titlebarTitleTv.setText("听发音写单词" + "（" + page + "/" + mAllFragment.size() + "）");
                // Reaching the last page relabels the next button, and nothing in this class sets
                // the earlier label back.
                if (page == mAllFragment.size()) {
                    mNextTv.setText("完成");
                }
                // Every page change hides the next button. The only place that shows it again is
                // the FourEvent handler.
                mNextLayout.setVisibility(View.GONE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick(R.id.change_speed_layout)
    public void showChangeSpeed() {
        showWindow(changeSpeedLayout);
    }

    private String getShowText(String str) {
        // Turns placeholder tokens back into quotes, so don#autot becomes don't and &autohi&auto
        // becomes "hi". A null title throws.
        if (str.contains("#auto")) {
            str = str.replace("#auto", "'");
        }
        if (str.contains("&auto")) {
            str = str.replace("&auto", "\"");
        }
        return str;
    }

    private String getPath(String bankQAudioUrl, String filePath, String publishAudioPath) {
        // Keeps only the text after the URL's last slash. For example, /sdcard/dl, p1 and
        // x/a/b.mp3 give /sdcard/dl/p1/b.mp3. A URL with no slash is used whole, because
        // lastIndexOf returns -1.
        return filePath + "/" + publishAudioPath + "/" + bankQAudioUrl.substring(bankQAudioUrl.lastIndexOf("/") + 1);
    }

    /**
     * Builds a fresh popup on each call and stores it in popupWindow, replacing any earlier one. A
     * row tap copies the row label into speedTv, posts the chosen speed and dismisses the popup.
     */
    private void showWindow(View parent) {
        View contentView;
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = layoutInflater.inflate(R.layout.group_list_common, null);
        ListView lvGroup = (ListView) contentView.findViewById(R.id.lvGroup);
        final List<String> groups = new ArrayList<String>();
        groups.add("1X 慢速");
        groups.add("2X 常速");
        groups.add("3X 快速");

        GroupAdapter typeAdapter = new GroupAdapter(this, groups);
        typeAdapter.setTextColor(Color.parseColor("#6D6D6D"));
        lvGroup.setAdapter(typeAdapter);
        // Being focusable and outside-touchable with a background drawable lets a tap outside the
        // popup dismiss it.
        popupWindow = new PopupWindow(contentView, DensityUtil.dip2px(this, 100), DensityUtil.dip2px(this, 145));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Half the screen width minus half the popup width is used as the x offset from the
        // anchor. For example, 1080 and 300 px give 390.
        int xPos = windowManager.getDefaultDisplay().getWidth() / 2
                - popupWindow.getWidth() / 2;
        popupWindow.showAsDropDown(parent, xPos, 0);
        lvGroup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 maps to 0.5, row 2 to 1.5, and row 1 keeps the default 1.0.
                float speed = 1.0f;
                switch (position) {
                    case 0:
                        speed = 0.5f;
                        break;
                    case 2:
                        speed = 1.5f;
                        break;
                }
                speedTv.setText(groups.get(position));
                EventBus.getDefault().post(new SecondEvent(speed));
                if (popupWindow != null) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
            }
        });
    }

    @OnClick(R.id.titlebar_back_iv)
    public void goBack() {
        finish();
    }

    @OnClick(R.id.start_or_pause_iv)
    public void doStartOrPause() {
        // The icon shows the state after the toggle: leaving pause shows the playing icon, and
        // entering pause shows the pause icon. FirstEvent then carries true when playback is now
        // paused.
        if (mIsPaused) {
            startOrPauseIv.setImageResource(R.mipmap.icon_navbar_playing);
        } else {
            startOrPauseIv.setImageResource(R.mipmap.icon_navbar_pause);
        }
        mIsPaused = !mIsPaused;
        EventBus.getDefault().post(new FirstEvent(mIsPaused));
    }

    public class FirstEvent {
        private boolean mMsg;

        public FirstEvent(boolean msg) {
            mMsg = msg;
        }

        public boolean getMsg() {
            return mMsg;
        }
    }

    @OnClick(R.id.next_layout)
    public void nextPager() {
        // Before the last page this advances one page. On the last page, or with no questions at
        // all, it opens the finished dialog with the question count under the count key.
        if (viewpager.getCurrentItem() < mAllFragment.size() - 1) {
            viewpager.setCurrentItem(viewpager.getCurrentItem() + 1);
        } else {
            final FragmentManager manager = getSupportFragmentManager();
            FinishedDialogFragment finishedDialogFragment = new FinishedDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("count", mAllFragment.size());
            finishedDialogFragment.setArguments(bundle);
            finishedDialogFragment.show(manager, "");
        }
    }

    /**
     * ThirdEvent puts the screen into the paused state without posting FirstEvent back.
     */
    public void onEventMainThread(WriteAnswerByListeningFragment.ThirdEvent event) {
        mIsPaused = true;
        startOrPauseIv.setImageResource(R.mipmap.icon_navbar_pause);
    }

    /**
     * This handles the fragment's SecondEvent type, not the activity's own SecondEvent below. It
     * resets the speed label to the middle row's text and shows the playing state.
     */
    public void onEventMainThread(WriteAnswerByListeningFragment.SecondEvent event) {
        speedTv.setText("2X 常速");
        mIsPaused = false;
        startOrPauseIv.setImageResource(R.mipmap.icon_navbar_playing);
    }

    /**
     * Carries the chosen rate of 0.5, 1.0 or 1.5 from the speed popup.
     */
    public class SecondEvent {
        private float mMsg;

        public SecondEvent(float msg) {
            mMsg = msg;
        }

        public float getMsg() {
            return mMsg;
        }
    }

    public void onEventMainThread(WriteAnswerByListeningFragment.FourEvent event) {
        if (event.getMsg()) {
            mNextLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Whenever the activity pauses it ends in the paused state and broadcasts
        // FirstEvent(true), just as a pause tap would.
        mIsPaused = true;
        startOrPauseIv.setImageResource(R.mipmap.icon_navbar_pause);
        EventBus.getDefault().post(new FirstEvent(mIsPaused));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the bus drops this activity once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
