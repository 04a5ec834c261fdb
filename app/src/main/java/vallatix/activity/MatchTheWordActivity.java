/*
 * Runs a word-matching exercise. It reads a topic from the launching intent and turns each answer
 * of each question into a bracketed option and a matching completed sentence. It shuffles only the
 * options and hands both lists to one MatchTheWordFragment inside a NoSlideViewpager. The fragment
 * reports through EventBus, which unlocks the next button; that button advances the pager, or
 * closes the screen on the last page. Registering on the bus in onCreate is paired with
 * unregistering in onDestroy.
 */
package vallatix.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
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
import vallatix.fragment.MatchTheWordFragment;
import vallatix.utils.TestDataUtil;
import vallatix.view.NoSlideViewpager;

/**
 * Description:单词搭配
 */
public class MatchTheWordActivity extends BaseActivityNew {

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
     * Topic read from the intent; its question list drives every option and sentence built in
     * onCreate.
     */
    private TrainingInfo.TopicListBean mTopicListInfo;
    /**
     * Pages of the pager; its size sets the page count in the title and decides when next closes
     * the screen.
     */
    private List<Fragment> mAllFragment = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_word_by_pic);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        titlebarTitleTv.setText("单词搭配");
        StatusBarUtil.setColor(MatchTheWordActivity.this, getResources().getColor(R.color.main_base_color));

        // Precondition: the launching intent must carry a serializable TopicListBean under this
        // key.
        mTopicListInfo = (TrainingInfo.TopicListBean) getIntent().getExtras().getSerializable("download_file_info");
        if (!TextUtils.isEmpty(mTopicListInfo.getTopicContent())) {
            // Shows the topic's instructions for a long duration; the listener is there so the
            // action button appears, and tapping it dismisses the bar as any Snackbar action does.
            Snackbar.make(container, mTopicListInfo.getTopicContent(), Snackbar.LENGTH_LONG)
                    .setActionTextColor(getResources().getColor(R.color.main_base_color))
                    .setAction("我知道了", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    })
                    .show();
        }
        // Next stays locked until the fragment posts its event.
        nextLayout.setEnabled(false);
        ArrayList<String> chooseAnswers = new ArrayList<String>();
        ArrayList<String> correctAnswers = new ArrayList<String>();
        //拿题
        for (int i = 0; i < mTopicListInfo.getBankQList().size(); i++) {
            TrainingInfo.TopicListBean.BankQListBean bankQListBean = mTopicListInfo.getBankQList().get(i);

            for (int j = 0; j < bankQListBean.getTrainingBankAList().size(); j++) {
                String bankATitle = bankQListBean.getTrainingBankAList().get(j).getBankATitle();
                // Options are shown bracketed; a title already holding either bracket is kept as
                // is, so 'go' becomes '[go]' but '[go' stays unchanged.
                if(!bankATitle.contains("[") && !bankATitle.contains("]")){
                    bankATitle = "["+bankATitle+"]";
                }
                chooseAnswers.add(bankATitle);
                String bankQTitle = bankQListBean.getBankQTitle();
                // Decodes placeholders in the stored question text: #auto becomes a single quote
                // and &auto a double quote.
                if(bankQTitle.contains("#auto")){
                    bankQTitle = bankQTitle.replace("#auto","'");
                }
                if(bankQTitle.contains("&auto")){
                    bankQTitle = bankQTitle.replace("&auto","\"");
                }
                // Fills the blank: the span from the first < to the last > is swapped for the
                // bracketed option padded with spaces, so 'I <x> apples' with option 'like'
                // becomes 'I  [like]  apples'. The question is rebuilt once per answer, so each
                // option gets its own sentence at the same index.
                if(bankQTitle.contains("<") && bankQTitle.contains(">")){
                    String replace = bankQTitle
                            .substring(bankQTitle.indexOf("<"), bankQTitle.lastIndexOf(">") + 1);
                    bankQTitle = bankQTitle.replace(replace, " "+bankATitle+" ");
                }
                correctAnswers.add(bankQTitle);
            }
        }
        // Only the options are shuffled; correctAnswers keeps question order, so the two lists no
        // longer line up by index.
        Collections.shuffle(chooseAnswers);
        mAllFragment.add(TestDataUtil.setData(new MatchTheWordFragment(), chooseAnswers, correctAnswers));
        MyFragmentAdapter myFragmentAdapter = new MyFragmentAdapter(getSupportFragmentManager(), mAllFragment);
        viewpager.setAdapter(myFragmentAdapter);
        // The pager starts at page 0 and only one fragment is added, so the title first reads
        // (1/1).
        int currentItem = viewpager.getCurrentItem() + 1;
        titlebarTitleTv.setText("单词搭配" + "（" + currentItem + "/" + mAllFragment.size() + "）");
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Each newly shown page locks next again and greys it out until that page's event
                // arrives.
                titlebarTitleTv.setText("单词搭配" + "（" + (i + 1) + "/" + mAllFragment.size() + "）");
                nextLayout.setEnabled(false);
                nextLayout.setBackgroundColor(getResources().getColor(R.color.unenable_bg));
                nextTv.setTextColor(getResources().getColor(R.color.unenable_tv));
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    @OnClick(R.id.next_layout)
    public void go2Next() {
        // Moves on while a later page exists; on the last page the same button closes the screen.
        if (viewpager.getCurrentItem() < mAllFragment.size() - 1) {
            viewpager.setCurrentItem(viewpager.getCurrentItem() + 1);
        } else {
            finish();
        }
    }

    /**
     * EventBus delivers FirstEvent to this method on the main thread because of its name. It
     * unlocks next, and on the last page relabels it as done, to match go2Next's finish path.
     */
    public void onEventMainThread(MatchTheWordFragment.FirstEvent event) {
        nextLayout.setEnabled(true);
        nextLayout.setBackgroundColor(Color.WHITE);
        nextTv.setTextColor(getResources().getColor(R.color.main_base_color));

        if (viewpager.getCurrentItem() >= mAllFragment.size() - 1) {
            nextTv.setText("完成");
        }
    }

    @OnClick(R.id.titlebar_back_iv)
    public void goBack() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs the register call in onCreate so the bus drops its reference to this activity.
        EventBus.getDefault().unregister(this);
    }
}
