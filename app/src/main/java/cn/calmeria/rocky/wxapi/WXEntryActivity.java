/*
 * Receives the result of a share sent through the WeChat SDK and turns it into a one-character
 * status string posted on the default EventBus. The activity shows nothing: onCreate hands its
 * launching intent to the SDK, which calls back onResp with the response, and then the activity
 * closes. Subscribers must listen for this class's own FirstEvent type, because the pay activity
 * posts a different class with the same shape.
 */
package cn.calmeria.rocky.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

/**
 * 微信分享结果回调页：把结果发给 MyWebViewActivity，与友盟分享回调相同："1" 成功，"2" 出错，"3" 取消
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only send-message responses are reported; any other response type is dropped without
        // posting anything.
        if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            String msg;
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                msg = "1";
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                msg = "3";
            } else {
                // Every code other than success or user cancel lands here, not only a hard
                // failure.
                msg = "2";
            }
            EventBus.getDefault().post(new FirstEvent(msg));
        }
    }

    public static class FirstEvent {
        private String mMsg;

        public FirstEvent(String msg) {
            mMsg = msg;
        }

        public String getMsg() {
            return mMsg;
        }
    }
}
