/*
 * Shows either a three-page swipe guide on the first launch of each app version or a launcher
 * image with a countdown on later launches, and removes itself from the activity once the home
 * screen is ready. The first-start flag lives in default SharedPreferences under "first_start"
 * plus the version code. Two EventBus events drive removal: GuideHideEvent marks the home page as
 * loaded, and TabDataEvent marks that the tab data request has finished. The countdown checks
 * every 6 seconds and removes the fragment only after tab data has arrived, while a failed tab
 * result cancels it. Registration happens in onViewCreated and is undone, along with the timer, in
 * onDestroyView.
 */
package com.raltanex.xinxinapp.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.calmeria.rocky.R;

import com.raltanex.xinxinapp.Event.GuideHideEvent;
import com.raltanex.xinxinapp.Event.TabDataEvent;
import com.raltanex.xinxinapp.activities.BaseFragment;
import com.raltanex.xinxinapp.util.DensityUtil;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/**
 * 引导页
 */

public class GuideFragment extends BaseFragment {

    private View rootView;
    private Disposable mDisposable;
    private BGABanner mBGABanner;
    /**
     * Set by GuideHideEvent; it decides whether the go-home button removes the fragment at once or
     * falls back to the countdown. It starts as false, so unboxing it in the click handler never
     * meets null.
     */
    private Boolean isFirstPageLoadFinsh = false;
    /**
     * Set by every TabDataEvent, success or failure; the countdown removes the fragment only once
     * this is true.
     */
    private boolean isTabDateComplete;
    private FrameLayout mFlGuide;
    private Button mBtnGoHome;
    private ImageView mIvLuncher;

    public static GuideFragment newInstance() {
        return new GuideFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_guide, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The isRegistered check keeps a recreated view from registering the same subscriber
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initViews();
    }

    private void initViews() {
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //空实现拦截点击事件
            }
        });

        mBGABanner = rootView.findViewById(R.id.banner_guide_content);
        mIvLuncher = rootView.findViewById(R.id.iv_luncher);
        mFlGuide = rootView.findViewById(R.id.fl_guide);

        // The key carries the version code: with version code 12 it reads "first_start12". The
        // default of true means a fresh install or a new version shows the guide. If the version
        // lookup fails, the key becomes "first_start0".
        boolean isFirstStart = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("first_start" + getVersionCode(getActivity()), true);
        mFlGuide.setVisibility(isFirstStart ? View.VISIBLE : View.GONE);
        mIvLuncher.setVisibility(isFirstStart ? View.GONE : View.VISIBLE);

        // Later launches start the countdown at once, while a first launch waits for the user to
        // reach the last page and tap the button.
        if (!isFirstStart) {
            startCountDown();
        } else {
            Toast.makeText(getActivity(), "小贴士：向左滑动，可快速跳过引导页！", Toast.LENGTH_LONG).show();
        }

        mBtnGoHome = rootView.findViewById(R.id.btn_inter_hone);
        mBtnGoHome.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ApplySharedPref")
            @Override
            public void onClick(View view) {
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
                // commit() writes synchronously, so the flag is stored before the fragment can be
                // removed.
                sharedPreferences.edit().putBoolean("first_start" + getVersionCode(getActivity()), false).commit();
                // If the home page already reported loaded, remove now. Otherwise switch to the
                // launcher image and wait on the countdown, the same path a non-first launch
                // takes.
                if (isFirstPageLoadFinsh) {
                    getActivity().getSupportFragmentManager().beginTransaction().remove(GuideFragment.this).commit();
                } else {
                    startCountDown();
                    mFlGuide.setVisibility(View.GONE);
                    mIvLuncher.setVisibility(View.VISIBLE);
                }
            }
        });

        View view1 = LayoutInflater.from(getActivity()).inflate(R.layout.item_guide_pic, null);
        ImageView vpIv1 = view1.findViewById(R.id.iv_guide_pic);
        vpIv1.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // The cast assumes the image's parent in item_guide_pic is a FrameLayout. Only the first
        // page gets CENTER_INSIDE scaling and a 26dp bottom margin, converted to pixels.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) vpIv1.getLayoutParams();//获取图片在父容器中的layoutParams
        layoutParams.setMargins(0, 0, 0, DensityUtil.dip2px(getActivity(), 26));//设置底部外边距 left,top,right,bottom
        vpIv1.setImageResource(R.drawable.guide_1);

        View view2 = LayoutInflater.from(getActivity()).inflate(R.layout.item_guide_pic, null);
        ImageView vpIv2 = view2.findViewById(R.id.iv_guide_pic);
        vpIv2.setImageResource(R.drawable.guide_2);

        View view3 = LayoutInflater.from(getActivity()).inflate(R.layout.item_guide_pic, null);
        ImageView vpIv3 = view3.findViewById(R.id.iv_guide_pic);
        vpIv3.setImageResource(R.drawable.guide_3);
        // Pages get indices 0 to 2 in this order.
        mBGABanner.setData(Arrays.asList(view1, view2, view3));

        mBGABanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The go-home button appears only on index 2, the last page, so this must change
                // if pages are added or removed.
                mBtnGoHome.setVisibility(position == 2 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * desc:处理EventBus发送的主页引导页隐藏事件
     *
     * @param event 引导页隐藏事件
     */
    public void onEventMainThread(GuideHideEvent event) {
        // The flag is recorded even while the guide is showing, so a later button tap can remove
        // the fragment immediately.
        isFirstPageLoadFinsh = true;
        // While the swipe guide is visible, removal waits for the user's button tap.
        if (mFlGuide.getVisibility() == View.VISIBLE) {
            return;
        }

        // commitAllowingStateLoss lets the removal go through even if the event arrives after the
        // activity saved its state.
        getActivity().getSupportFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }

    /**
     * desc:收到请求Tab数据结果的消息，失败时停止倒计时
     *
     * @param event Tab数据事件
     */
    public void onEventMainThread(TabDataEvent event) {
        isTabDateComplete = true;
        if (!event.isSussed()) {
            // Disposing the pending timer on failure means the countdown never removes the
            // fragment in this case.
            stopCountDown();
        }
    }


    @Override
    public void onDestroyView() {
        // The timer is disposed first so that no pending tick restarts the countdown or removes
        // the fragment after the view is gone.
        stopCountDown();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }


    /**
     * desc:获取版本号
     *
     * @param context
     * @return 版本号，获取失败时为0
     */
    private int getVersionCode(Context context) {
        // Stays 0 if the package lookup fails.
        int versionCode = 0;
        try {
            //获取软件版本号，对应AndroidManifest.xml下android:versionCode
            versionCode = context.getPackageManager().
                    getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }


    /**
     * desc:开启倒计时
     */
    private void startCountDown() {
        // Once the fragment is detached this returns, which ends the restart chain; getActivity()
        // would otherwise be unusable in the callback.
        if (!isAdded()) {
            return;
        }
        // The timer emits a single value after 6000 ms, delivered on the main thread.
        Observable.timer(6000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Each new subscription overwrites the field, so stopCountDown always
                        // cancels the latest timer in the chain.
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(@NonNull Long aLong) {
                        // Example: if tab data arrives at 8 s, the tick at 6 s restarts the timer
                        // and the tick at 12 s removes the fragment.
                        if (isTabDateComplete) {
                            try {
                                // Any exception from the removal is ignored, and the chain ends
                                // here either way.
                                getActivity().getSupportFragmentManager().beginTransaction().remove(GuideFragment.this).commitAllowingStateLoss();
                            } catch (Exception e) {

                            }
                        } else {
                            startCountDown();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * desc:停止倒计时
     */
    private void stopCountDown() {
        // The null check covers a first launch where no countdown was ever started.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }
}
