/*
 * Runs a word-expansion exercise screen from a topic object, a base directory and two subfolder
 * names passed in the launching Intent's extras. onCreate reads those extras, flattens every
 * answer of every question into one shuffled list of titles plus matching sub-info entries, and
 * hands both to a single fragment in a non-swiping pager. The activity registers with EventBus
 * before building pages and unregisters in onDestroy. While registered, a FirstEvent from the
 * fragment reveals the next button and, on the last page, opens the finished dialog.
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
import java.util.List;

import vallatix.BaseActivityNew;
import vallatix.adapter.MyFragmentAdapter;
import vallatix.bean.TrainingInfo;
import vallatix.bean.WordExpandSubInfo;
import vallatix.fragment.FinishedDialogFragment;
import vallatix.fragment.WordExpandFragment;
import vallatix.utils.TestDataUtil;
import vallatix.view.NoSlideViewpager;

/**
 * 功能： 单词扩展训练
 */
public class WordExpandActivity extends BaseActivityNew {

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
    @Bind(R.id.next_tv)
    TextView nextTv;
    @Bind(R.id.next_layout)
    LinearLayout nextLayout;
    @Bind(R.id.viewpager)
    NoSlideViewpager viewpager;
    @Bind(R.id.container)
    CoordinatorLayout container;


    /**
     * Pager pages; initInfoSet fills it before the adapter is built, and the title counter and
     * last-page checks read its size. initInfoSet adds exactly one fragment.
     */
    private List<Fragment> mAllFragment = new ArrayList<>();
    private TrainingInfo.TopicListBean mTopicListInfo;
    private String filePath, publishPicPath, publishAudioPath;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_expand);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        StatusBarUtil.setColor(WordExpandActivity.this, getResources().getColor(R.color.main_base_color));
        // The topic extra is required: its getters are called below with no null check.
        mTopicListInfo = (TrainingInfo.TopicListBean) getIntent().getExtras().getSerializable("download_file_info");
        filePath = getIntent().getExtras().getString("download_file_path");
        publishPicPath = getIntent().getExtras().getString("download_pic_path");
        publishAudioPath = getIntent().getExtras().getString("download_audio_path");

        if (!TextUtils.isEmpty(mTopicListInfo.getTopicContent())) {
            Snackbar snackbar = Snackbar.make(container, mTopicListInfo.getTopicContent(), Snackbar.LENGTH_LONG);
            snackbar.setActionTextColor(getResources().getColor(R.color.main_base_color));
            // The empty listener still makes the action button appear; tapping it only dismisses
            // the snackbar.
            snackbar.setAction("我知道了", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            snackbar.show();
        }

        // The next button starts hidden and appears only after the fragment posts FirstEvent; each
        // page change hides it again.
        nextLayout.setVisibility(View.GONE);
        nextLayout.setEnabled(true);
        nextLayout.setBackgroundColor(Color.WHITE);
        nextTv.setTextColor(getResources().getColor(R.color.main_base_color));
        initInfoSet();
        MyFragmentAdapter myFragmentAdapter = new MyFragmentAdapter(getSupportFragmentManager(), mAllFragment);
        viewpager.setAdapter(myFragmentAdapter);
        // With the single fragment this reads "（1/1）".
        int num = viewpager.getCurrentItem() + 1;
        titlebarTitleTv.setText("单词拓展练习（" + num + "/" + mAllFragment.size() + "）");

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                titlebarTitleTv.setText("单词拓展练习（" + (position + 1) + "/" + mAllFragment.size() + "）");
                nextLayout.setVisibility(View.GONE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @OnClick(R.id.next_layout)
    public void nextPager() {
        // Stops at the last page; with one page the bound is 0, so tapping does nothing.
        if (viewpager.getCurrentItem() < (mAllFragment.size() - 1))
            viewpager.setCurrentItem(viewpager.getCurrentItem() + 1);
    }

    private void initInfoSet() {
        List<WordExpandSubInfo> mSubInfo = new ArrayList<>();
        ArrayList<String> strList = new ArrayList<>();
        for (int i = 0; i < mTopicListInfo.getBankQList().size(); i++) {
            TrainingInfo.TopicListBean.BankQListBean bankQListBean = mTopicListInfo.getBankQList().get(i);
            for (int j = 0; j < bankQListBean.getTrainingBankAList().size(); j++) {
                String title = bankQListBean.getTrainingBankAList().get(j).getBankATitle();
                // Only titles with neither bracket are wrapped, e.g. "apple" becomes "[apple]"; a
                // title with just one bracket is kept unchanged.
                if (!title.contains("[") && !title.contains("]")) {
                    title = "[" + title + "]";
                }
                strList.add(title);
                // Audio comes from each answer's own URL, while the picture comes from the
                // question's URL, so all answers of one question share a picture.
                WordExpandSubInfo subInfo = new WordExpandSubInfo(title, getPath(bankQListBean.getTrainingBankAList().get(j).getBankAAudioUrlAm(), filePath, publishAudioPath),
                        getPath(bankQListBean.getBankQPicUrl(), filePath, publishPicPath));
                mSubInfo.add(subInfo);
            }
        }
        // Only the title list is shuffled; mSubInfo keeps question-then-answer order, so indexes
        // in the two lists no longer line up.
        Collections.shuffle(strList);
        WordExpandFragment wordExpandFragment = new WordExpandFragment();
        mAllFragment.add(TestDataUtil.setData(wordExpandFragment, strList, mSubInfo));
    }

    private String getPath(String url, String filePath, String audioFile) {
        // Keeps the text after the last slash and joins it under the local folders, e.g.
        // "a/b/c.mp3" with "/sd/x" and "audio" gives "/sd/x/audio/c.mp3"; a URL with no slash
        // yields the whole URL as the file name.
        String s = url.substring(url.lastIndexOf("/") + 1);
        return filePath + "/" + audioFile + "/" + s;
    }

    /**
     * EventBus calls this method on the main thread, so views can be touched directly.
     */
    public void onEventMainThread(WordExpandFragment.FirstEvent event) {
        nextLayout.setVisibility(View.VISIBLE);
        if (viewpager.getCurrentItem() >= mAllFragment.size() - 1) {
            FragmentManager fm = getSupportFragmentManager();
            FinishedDialogFragment finishedDialogFragment = new FinishedDialogFragment();
            Bundle bundle = new Bundle();
            // The count sent is the number of pages, not the number of words.
            bundle.putInt("count", mAllFragment.size());
            finishedDialogFragment.setArguments(bundle);
            finishedDialogFragment.show(fm, "");
        }
    }

    @OnClick(R.id.titlebar_back_iv)
    public void goBack() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so events are not delivered to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
