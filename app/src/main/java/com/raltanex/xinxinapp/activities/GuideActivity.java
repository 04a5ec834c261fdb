/*
 * Runs the launch gate that decides which screen opens first. The flow starts in onCreate with a
 * combined permission request. On grant, CheckSupportMoulde posts to getVersionInfo on an IO
 * thread and sets mTargetClass and MyUtils.GUIDEFLGDEG from whether a non-empty appMenuSetList
 * came back; it then calls startWeb. startWeb either jumps straight to the target with a default
 * URL or silently re-logs in through shortLogin, and dealData stores the reply and navigates to
 * the returned indexPage. mTargetClass and loginToken are written by the earlier steps and read by
 * the later ones, so the steps must run in this order.
 */
package com.raltanex.xinxinapp.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.calmeria.rocky.R;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Response;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;
import com.raltanex.xinxinapp.bean.AppMenuBean;
import com.raltanex.xinxinapp.dlg.PermissionDiedDialog;
import com.raltanex.xinxinapp.util.ClickUtil;
import com.raltanex.xinxinapp.util.LandServer;
import com.raltanex.xinxinapp.util.SharedPreferencesUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import vallatix.utils.MyUtils;

/**
 * Description: 引导启动页
 */

public class GuideActivity extends AppCompatActivity {
    public static final int REQUES_FAILED = 10001;
    public static final int SECOND = 201609182;
    private static final int PERMISSION_CODE = 999;

    /**
     * Panel that is shown only when the shortLogin request fails while the device is offline; its
     * reload_tv retries startWeb.
     */
    private RelativeLayout noNetWork;
    private TextView reload_tv;
    private RxPermissions mRxPermissions;
    /**
     * Screen opened after the gate: MainActivity when the server reports app menus,
     * WebSiteActivity otherwise. Both startActivity overloads build their Intent from it.
     */
    private Class<?> mTargetClass;

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        mRxPermissions = new RxPermissions(this);
        noNetWork = (RelativeLayout) findViewById(R.id.noNetWork);
        reload_tv = (TextView) findViewById(R.id.reload_tv);
        reload_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks that ClickUtil reports as repeated within the 1000 ms window are dropped,
                // so one tap sends at most one login request.
                if (ClickUtil.isFastDoubleClick(R.id.reload_tv, 1000))
                    return;
                startWeb();
            }
        });

        // requestEachCombined emits a single Permission for all four. granted is true only if
        // every one was granted, so a single denial shows PermissionDiedDialog and the launch flow
        // goes no further.
        mRxPermissions.requestEachCombined(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.BODY_SENSORS,
                Manifest.permission.CAMERA
        )
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            CheckSupportMoulde();
                        } else {
                            new PermissionDiedDialog(GuideActivity.this).show();
                        }
                    }
                });
    }

    private void CheckSupportMoulde() {

        // The POST runs on Schedulers.io and the result is delivered on the main thread, which the
        // consumer needs because startWeb touches views and starts activities.
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                List<NameValuePair> params = new ArrayList<>();
                NameValuePair appType = new BasicNameValuePair("appType", "0");
                NameValuePair publicPlatform = new BasicNameValuePair("publicPlatform", "0");
                params.add(appType);
                params.add(publicPlatform);
                Response response = new LandServer().doPost("https://app.lessons.example/app_api2/version/getVersionInfo", params, GuideActivity.this, null);
                try {
                    // Any exception here (for example a null response, an unreadable body or JSON
                    // that Gson cannot map) falls into the catch and emits false. Failure
                    // therefore routes to WebSiteActivity rather than stopping the launch.
                    JSONObject result = new JSONObject(response.body().string());
                    String appmenueSetstr = result.optString("appMenuSetList");
                    List<AppMenuBean> appMenuBeen = new ArrayList<>();
                    Type listType = new TypeToken<ArrayList<AppMenuBean>>() {
                    }.getType();
                    Gson gson = new Gson();
                    appMenuBeen = gson.fromJson(appmenueSetstr, listType);
                    // Only a parsed list with at least one AppMenuBean counts as support. A
                    // missing field gives an empty string, which Gson turns into null, and that
                    // also yields false.
                    if (appMenuBeen == null || appMenuBeen.isEmpty()) {
                        e.onNext(false);
                    }else {
                        e.onNext(true);
                    }
                } catch (Exception e1) {
                    e.onNext(false);
                }finally {
                    e.onComplete();
                }
            }
        }).observeOn(AndroidSchedulers.mainThread())
          .subscribeOn(Schedulers.io())
          .subscribe(new Consumer<Boolean>() {
              @Override
              public void accept(Boolean data) throws Exception {
                  if (data) {
                      // The flag is written before startWeb runs, because
                      // saveShortLoginfoSharePrefer_onlySaveGuideFlg uses it as the default
                      // guideFlg.
                      MyUtils.GUIDEFLGDEG = "0";
                      mTargetClass = MainActivity.class;
                  } else {
                      MyUtils.GUIDEFLGDEG = "1";
                      mTargetClass = WebSiteActivity.class;
                  }
                  startWeb();
              }
          });
    }

    /**
     * Builds a silent re-login from saved credentials, or goes straight to the target screen when
     * that is not possible. It relies on mTargetClass having been chosen already.
     */
    private void startWeb() {
        if (MyUtils.isOpenedNetwork(this)) {
            noNetWork.setVisibility(View.GONE);
        }

        String loginData = SharedPreferencesUtil.getString(this, "loginData", "");
        boolean isAggressed = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("agreement_agreed", false);
        // Both stored login data and the agreement_agreed preference are required. If either is
        // missing, startActivity() clears stored data and opens the default page.
        if (TextUtils.isEmpty(loginData) || !isAggressed) {//用户信息为空，没有登陆或是没有同意隐私协议
            startActivity();
            return;
        }
        // loginData is expected to hold at least four comma-separated fields in the order phone,
        // memberKey, password, loginToken. For example, "138...,k1,pw,t9" gives phone "138...",
        // key "k1", password "pw" and token "t9".
        String[] result = loginData.split(",");
        String phone = result[0];
        String password = result[2];
        String key = result[1];
        // Kept in a field so that dealData, which runs after the asynchronous reply, can save the
        // same token.
        loginToken = result[3];
        final List<NameValuePair> params = new ArrayList<>();
        NameValuePair phoneNumValue = new BasicNameValuePair("phone", phone);
        NameValuePair passwordValue = new BasicNameValuePair("password", password);
        NameValuePair isIgnore = new BasicNameValuePair("isIgnore", "1");
        NameValuePair memberKey = new BasicNameValuePair("memberKey", key);
        NameValuePair token = new BasicNameValuePair("loginToken", loginToken);
        params.add(isIgnore);
        params.add(memberKey);
        params.add(token);
        params.add(phoneNumValue);
        params.add(passwordValue);

        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                String result = null;
                Response response = new LandServer().doPost("https://app.lessons.example/app_api2//loginMCApi/shortLogin/", params, GuideActivity.this, null);
                // result stays null on a null or unsuccessful response. An error is then raised
                // with an empty message, while a successful but empty body produces an "Unexpected
                // code" message.
                if (response != null && response.isSuccessful()) {
                    result = response.body().string();
                }
                if (!TextUtils.isEmpty(result)) {
                    e.onNext(result);
                } else {
                    e.onError(new RuntimeException(result == null ? "" : "Unexpected code " + response));
                }
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull String result) {
                        // A bare "1" reply skips dealData, so no navigation happens on that path.
                        // The panel is still hidden and the alias set.
                        if (!result.equals("1")) {
                            dealData(result);
                        }
                        noNetWork.setVisibility(View.GONE);
                        MyUtils.setAlias();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // When the network is up, the error message is only toasted. When it is
                        // down, the noNetWork panel appears so the user can retry via reload_tv.
                        if (MyUtils.isOpenedNetwork(GuideActivity.this)) {
                            Toast.makeText(GuideActivity.this, e == null ? "" : e.getMessage(), Toast.LENGTH_SHORT).show();
                        } else {
                            noNetWork.setVisibility(View.VISIBLE);
                            Toast.makeText(GuideActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Parses the shortLogin reply. result and msg are mandatory, and a missing key throws into the
     * outer catch, which toasts the exception message. indexPage is optional and falls back to the
     * campus page.
     */
    private void dealData(String result) {
        try {
            JSONObject jsonObject = new JSONObject("" + result);
            String re = jsonObject.getString("result");
            String msg = jsonObject.getString("msg");
            String indexPage = "";
            try {
                indexPage = jsonObject.getString("indexPage");
            } catch (Exception e) {
            }
            if (TextUtils.isEmpty(indexPage)) {
                indexPage = "https://app.lessons.example/lessons/campus.html";
            }
            Log.e("888", "indexPage:" + indexPage);
            if (!TextUtils.isEmpty(re)) {
                // Only result "1" saves the login. Any other non-empty value toasts msg and wipes
                // stored data, but both branches still open the target screen with indexPage.
                if (re.equals("1")) {
                    JSONObject loginObj = jsonObject.getJSONObject("loginInfo");
                    String phoneNumTemp = loginObj.getString("phone");

                    String result_head = loginObj.getString("picFileCompress");
                    String name = loginObj.getString("nickNameCn");
                    // Runs before the three plain values are written and adds guideFlg into
                    // jsonObject itself. The object passed in is therefore modified as well as
                    // stored.
                    saveShortLoginfoSharePrefer_onlySaveGuideFlg(GuideActivity.this, jsonObject);
                    SharedPreferencesUtil.setStringValue(GuideActivity.this, "username", phoneNumTemp); //必要
                    SharedPreferencesUtil.setString(GuideActivity.this, "loginInfo", loginObj.toString());//必要
                    SharedPreferencesUtil.setString(GuideActivity.this, "loginToken", loginToken);//必要
                } else {
                    Toast.makeText(GuideActivity.this, "错误信息为:" + msg, Toast.LENGTH_SHORT).show();
                    MyUtils.clearSharedPreferenceData(GuideActivity.this);
                }
                startActivity(indexPage);
            } else {
                Toast.makeText(GuideActivity.this, "result为空", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(GuideActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Stores the whole shortLogin reply under shortLoginInfo with a guideFlg field added. A
     * guideFlg saved earlier takes priority; otherwise the value CheckSupportMoulde put in
     * MyUtils.GUIDEFLGDEG is used.
     */
    public void saveShortLoginfoSharePrefer_onlySaveGuideFlg(Context context, JSONObject shortLoginfo) {
        String guideFlgShared = SharedPreferencesUtil.getString(context, "guideFlg", MyUtils.GUIDEFLGDEG);
        try {
            shortLoginfo.put("guideFlg", guideFlgShared);//组装歌guideFlg。
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SharedPreferencesUtil.setString(context, "shortLoginInfo", shortLoginfo.toString());
    }

    private String loginToken;

    /**
     * Opens mTargetClass with the isFist marker and the given first URL. finish removes the guide
     * screen so Back does not return to it.
     */
    private void startActivity(String url) {
        Intent inte = new Intent(GuideActivity.this, mTargetClass);
        inte.putExtra("isFist", true);
        inte.putExtra("firstUrl", url);
        startActivity(inte);
        finish();
    }

    /**
     * Path for a user who is not logged in or has not agreed: stored data and the alias are
     * cleared before the default campus URL is opened.
     */
    private void startActivity() {
        MyUtils.clearSharedPreferenceData(GuideActivity.this);
        MyUtils.clearAlias(GuideActivity.this);
        Intent inte = new Intent(GuideActivity.this, mTargetClass);
        inte.putExtra("isFist", true);
        inte.putExtra("firstUrl", "https://app.lessons.example/lessons/campus.html");
        startActivity(inte);
        finish();
    }

    public interface RequestResult {
        void requestResult();
    }

}
