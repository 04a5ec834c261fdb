/*
 * Runs a dictation exercise by building one DictationAndEraseFragment per question of the topic
 * passed in the launch intent, optionally shuffling them and showing them in a pager. The next
 * button starts locked on every page and is unlocked only when a fragment event with a true
 * message arrives over EventBus. Pressing next, or a fragment's request to move on, advances the
 * pager, and on the last page shows the finished dialog with the question count. Settings events
 * either relaunch the activity or are forwarded as a SecondEvent, and the handlers only run
 * between the register in onCreate and the unregister in onDestroy.
 */
package vallatix.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calmeria.rocky.R;

import com.jaeger.library.StatusBarUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import vallatix.BaseActivityNew;
import vallatix.adapter.MyFragmentAdapter;
import vallatix.bean.SelectWordSubInfo;
import vallatix.bean.TrainingInfo;
import vallatix.fragment.DictationAndEraseFragment;
import vallatix.fragment.FinishedDialogFragment;
import vallatix.fragment.ListeningAndWriteSettingFragment;
import vallatix.utils.TestDataUtil;
import vallatix.view.NoSlideViewpager;

public class DictationAndEraseActivity extends BaseActivityNew
{
    @Bind(R.id.titlebar_back_iv)
    ImageView mTitlebarBackIv;
    @Bind(R.id.titlebar_title_tv)
    TextView  titlebarTitleTv;
    @Bind(R.id.titlebar_right_tv)
    TextView  mTitlebarRightTv;
    @Bind(R.id.toolbar)
    RelativeLayout mToolbar;

    @Bind(R.id.next_tv)
    TextView     mNextTv;
    @Bind(R.id.next_layout)
    LinearLayout mNextLayout;
    @Bind(R.id.viewpager)
    NoSlideViewpager  viewpager;
    @Bind(R.id.content_layout)
    RelativeLayout mContentLayout;
    @Bind(R.id.titlebar_right_iv)
    ImageView mTitlebarRightIv;
    private TrainingInfo.TopicListBean mTopicListInfo;
    /**
     * Pages in display order; after the optional shuffle in onCreate its order and size stay
     * fixed, and both the page counter and the end-of-list checks read its size.
     */
    private List<Fragment> mAllFragment = new ArrayList<>();
    private String filePath;
    private String publishAudioPath;

    private SharedPreferences sharedPreferences;
    private boolean randomSelect;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dictation_and_erase);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        StatusBarUtil.setColor(this,getResources().getColor(R.color.main_base_color));
        // getExtras must be non-null and hold these three keys; the two paths read next are joined
        // into every audio path by getPath.
        mTopicListInfo = (TrainingInfo.TopicListBean) getIntent().getExtras().getSerializable("download_file_info");
        filePath = getIntent().getExtras().getString("download_file_path");
        publishAudioPath = getIntent().getExtras().getString("download_audio_path");
        titlebarTitleTv.setText("听写");
        mTitlebarRightIv.setVisibility(View.VISIBLE);
        // Next stays locked until a DictationAndEraseFragment.FirstEvent with a true message
        // arrives.
        mNextLayout.setEnabled(false);
        sharedPreferences = getSharedPreferences("listenAndWriteSetting",MODE_PRIVATE);
        // The shuffle flag is read once per onCreate, so a changed setting only applies through
        // the relaunch in the settings event handler, which runs onCreate again and reshuffles.
        randomSelect = sharedPreferences.getBoolean("RANDOMPLAY",false);
        for (int i = 0; i < mTopicListInfo.getBankQList().size(); i++)
        {
            TrainingInfo.TopicListBean.BankQListBean listBean = (TrainingInfo.TopicListBean.BankQListBean) mTopicListInfo.getBankQList().get(i);
            // Each question title has its quote placeholders restored and its audio URL turned
            // into a local file path before both are handed to that question's fragment.
            SelectWordSubInfo subInfo = new SelectWordSubInfo(getShowText(listBean.getBankQTitle()),getPath(listBean.getBankQAudioUrl(),filePath,publishAudioPath));
            DictationAndEraseFragment fragment = new DictationAndEraseFragment();
            mAllFragment.add(TestDataUtil.setData(fragment,subInfo));
        }
        if (randomSelect)
        {
            // Shuffling the built fragments, not the raw questions, keeps each page's text and
            // audio together; only the order changes, never the count.
            Collections.shuffle(mAllFragment);
        }
        MyFragmentAdapter adapter = new MyFragmentAdapter(getSupportFragmentManager(),mAllFragment);
        viewpager.setAdapter(adapter);
        // getCurrentItem is 0 right after setAdapter, so with 12 questions the title reads the
        // label followed by (1/12).
        int tag=viewpager.getCurrentItem()+1;
        titlebarTitleTv.setText("听写(" + tag + "/" + mAllFragment.size() + ")");

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels){}
            @Override
            public void onPageSelected(int position)
            {
                // Shifted to 1-based for display: selecting index 4 of 5 pages shows 5/5, and
                // because that equals the size, the button text switches to the finish label.
                position = position+1;
                titlebarTitleTv.setText("听写(" + position + "/" + mAllFragment.size() + ")");
                // Every newly selected page locks next again and grays it out, so the user must
                // complete that page before moving on.
                mNextLayout.setEnabled(false);
                mNextLayout.setBackgroundColor(getResources().getColor(R.color.unenable_bg));
                mNextTv.setTextColor(getResources().getColor(R.color.unenable_tv));
                if (position == mAllFragment.size())
                {
                    mNextTv.setText("完成");
                }
            }
            @Override
            public void onPageScrollStateChanged(int state){}
        });
    }

    private boolean isFirstInto = true;
    @Override
    protected void onResume()
    {
        super.onResume();
    }

    /**
     * Restores quote marks encoded in titles: each "#auto" becomes an apostrophe and each "&auto"
     * a double quote; a null title throws on contains.
     */
    private String getShowText(String bankQTitle)
    {
        if (bankQTitle.contains("#auto"))
        {
            bankQTitle = bankQTitle.replace("#auto","'");
        }
        if (bankQTitle.contains("&auto"))
        {
            bankQTitle = bankQTitle.replace("&auto","\"");
        }
        return bankQTitle;
    }

    /**
     * Keeps only the file name after the URL's last slash and places it under the two download
     * folders: "/sd/dl", "audio" and "x/y/w1.mp3" give "/sd/dl/audio/w1.mp3". A URL with no slash
     * yields -1 + 1 = 0, so the whole URL becomes the name.
     */
    private String getPath(String bankQAudioUrl, String filePath, String publishAudioPath)
    {
        return filePath + "/" + publishAudioPath + "/" + bankQAudioUrl.substring(bankQAudioUrl.lastIndexOf("/")+1);
    }

    @OnClick(R.id.next_layout)
    public void go2Next()
    {
        // The last index is size minus one: with 5 pages, index 3 moves to 4, while index 4 opens
        // the finished dialog instead.
        if (viewpager.getCurrentItem() < mAllFragment.size() - 1)
        {
            viewpager.setCurrentItem(viewpager.getCurrentItem() + 1);
        }else
        {
            FragmentManager fm = getSupportFragmentManager();
            FinishedDialogFragment fragment = new FinishedDialogFragment();
            Bundle args = new Bundle();
            args.putInt("count", mAllFragment.size());
            fragment.setArguments(args);
            fragment.show(fm, "");
        }
    }

    @OnClick(R.id.titlebar_right_iv)
    public void goSetting()
    {
        startActivity(new Intent(this,SettingOfListenAndWriteActivity.class));
    }

    @OnClick(R.id.titlebar_back_iv)
    public void goBack()
    {
        finish();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Posts this activity's own FirstEvent whenever the screen leaves the foreground,
        // including when goSetting opens the settings screen.
        EventBus.getDefault().post(new FirstEvent(true));
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Pairs with the register in onCreate so EventBus stops delivering events to this activity
        // after it is destroyed.
        EventBus.getDefault().unregister(this);
    }
    public class FirstEvent
    {
        private boolean mMsg;
        public FirstEvent(boolean msg)
        {
            mMsg = msg;
        }

        public boolean getMsg()
        {
            return mMsg;
        }
    }
    /**
     * Posted after a settings change: true for the current-page-only change type, false for any
     * other type that is not a restart.
     */
    public class SecondEvent
    {
        private boolean mMsg;
        public SecondEvent(boolean msg)
        {
            mMsg = msg;
        }

        public boolean getMsg()
        {
            return mMsg;
        }
    }
    /**
     * A true message unlocks next and gives it the active colors; a false message leaves it
     * locked.
     */
    public void onEventMainThread(DictationAndEraseFragment.FirstEvent event)
    {
        if (event.getMsg())
        {
            mNextLayout.setEnabled(true);
            mNextLayout.setBackgroundColor(Color.WHITE);
            mNextTv.setTextColor(getResources().getColor(R.color.main_base_color));
        }
    }
    //activity:恢复、播放下一个
    public void onEventMainThread(DictationAndEraseFragment.SecondEvent event)
    {
        // Same advance-or-finish logic as go2Next, triggered by the fragment instead of a tap, and
        // only for a true message.
        if (event.getMsg())
        {
            if (viewpager.getCurrentItem() < mAllFragment.size() - 1)
            {
                viewpager.setCurrentItem(viewpager.getCurrentItem() + 1);
            }else
            {
                FragmentManager fm = getSupportFragmentManager();
                FinishedDialogFragment fragment = new FinishedDialogFragment();
                Bundle args = new Bundle();
                args.putInt("count", mAllFragment.size());
                fragment.setArguments(args);
                fragment.show(fm, "");
            }
        }
    }

    public void onEventMainThread(ListeningAndWriteSettingFragment.FirstEvent event)
    {
        // getType must be non-null or equals throws. Restarting with the original intent rebuilds
        // the pages from the same extras, so the shuffle setting is read again.
        if (event.getType().equals("RESTART_ACTIVITY"))
        {
            Intent intent = getIntent();
            finish();
            startActivity(intent);
        }else if (event.getType().equals("ONLY_CHANGE_THE_CURRENT_PAGE"))
        {
            //fresh current fragment
            EventBus.getDefault().post(new SecondEvent(true));
        }else
        {
            EventBus.getDefault().post(new SecondEvent(false));
        }
    }
}
