/*
 * Stand-in for the hybrid-app SDK's WeChat sign-in callback activity, which no registry serves.
 * The served WeChat OpenSDK decodes WeChat's reply; the decoded reply goes on to the pending
 * sign-in request, which the SDK's sign-in feature holds and which here is just {@link #pending}.
 */
package io.dcloud.feature.oauth.weixin;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class AbsWXCallbackActivity extends Activity implements IWXAPIEventHandler {

  /** The pending WeChat request, set by whoever asked WeChat; it gets WeChat's reply. */
  public static IWXAPIEventHandler pending;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    WXAPIFactory.createWXAPI(this, null, false).handleIntent(getIntent(), this);
    finish();
  }

  @Override
  public void onReq(BaseReq req) {}

  @Override
  public void onResp(BaseResp resp) {
    if (pending != null) {
      pending.onResp(resp);
    }
  }
}
