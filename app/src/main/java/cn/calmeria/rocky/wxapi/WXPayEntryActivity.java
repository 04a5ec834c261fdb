/*
 * Turns a WeChat Pay response into a status posted on the default EventBus: onCreate passes the
 * launching intent to the SDK, onResp converts the result, and the activity closes without showing
 * anything.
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
 * 微信支付结果回调页：把结果（"1" 支付成功，"0" 未成功）发给 MyWebViewActivity
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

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
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Only ERR_OK counts as paid, and both a user cancel and every error post "0", so the
            // receiver cannot tell them apart.
            EventBus.getDefault().post(new FirstEvent(resp.errCode == BaseResp.ErrCode.ERR_OK ? "1" : "0"));
        }
    }

    /**
     * This is a separate class from the share activity's FirstEvent, so a subscriber for one never
     * receives the other.
     */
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
