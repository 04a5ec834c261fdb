/*
 * Runs a picture-based word quiz: it reads a topic, a download folder and a picture subfolder from
 * the launching intent, then builds one SelectWordByPictureFragment per question. The fragments go
 * into a non-swipeable pager in question order. The title shows a position such as "（2/5）". The
 * Next button starts disabled. A FirstEvent from a fragment arrives on the EventBus: a false
 * message enables Next, while a true message moves to the next page after a short delay. On the
 * last page any event opens a FinishedDialogFragment. The activity registers with the bus in
 * onCreate and unregisters in onDestroy.
 */
package vallatix.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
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
import java.util.List;

import vallatix.BaseActivityNew;
import vallatix.adapter.MyFragmentAdapter;
import vallatix.bean.SelectWordSubInfo;
import vallatix.bean.TrainingInfo;
import vallatix.fragment.FinishedDialogFragment;
import vallatix.fragment.SelectWordByPictureFragment;
import vallatix.utils.TestDataUtil;
import vallatix.view.NoSlideViewpager;

public class SelectWordByPictureActivity extends BaseActivityNew {

    @Bind(R.id.titlebar_back_iv)
    ImageView titlebarBackIv;
    @Bind(R.id.titlebar_title_tv)
    TextView titlebarTitleTv;
    @Bind(R.id.titlebar_right_iv)
    ImageView titlebarRightIv;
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
     * Holds one fragment per question, in order; its size is the page count used by the title,
     * go2Next and the event handler.
     */
    private List<Fragment> mAllFragment = new ArrayList<>();
    /**
     * Created on the main thread, so the runnable posted from the event handler also runs there.
     */
    private Handler mHandler = new Handler();
    private String filePath;
    private String picPath;
    private TrainingInfo.TopicListBean info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_word_by_pic);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.main_base_color));
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        // The intent must carry these extras: if getExtras() returns null, or the topic is
        // missing, the calls below throw.
        info = (TrainingInfo.TopicListBean) getIntent().getExtras().getSerializable("download_file_info");
        filePath = getIntent().getExtras().getString("download_file_path");
        picPath = getIntent().getExtras().getString("download_pic_path");

        // The hint bar appears only for non-empty topic content; its action listener is empty, so
        // the action only dismisses the bar.
        if (!TextUtils.isEmpty(info.getTopicContent())) {
            Snackbar.make(container, info.getTopicContent(), Snackbar.LENGTH_LONG).setActionTextColor(getResources().getColor(R.color.main_base_color)).setAction("我知道了", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            }).show();
        }


        // Next stays disabled until a fragment posts a FirstEvent with a false message.
        nextLayout.setEnabled(false);

        for (int i = 0; i < info.getBankQList().size(); i++) {
            TrainingInfo.TopicListBean.BankQListBean b = info.getBankQList().get(i);

            ArrayList<SelectWordSubInfo> listData = new ArrayList<>();
            for (int j = 0; j < b.getTrainingBankAList().size(); j++) {
                TrainingInfo.TopicListBean.BankQListBean.TrainingBankAListBean t = b.getTrainingBankAList().get(j);
                // A flag of 0 marks a wrong option, and any other value marks a correct one.
                if (t.getCorrectFlg() == 0) {
                    listData.add(new SelectWordSubInfo(getShowText(t.getBankATitle()), false));
                } else {
                    listData.add(new SelectWordSubInfo(getShowText(t.getBankATitle()), true));
                }
            }

            // Each fragment gets its options and a local picture path built from the question's
            // picture URL.
            mAllFragment.add(TestDataUtil.setData(new SelectWordByPictureFragment(), listData, getPicPath(b.getBankQPicUrl(), filePath, picPath)));
        }

        MyFragmentAdapter mAdapter = new MyFragmentAdapter(getSupportFragmentManager(), mAllFragment);
        viewpager.setAdapter(mAdapter);

        // Right after the adapter is set, the current item is 0, so the title reads e.g.
        // "Topic（1/4）" with full-width parentheses.
        int currentPage = viewpager.getCurrentItem() + 1;
        titlebarTitleTv.setText(info.getTopicTitle() + "（" + currentPage + "/" + mAllFragment.size() + "）");

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Changing page turns Next back to its disabled look, so each question must enable
                // it again through its own event.
                titlebarTitleTv.setText(info.getTopicTitle() + "（" + (position + 1) + "/" + mAllFragment.size() + "）");
                nextLayout.setEnabled(false);
                nextLayout.setBackgroundColor(getResources().getColor(R.color.unenable_bg));
                nextTv.setTextColor(getResources().getColor(R.color.unenable_tv));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Keeps only the text after the last slash of the URL. For example, "a/b/c.png" with filePath
     * "/d" and picPath "p" gives "/d/p/c.png". A URL with no slash is used whole as the name.
     */
    private String getPicPath(String picUrl, String filePath, String picPath) {
        String name = picUrl.substring(picUrl.lastIndexOf("/") + 1);
        String path = filePath + "/" + picPath + "/" + name;
        return path;
    }

    // Restores quote characters stored as "#auto" and "&auto" placeholders
    private String getShowText(String s) {
        // replace swaps every occurrence, so "it#autos" becomes "it's"; the contains checks only
        // skip work when there is nothing to swap.
        if (s.contains("#auto")) {
            s = s.replace("#auto", "'");
        }
        if (s.contains("&auto")) {
            s = s.replace("&auto", "\"");
        }
        return s;
    }

    @OnClick(R.id.next_layout)
    public void go2Next() {
        // Stops on the last page; it never wraps or finishes.
        if (viewpager.getCurrentItem() < mAllFragment.size() - 1) {
            viewpager.setCurrentItem(viewpager.getCurrentItem() + 1);
        }
    }

    /**
     * EventBus delivers this on the main thread because of the method name. A false message
     * enables Next and gives it its active colours.
     */
    public void onEventMainThread(SelectWordByPictureFragment.FirstEvent event) {
        if(!event.getMsg()) {
            nextLayout.setEnabled(true);
            nextLayout.setBackgroundColor(Color.WHITE);
            nextTv.setTextColor(getResources().getColor(R.color.main_base_color));
        }
        // The page check runs 10 ms later and reads the current item at that moment, not when the
        // event arrived.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Before the last page, only a true message advances; a false message leaves the
                // user to press Next.
                if (viewpager.getCurrentItem() < mAllFragment.size() - 1) {
                    if (event.getMsg()) {
                        viewpager.setCurrentItem(viewpager.getCurrentItem() + 1);
                    }
                } else {
                    // On the last page the dialog opens for either message value, with "count" set
                    // to the total number of pages, e.g. 4 for four questions.
                    FragmentManager fm = getSupportFragmentManager();
                    FinishedDialogFragment editNameDialogFragment = new FinishedDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("count", mAllFragment.size());
                    editNameDialogFragment.setArguments(bundle);
                    editNameDialogFragment.show(fm, "");
                }
            }
        }, 10);
    }


    @OnClick(R.id.titlebar_back_iv)
    public void goBack() {
        // Finishing goes through onDestroy, which unregisters from the bus.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate; otherwise the bus would keep a reference to this
        // destroyed activity and keep delivering events to it.
        EventBus.getDefault().unregister(this);
    }



}
