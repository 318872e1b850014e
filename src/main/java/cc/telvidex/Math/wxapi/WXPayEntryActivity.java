/*
 * Takes all Weixin payment callback handling from AbsWXPayCallbackActivity and adds nothing of its
 * own.
 */
package cc.telvidex.Math.wxapi;

import io.dcloud.feature.payment.weixin.AbsWXPayCallbackActivity;

public class WXPayEntryActivity extends AbsWXPayCallbackActivity {

}
