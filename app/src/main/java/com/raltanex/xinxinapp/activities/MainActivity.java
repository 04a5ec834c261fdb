/*
 * Builds the home screen. On a fresh start it shows the guide overlay and, until the agreement has
 * been accepted, the agreement dialog. It then posts the app parameters to the version-info
 * endpoint. Success or failure is handed back to the UI thread in showPages, which fills the pager
 * with one page per menu entry and posts TabDataEvent saying whether pages were made. The pager's
 * current page gets the first chance at the back key and receives the ad image's clicks.
 */
package com.raltanex.xinxinapp.activities;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.calmeria.rocky.R;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.raltanex.xinxinapp.Event.TabDataEvent;
import com.raltanex.xinxinapp.adapter.MyViewPagerAdapter;
import com.raltanex.xinxinapp.bean.AppMenuBean;
import com.raltanex.xinxinapp.dlg.AgreementDialog;
import com.raltanex.xinxinapp.fragment.GuideFragment;
import com.raltanex.xinxinapp.util.LandServer;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 首页：服务器菜单（appMenuSetList）每项一个 WebPageFragment，上面盖着引导页 GuideFragment；
 * 没同意隐私协议时弹出 AgreementDialog
 */
public class MainActivity extends BaseActivity {

    private ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mViewPager = (ViewPager) findViewById(R.id.vp_main);
        // After recreation the fragment manager restores the guide fragment itself. Adding it
        // again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_guide_main, GuideFragment.newInstance()).commit();
        }
        // The agreement flag lives in the default SharedPreferences. A missing flag counts as not
        // yet agreed.
        if (savedInstanceState == null && !PreferenceManager.getDefaultSharedPreferences(this).getBoolean("agreement_agreed", false)) {
            AgreementDialog.newInstance().show(getSupportFragmentManager(), "agreement");
        }

        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("appType", "0"));
        params.add(new BasicNameValuePair("publicPlatform", "0"));
        new LandServer().doPost("https://app.lessons.example/app_api2/version/getVersionInfo", params, this, new LandServer.OkHttpCallback() {
            @Override
            public void succeed(final String result) {
                // showPages sets the pager adapter, so both outcomes move to the main thread
                // first.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showPages(result);
                    }
                });
            }

            @Override
            public void failed(String result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Passing null makes showPages treat the failure like an empty menu: no
                        // adapter is set, and TabDataEvent(false) is posted.
                        showPages(null);
                    }
                });
            }
        });
    }

    /**
     * 每个菜单一页，广告地址取版本信息里的 adUrl
     */
    private void showPages(String result) {
        List<AppMenuBean> menus = null;
        String adUrl = "";
        try {
            // A null or unparsable result throws here. The catch leaves menus null and adUrl
            // empty.
            JSONObject json = new JSONObject(result);
            menus = new Gson().fromJson(json.optString("appMenuSetList"), new TypeToken<ArrayList<AppMenuBean>>() {
            }.getType());
            JSONArray versionList = json.optJSONArray("versionList");
            if (versionList != null && versionList.length() > 0) {
                // Only the first versionList entry supplies the ad address. With no entries the ad
                // address stays "".
                adUrl = versionList.getJSONObject(0).optString("adUrl");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        boolean success = menus != null && !menus.isEmpty();
        if (success) {
            // The intent is handed to the adapter as well, so the menu pages can read what started
            // the activity.
            mViewPager.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager(), menus, adUrl, getIntent()));
        }
        // Posted in every case, so a listener always learns whether menu pages were built, even
        // when the request failed.
        EventBus.getDefault().post(new TabDataEvent(success));
    }

    /**
     * 当前页（FragmentPagerAdapter 按 "android:switcher:ViewPager的id:位置" 保存页面）
     */
    private Fragment currentPage() {
        return getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_main + ":" + mViewPager.getCurrentItem());
    }

    @Override
    public void onBackPressed() {
        Fragment page = currentPage();
        // The page gets the key first. Normal back handling runs only when the page is not a
        // BaseFragment or returns false.
        if (page instanceof BaseFragment && ((BaseFragment) page).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * 页面布局里广告图的 android:onClick，交给当前页
     */
    public void clickToADS(View view) {
        Fragment page = currentPage();
        // Any other page type, or no page at all, ignores the click.
        if (page instanceof WebPageFragment) {
            ((WebPageFragment) page).clickToADS(view);
        }
    }
}
