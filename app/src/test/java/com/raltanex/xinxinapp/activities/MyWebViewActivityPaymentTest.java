/*
 * Checks that the payment bridge calls answer the page with "1" for paid and "0" otherwise. Alipay
 * goes through the real PayTask, while the WeChat Pay result is handed in as a PayResp through
 * WXPayEntryActivity.
 */
package com.raltanex.xinxinapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import cn.calmeria.rocky.wxapi.WXPayEntryActivity;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyWebViewActivityPaymentTest {

    @After
    public void tearDown() {
        MyWebViewPage.closeAll();
    }

    @Test
    public void aliPayAnswersUnpaid() throws InterruptedException {
        MyWebViewPage page = MyWebViewPage.open(MyWebViewPage.URL);
        // 真实的 PayTask 把与上次请求（初值 0）相隔不到 3 秒（SystemClock.elapsedRealtime）的请求当作重复，直接答 5000，
        // 不联网；Robolectric 的时钟每个测试从 100 ms 起。时钟过了 3 秒，payV2 就会去连支付宝的服务器
        assertTrue(SystemClock.elapsedRealtime() < 3000);
        page.call("aliPay", "payDone", "orderInfo=app_id=2021&biz_content={}&sign=abc");
        // Polls up to 250 times at 20 ms, about 5 seconds, idling the main looper each time so an
        // answer posted to it is loaded.
        for (int i = 0; i < 250 && !"javascript:payDone(\"0\")".equals(page.loaded()); i++) {
            Thread.sleep(20);
            MyWebViewPage.idle(0);
        }
        assertEquals("javascript:payDone(\"0\")", page.loaded());
    }

    @Test
    public void weChatPayAnswersWhatWeChatReports() {
        MyWebViewPage page = MyWebViewPage.open(MyWebViewPage.URL);
        page.call("WXPay", "wxPayDone", "order={\"appid\":\"wx1\",\"partnerid\":\"p1\",\"prepayid\":\"pre1\","
                + "\"noncestr\":\"n1\",\"timestamp\":\"1700000000\",\"package\":\"Sign=WXPay\",\"sign\":\"s1\"}");
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // Delivers the response through the pay entry activity, the way WeChat would.
        MyWebViewPage.weChatAnswers(WXPayEntryActivity.class, resp);
        // A cancelled payment answers "0".
        assertEquals("javascript:wxPayDone(\"0\")", page.loaded());
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        // ERR_OK for the same order then answers "1".
        MyWebViewPage.weChatAnswers(WXPayEntryActivity.class, resp);
        assertEquals("javascript:wxPayDone(\"1\")", page.loaded());
    }
}
