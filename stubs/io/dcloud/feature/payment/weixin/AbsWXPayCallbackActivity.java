/*
 * Stand-in for the hybrid-app SDK's WeChat Pay callback activity, which no registry serves.
 * A billing stand-in that makes up no result: it decodes WeChat's reply as the sign-in stand-in
 * does, through the served WeChat OpenSDK, and hands the PayResp as it came to the pending
 * payment, which here is just {@link #pending}. Only WeChat's errCode 0 means paid.
 */
package io.dcloud.feature.payment.weixin;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import io.dcloud.feature.oauth.weixin.AbsWXCallbackActivity;

public class AbsWXPayCallbackActivity extends AbsWXCallbackActivity {

  /** The pending payment, set by whoever handed it to WeChat; it gets WeChat's PayResp. */
  public static IWXAPIEventHandler pending;

  @Override
  public void onResp(BaseResp resp) {
    if (pending != null) {
      pending.onResp(resp);
    }
  }
}
