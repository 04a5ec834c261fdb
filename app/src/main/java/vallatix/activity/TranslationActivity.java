/*
 * Runs a translation exercise. onCreate reads a topic and two download paths from the intent
 * extras. For each question it builds one TranslationFragment holding the question text with its
 * <n> tags filled in, the question content, and a shuffled list of answer labels paired with local
 * audio paths. These pages go into a NoSlideViewpager whose title shows the page number. The next
 * button stays disabled on each page until a TranslationFragment.FirstEvent with isMsg true
 * arrives over EventBus, and go2Next then moves on or, on the last page, shows a
 * FinishedDialogFragment.
 */
package vallatix.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import vallatix.BaseActivityNew;
import vallatix.adapter.MyFragmentAdapter;
import vallatix.bean.TrainingInfo;
import vallatix.bean.TranslationInfo;
import vallatix.fragment.FinishedDialogFragment;
import vallatix.fragment.TranslationFragment;
import vallatix.utils.TestDataUtil;
import vallatix.view.NoSlideViewpager;

public class TranslationActivity extends BaseActivityNew {

    @Bind(R.id.titlebar_back_iv)
    ImageView titlebarBackIv;
    @Bind(R.id.titlebar_title_tv)
    TextView titlebarTitleTv;
    @Bind(R.id.titlebar_right_iv)
    ImageView titlebarRightIv;
    @Bind(R.id.titlebar_right_tv)
    TextView mTitlebarRightTv;
    @Bind(R.id.toolbar)
    RelativeLayout toolbar;
    @Bind(R.id.bottom_image)
    ImageView mBottomImage;
    @Bind(R.id.container)
    CoordinatorLayout mContainer;
    @Bind(R.id.viewpager)
    NoSlideViewpager mViewpager;
    @Bind(R.id.next_tv)
    TextView mNextTv;
    @Bind(R.id.next_layout)
    LinearLayout mNextLayout;
    /**
     * One fragment per question, in getBankQList order; the page title and go2Next both take the
     * page count from this list's size.
     */
    private List<Fragment> mAllFragment = new ArrayList<>();
    private TrainingInfo.TopicListBean mTopicListInfo;
    private String filePath;
    private String publishAudioPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_fragment_with_tips);
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy; without it onEventMainThread never runs and the
        // next button stays disabled.
        EventBus.getDefault().register(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.main_base_color));
        // The intent must carry extras with a TopicListBean under "download_file_info" plus both
        // path strings; a missing bundle or topic ends in a NullPointerException here or at the
        // isEmpty check.
        mTopicListInfo = (TrainingInfo.TopicListBean) getIntent()
                .getExtras().getSerializable("download_file_info");
        filePath = getIntent().getExtras().getString("download_file_path");
        publishAudioPath = getIntent().getExtras().getString("download_audio_path");
        if (!TextUtils.isEmpty(mTopicListInfo.getTopicContent())) {
            Snackbar
                    .make(mContainer, mTopicListInfo.getTopicContent(), Snackbar.LENGTH_LONG)
                    .setActionTextColor(getResources().getColor(R.color.main_base_color))
                    .setAction("我知道了", new View.OnClickListener() {
                        // The handler is empty because the action only offers a way to close the
                        // hint, and Snackbar dismisses itself when its action is tapped.
                        @Override
                        public void onClick(View view) {

                        }
                    }).show();
        }
        // Stays disabled until onEventMainThread enables it for the current page.
        mNextLayout.setEnabled(false);
        for (int i = 0; i < mTopicListInfo.getBankQList().size(); i++) {
            TrainingInfo.TopicListBean.BankQListBean bankQListBean = mTopicListInfo.getBankQList().get(i);
            ArrayList<TranslationInfo.KeyVideoInfo> keyVideoInfoList = new ArrayList<>();
            // The shown text starts as the title with #auto and &auto turned into quotes, while
            // getWordInfoList on the next line scans the raw title for tags.
            String showText = getShowText(bankQListBean.getBankQTitle());
            String bankQContent = bankQListBean.getBankQContent();
            getWordInfoList(bankQListBean.getBankQTitle());
            // Each collected key is a 1-based answer number, so key "2" with answers [go, went,
            // gone] turns "<2_>" into "[went] ". Keys larger than the answer count leave their tag
            // in place, and a key that is not a number makes Integer.valueOf throw.
            for (String index : resultMap.keySet()) {
                if (Integer.valueOf(index) <= bankQListBean.getTrainingBankAList().size()) {
                    showText = showText.replace(resultMap.get(index), "[" + bankQListBean.getTrainingBankAList().get(Integer.valueOf(index) - 1).getBankATitle() + "] ");
                }
            }
            // Each label is the answer title in brackets with its quote markers converted, paired
            // with a local path built from the file name of that answer's BankAAudioUrlAm.
            for (int j = 0; j < bankQListBean.getTrainingBankAList().size(); j++) {
                TranslationInfo.KeyVideoInfo info = new TranslationInfo.KeyVideoInfo(("[" + getShowText(bankQListBean.getTrainingBankAList().get(j).getBankATitle()) + "]"), getPath(bankQListBean.getTrainingBankAList().get(j).getBankAAudioUrlAm(), filePath, publishAudioPath));
                keyVideoInfoList.add(info);
            }
            // Shuffling shows the labels in random order instead of answer order.
            Collections.shuffle(keyVideoInfoList);
            TranslationFragment practiceFragment = new TranslationFragment();
            mAllFragment.add(TestDataUtil.setData(practiceFragment, keyVideoInfoList, showText, bankQContent));
        }
        MyFragmentAdapter myFragmentAdapter = new MyFragmentAdapter(getSupportFragmentManager(), mAllFragment);
        mViewpager.setAdapter(myFragmentAdapter);
        // Straight after setAdapter the pager is on item 0, so the first title reads 1 out of the
        // page count.
        int currentIndex = mViewpager.getCurrentItem() + 1;
        titlebarTitleTv.setText("翻译（" + currentIndex + "/" + mAllFragment.size() + "）");
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // position is 0-based, so position 2 of 3 pages shows 3/3.
                int currentIndex = position + 1;
                titlebarTitleTv.setText("翻译（" + currentIndex + "/" + mAllFragment.size() + "）");
                // Each newly selected page resets the next button to disabled grey, so a fresh
                // FirstEvent is needed on that page before moving on.
                mNextLayout.setEnabled(false);
                mNextLayout.setBackgroundColor(getResources().getColor(R.color.unenable_bg));
                mNextTv.setTextColor(getResources().getColor(R.color.unenable_tv));
                // Only the last page relabels the button; go2Next uses the same last-page test to
                // show the dialog instead of advancing.
                if (currentIndex == mAllFragment.size()) {
                    mNextTv.setText("完成");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick(R.id.next_layout)
    public void go2Next() {
        // With 3 pages, items 0 and 1 advance by one; item 2 is the last, so the finished dialog
        // opens with count 3.
        if (mViewpager.getCurrentItem() < mAllFragment.size() - 1) {
            mViewpager.setCurrentItem(mViewpager.getCurrentItem() + 1);
        } else {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FinishedDialogFragment finishedDialogFragment = new FinishedDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("count", mAllFragment.size());
            finishedDialogFragment.setArguments(bundle);
            finishedDialogFragment.show(fragmentManager, "");
        }
    }

    /**
     * Filled by getWordInfoList: each key is a tag's text with <, > and _ removed, and each value
     * is the whole tag as it appears in the title.
     */
    Map<String, String> resultMap = new HashMap<>();

    /**
     * 处理带<>的字符串
     *
     * @param content 文章
     */
    private Map<String, String> getWordInfoList(String content) {
        // Recursive: records the span from the first < to the first >, then repeats on the text
        // with every copy of that span removed, until no < and > are left. For "I <1_> at <2_>" it
        // stores "1"→"<1_>" and then "2"→"<2_>". A > that comes before any < makes substring
        // throw.
        if (content.contains("<") && content.contains(">")) {
            String selected = content.substring(content.indexOf("<"), content.indexOf(">") + 1);
            String result = selected;
            if (result.contains("<")) {
                result = result.replace("<", "");
            }
            if (result.contains(">")) {
                result = result.replace(">", "");
            }
            if (result.contains("_")) {
                result = result.replace("_", "");
            }
            resultMap.put(result, selected);
            getWordInfoList(content.replace(selected, ""));
        }
        return resultMap;
    }

    /**
     * Turns each "#auto" into a single quote and each "&auto" into a double quote; text without
     * them is returned unchanged.
     */
    private String getShowText(String text) {
        if (text.contains("#auto")) {
            text = text.replace("#auto", "\'");
        }
        if (text.contains("&auto")) {
            text = text.replace("&auto", "\"");
        }
        return text;
    }

    private String getPath(String audioName, String filePath, String publishAudioPath) {
        // Only the part after the last '/' is kept, so audioName "a/b/w.mp3" with filePath "/d"
        // and publishAudioPath "au" gives "/d/au/w.mp3"; a name with no '/' is used whole.
        String path = filePath + "/" + publishAudioPath + "/" + audioName.substring(audioName.lastIndexOf("/") + 1);
        return path;
    }

    @OnClick(R.id.titlebar_back_iv)
    public void goBack() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from holding this finished activity and delivering events
        // to it.
        EventBus.getDefault().unregister(this);
    }

    // This method will be called when a FirstEvent is posted
    public void onEventMainThread(TranslationFragment.FirstEvent event) {
        // EventBus calls this on the main thread for each posted FirstEvent. Only isMsg true
        // enables the next button and recolours it; a false event leaves it unchanged.
        if (event.isMsg()) {
            mNextLayout.setEnabled(true);
            mNextLayout.setBackgroundColor(Color.WHITE);
            mNextTv.setTextColor(getResources().getColor(R.color.main_base_color));
        }
    }
}
