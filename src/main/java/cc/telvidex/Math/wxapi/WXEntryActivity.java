/*
 * Takes all Weixin OAuth callback handling from AbsWXCallbackActivity and adds nothing of its own.
 */
package cc.telvidex.Math.wxapi;

import io.dcloud.feature.oauth.weixin.AbsWXCallbackActivity;

public class WXEntryActivity extends AbsWXCallbackActivity {

}
