/*
 * Round-trips WeChat sign-in and pay replies through the app's two WeChat entry activities under
 * Robolectric. Each test first puts a fresh Pending into the static pending field of a callback
 * base class. It then builds a reply Bundle with the OpenSDK's toBundle and passes it to deliver,
 * which sends it, checks the manifest entry and creates the activity. The assertions read what
 * Pending captured and check that the activity finished.
 */
package cc.telvidex.Math.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import cc.telvidex.Math.R;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import io.dcloud.feature.oauth.weixin.AbsWXCallbackActivity;
import io.dcloud.feature.payment.weixin.AbsWXPayCallbackActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the two WeChat entry activities the way WeChat does, with replies made by its SDK. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivitiesTest {

  /**
   * The static pending fields outlive a single test, so every test sets its own Pending before
   * delivering; a handler left by an earlier test can never receive this test's reply.
   */
  private final Application app = RuntimeEnvironment.getApplication();

  /** Sends the reply as WeChat does, then starts the activity that the sent intent names. */
  private Activity deliver(Bundle reply, String targetClassName, Class<? extends Activity> type) {
    MMessageActV2.Args args = new MMessageActV2.Args();
    args.targetPkgName = "cc.telvidex.Math";
    args.targetClassName = targetClassName;
    args.bundle = reply;
    MMessageActV2.send(app, args);
    // Takes the intent that send started; resolveActivity returns null when no manifest entry
    // matches it, so a missing declaration fails the test at the next line.
    Intent intent = shadowOf(app).getNextStartedActivity();
    ActivityInfo info = app.getPackageManager().resolveActivity(intent, 0).activityInfo;
    assertEquals(type.getName(), info.name);
    // The manifest entry must be exported, because WeChat starts it from another app.
    assertTrue(info.exported);
    assertEquals(R.style.DCloudTranslucentTheme, info.getThemeResource());
    // create() runs onCreate with the exact intent that was sent, and the tests expect onCreate to
    // hand the reply on and finish.
    return Robolectric.buildActivity(type, intent).create().get();
  }

  private Bundle signInReply() {
    SendAuth.Resp resp = new SendAuth.Resp();
    resp.code = "auth-code";
    resp.state = "state-1";
    Bundle bundle = new Bundle();
    resp.toBundle(bundle);
    return bundle;
  }

  @Test
  public void signInReplyReachesThePendingRequest() {
    Pending pending = new Pending();
    AbsWXCallbackActivity.pending = pending;
    Bundle reply = signInReply();
    // Test two sends the same reply without this key and expects nothing delivered, so this key is
    // what lets the reply through.
    reply.putString("wx_token_key", "com.tencent.mm.openapi.token");

    // A null target class name is sent, and deliver asserts that the intent still resolves to
    // WXEntryActivity.
    Activity activity = deliver(reply, null, WXEntryActivity.class);

    // The cast and field checks show that the code and state written by toBundle come back intact
    // on the receiving side.
    SendAuth.Resp resp = (SendAuth.Resp) pending.got;
    assertEquals("auth-code", resp.code);
    assertEquals("state-1", resp.state);
    assertTrue(activity.isFinishing());
    assertEquals("Math", app.getApplicationInfo().loadLabel(app.getPackageManager()));
  }

  @Test
  public void replyWithoutWeChatTokenReachesNobody() {
    Pending pending = new Pending();
    AbsWXCallbackActivity.pending = pending;

    Activity activity = deliver(signInReply(), null, WXEntryActivity.class);

    assertNull(pending.got);
    assertTrue(activity.isFinishing());
  }

  @Test
  public void payReplyReachesThePendingPayment() {
    Pending pending = new Pending();
    AbsWXPayCallbackActivity.pending = pending;
    PayResp resp = new PayResp();
    resp.errCode = BaseResp.ErrCode.ERR_OK;
    resp.prepayId = "wx-prepay-1";
    resp.extData = "order-7";
    Bundle reply = new Bundle();
    resp.toBundle(reply);
    reply.putString("wx_token_key", "com.tencent.mm.openapi.token");

    // The pay reply names its target class explicitly and must resolve to WXPayEntryActivity
    // instead.
    Activity activity =
        deliver(reply, "cc.telvidex.Math.wxapi.WXPayEntryActivity", WXPayEntryActivity.class);

    PayResp paid = (PayResp) pending.got;
    assertEquals(BaseResp.ErrCode.ERR_OK, paid.errCode);
    assertEquals("wx-prepay-1", paid.prepayId);
    assertEquals("order-7", paid.extData);
    assertTrue(activity.isFinishing());
  }

  /** The pending request or payment: keeps the reply that it is handed. */
  private static final class Pending implements IWXAPIEventHandler {
    /**
     * Stays null until onResp is called, which is what replyWithoutWeChatTokenReachesNobody relies
     * on.
     */
    private BaseResp got;

    @Override
    public void onReq(BaseReq req) {}

    @Override
    public void onResp(BaseResp resp) {
      got = resp;
    }
  }
}
