/*
 * Shows a grid of further classes inside GSPlayerActivity; any item click leaves the current live
 * room, releases the SDK and starts GSPlayerActivity again. onCreateView reads the liveBean and
 * gsinit extras from the host's intent and posts a recommendation request through
 * LandServerHelper. It then fills the grid adapter from a list built locally. Leave, release and
 * relaunch run strictly in sequence, each started from the previous step's callback, and the
 * relaunch reuses the stored extras.
 */
package com.raltanex.gensee.fragement;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import cn.calmeria.rocky.R;

import com.gensee.taskret.OnTaskRet;
import com.raltanex.xinxinapp.activities.GSPlayerActivity;
import com.raltanex.xinxinapp.adapter.GridviewClassesAdapter;
import com.raltanex.xinxinapp.bean.GSInitInfo;
import com.raltanex.xinxinapp.bean.LiveBean;
import com.raltanex.xinxinapp.bean.MoreClassesBean;
import com.raltanex.xinxinapp.util.LandServerHelper;
import com.raltanex.xinxinapp.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * More classes in a course
 */
@SuppressLint("ValidFragment")
public class MoreClassesFragment extends Fragment {
    /**the current room's info**/
    private GSInitInfo mGSinfo;
    /** current room**/
    private LiveBean mLiveBean;

    @Nullable
    @Override
    public View onCreateView

            (LayoutInflater

                     inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frament_more_classes, null);
        // Both extras come from the host activity's intent and are kept so jump2NewPlayerPage can
        // pass them on unchanged; they are cast without a null check.
        mLiveBean = (LiveBean) getActivity().getIntent().getSerializableExtra("liveBean");
        mGSinfo = (GSInitInfo) getActivity().getIntent().getSerializableExtra("gsinit");

        // The request is sent before the grid is set up, and its result does not feed the adapter.
        initData();

        Button btn_click = (Button) view.findViewById(R.id.btn_click);
        Button btn_release = (Button) view.findViewById(R.id.btn_release);
        Button btn_newpage = (Button) view.findViewById(R.id.btn_jumptoNew);
        GridView gridv_classesMore = (GridView) view.findViewById(R.id.gridv_classesMore);
        GridviewClassesAdapter classesAdapter = new GridviewClassesAdapter(getActivity());
        gridv_classesMore.setAdapter(classesAdapter);
        // The adapter is filled synchronously, so the grid has content as soon as the view is
        // returned.
        getDataAndUpdate(classesAdapter);

        gridv_classesMore.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtils.logMe("onItemClick");
                leaveRoomAndJump2NewPlayRoom();
            }
        });
        return view;
    }
    private void initData() {
        String url="http://api.example:8080/rockyApp_api/openClassRecommendApi/getRecommend";
        List<NameValuePair> params=new ArrayList<>();
        // The teacher parameters go out as empty strings, while the limits are sent as decimal
        // text.
        params.add(new BasicNameValuePair("teacherReommendCode", ""));
        params.add(new BasicNameValuePair("teacherLimit", ""));
        params.add(new BasicNameValuePair("videoRecommendCode", "D013007"));
        params.add(new BasicNameValuePair("vedioLimit", "4"));
        //recommend limit
        params.add(new BasicNameValuePair("recommendLimit", "5"));
        //recommend code
        params.add(new BasicNameValuePair("recommendCode", "D013001"));
        // channel code
        params.add(new BasicNameValuePair("channelCode", "25"));

        LandServerHelper.getInstance().postRequest(getActivity(),url,params,new LandServerHelper. OnResultListener(){
            @Override
            public void OnResultSucceed(String successMessage) {
                LogUtils.logMe("OnResultSucceed :"+successMessage);
                getMoreClassesBeanListFromResponse();
            }
            @Override
            public void OnResultFailed(String failMessage) {
                // A failure only writes a log line, so the grid keeps its locally built entries.
                LogUtils.logMe("failMessage :"+failMessage);
            }
        });
    }

    private void getMoreClassesBeanListFromResponse() {
    }

    private void getDataAndUpdate(GridviewClassesAdapter classesAdapter) {
        // Builds two MoreClassesBean entries in this order and replaces the adapter's data with
        // them.
        List<MoreClassesBean> moreClassesBeen = new ArrayList<>();
        moreClassesBeen.add(new MoreClassesBean("https://ss2.bdstatic.com/70cFvnSh_Q1YnxGkpoWK1HF6hhy/it/u=2309341363,4097698691&fm=26&gp=0.jpg",
                "正在直播","2018-09-12，07:29","123456000","飞天啤酒","视频直播"));
        moreClassesBeen.add(new MoreClassesBean("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1536741241442&di=a9973eeab5d94da05447f353208f6491&imgtype=0&src=http%3A%2F%2Fpic39.nipic.com%2F20140312%2F18176675_134521167152_2.jpg",
                "直播结束","2018-09-12，09:29","123456789","飞天茅台","视频录播"));
        classesAdapter.setData(moreClassesBeen);
    }

    /**
     * 退出房间 并跳转到新直播页
     */
    private void leaveRoomAndJump2NewPlayRoom() {
        ((GSPlayerActivity) getActivity()).leaveCastNew(new GSPlayerActivity.LeaveReasonNormalListener(){

            @Override
            public void onLeaveReason(int leaveReason) {
                LogUtils.logMe("退出直播间  GSPlayerActivity  leavePlayRoom  MoreClassesFragment ");
                // 释放直播资源
                ((GSPlayerActivity) getActivity()).getSimpleImpl().getRtSdk().release(new OnTaskRet() {
                    @Override
                    public void onTaskRet(boolean suc, int retCode, String desc) {
                        LogUtils.logMe("释放直播资源  GSPlayerActivity MoreClassesFragment ");
                        // Runs whatever suc and retCode report, so a failed release still leads to
                        // the relaunch.
                        jump2NewPlayerPage();
                    }
                });
            }
        });
    }

    /**
     * jump to new player page
     */
    private void jump2NewPlayerPage(){
        // Starts a fresh GSPlayerActivity with the same liveBean and gsinit, then finishes the
        // current instance so it does not stay underneath.
        Intent intent=new Intent(getActivity(), GSPlayerActivity.class);
        intent.putExtra("liveBean",mLiveBean);
        intent.putExtra("gsinit",mGSinfo);
        getActivity().startActivity(intent);
        getActivity().finish();
    }
}
