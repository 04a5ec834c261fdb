/*
 * Builds the data for opening a live class from a map of string parameters and decides whether to
 * open GSPlayerActivity. It copies map entries into a new LiveBean and a new GSInitInfo, then
 * parses the "time" entry as a trial limit. A blank or non-numeric time means no limit and the
 * player opens at once. A time of zero shows an expiry toast and opens nothing. A positive time is
 * checked against a stored PreviewGSInfo row for the saved username and room number.
 */
package com.raltanex.xinxinapp.util;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.raltanex.xinxinapp.activities.GSPlayerActivity;
import com.raltanex.xinxinapp.activities.WebSiteActivity;
import com.raltanex.xinxinapp.bean.GSInitInfo;
import com.raltanex.xinxinapp.bean.LiveBean;
import com.raltanex.xinxinapp.bean.PreviewGSInfo;

import java.util.Map;

import org.litepal.crud.DataSupport;

import vallatix.utils.MyUtils;

@Deprecated
public class GoLiveFunctionUtils {

    /**
     * Returns silently if activity or map is null. The liveBean and gsinit arguments are not read;
     * both objects are rebuilt from map.
     */
    public static void goLiveFunction(Map<String, String> map, LiveBean liveBean, GSInitInfo gsinit, WebSiteActivity activity,GoLiveListener listener) {
        if(activity==null || map==null ) return;
        String niceName = map.get("niceName");
        String uid = map.get("uid");
        String time = "";
        String watchPassword = map.get("watchPassword");
        String serviceType = map.get("serviceType");
        String thirdToken = map.get("thirdToken");
        String classId = map.get("roomNumber");
        String domain = map.get("domain");
        String callBack = map.get("callBack");
        String openclassFlag = map.get("openclassFlag");
        try {
            time = map.get("time");
        } catch (Exception e) {
        }
        LiveBean bean = new LiveBean();
        bean.setIntroduceFlag(map.get("introduceFlag"));
        bean.setIsPrivate(map.get("isPrivate"));
        bean.setShareFlg(map.get("shareFlg"));
        bean.setShareUrl(map.get("shareUrl"));
        bean.setTeacherName(map.get("teacherName"));
        bean.setTeacherNameEn(map.get("teacherNameEn"));
        bean.setTeacherIntroduce(map.get("teacherIntroduce"));
        bean.setTeacherImg(map.get("teacherImg"));
        bean.setSubject(map.get("subject"));
        bean.setShareImgUrl(map.get("shareImgUrl"));
        bean.setShareContent(map.get("shareContent"));
        bean.setRoomNumber(classId);
        int i1 = 0;
        // Only a non-empty, digits-only string is parsed, so "2" gives 2 while "-1" or "abc" leave
        // the flag at 0.
        if (!TextUtils.isEmpty(openclassFlag) && TextUtils.isDigitsOnly(openclassFlag)) {
            i1 = Integer.valueOf(openclassFlag).intValue();
        }
        bean.setOpenclassFlag(i1);
        GSInitInfo gsInitInfo = new GSInitInfo();
        gsInitInfo.setDomain(domain);
        gsInitInfo.setNiceName(niceName);
        gsInitInfo.setRoomNumber(classId);
        gsInitInfo.setServiceType(serviceType);
        gsInitInfo.setThirdToken(thirdToken);
        gsInitInfo.setWatchPassword(watchPassword);
        gsInitInfo.setUid(uid);
        // Stores -1 when time is empty or does not parse, so "300" is stored as 300 and "5m" as
        // -1.
        if (!TextUtils.isEmpty(time)) {
            try {
                gsInitInfo.setTime(Integer.parseInt(time));
            } catch (Exception e) {
                gsInitInfo.setTime(-1);
            }
        } else {
            gsInitInfo.setTime(-1);
        }
        Log.e("888", "WebViewTime:" + gsInitInfo.getTime());
        Log.e("888", "room:" + classId);
        // The listener fires before the trial check, so it runs even when the trial turns out to
        // have expired.
        if(listener!=null){
            listener.onGoLiveCallBack();
        }
        // no valid time means no trial limit
        int parseInt = -1;
        // Parses the same string again as the value stored above. A null or non-numeric time
        // throws, is caught, and leaves -1.
        try {
            parseInt = Integer.parseInt(time);
        } catch (Exception e) {
        }
        // runOnUiThread posts the Toast to the UI thread when this method is called from another
        // thread.
        if (parseInt == 0) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, "您的体验时间已经到了", Toast.LENGTH_SHORT).show();
                }
            });
        } else if (parseInt < 0) {
            Intent intent = new Intent(activity, GSPlayerActivity.class);
            intent.putExtra("liveBean", bean);
            intent.putExtra("gsinit", gsInitInfo);
            activity.startActivity(intent);
        } else {
            // The saved "username" preference, or "" if none is saved, is matched against the
            // phone column. A missing row means no time has been recorded, so the player opens.
            final PreviewGSInfo mPriviewGSInfo = DataSupport.where("phone = ? and roomNumber = ?", SharedPreferencesUtil.getStringValue(activity, "username", ""), classId).findFirst(PreviewGSInfo.class);
            if (mPriviewGSInfo == null) {
                Intent intent = new Intent(activity, GSPlayerActivity.class);
                intent.putExtra("liveBean", bean);
                intent.putExtra("gsinit", gsInitInfo);
                activity.startActivity(intent);
            } else {
                // With a limit of 600 and 600 used, only the expiry toast shows. With 450 used,
                // 150 is passed to MyUtils.changeSecond for the remaining-time toast, and then the
                // player opens.
                if (mPriviewGSInfo.getUsedTime() >= parseInt) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity, "您的体验时间已经到了", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    final int finalLaterTotalTime = parseInt;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String changeSecond = MyUtils.changeSecond(finalLaterTotalTime - mPriviewGSInfo.getUsedTime());
                            Toast.makeText(activity, "您的剩余体验时间为：" + changeSecond, Toast.LENGTH_SHORT).show();
                        }
                    });
                    Intent intent = new Intent(activity, GSPlayerActivity.class);
                    intent.putExtra("liveBean", bean);
                    intent.putExtra("gsinit", gsInitInfo);
                    activity.startActivity(intent);
                }
            }
        }
    }
    /**
     * Callback that goLiveFunction invokes once the parameters are built and before the trial
     * check.
     */
    public interface GoLiveListener{
        void onGoLiveCallBack();
    }
}
