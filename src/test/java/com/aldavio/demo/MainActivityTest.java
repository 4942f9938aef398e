/*
 * Robolectric tests that drive the demo activity through its buttons and the SIMGameSDK singleton.
 * They check what reaches the screen's text view, the log, the server's recorded requests and
 * answers, and the channel API's flags. Before each test the activity is built and started, then
 * an SdkServer is started on the port of the config's server URL and stopped afterwards. Server
 * results come back through the main looper from Platform's network thread, so tests that depend
 * on them poll with waitFor. Results that come only from the channel are checked right after the
 * click.
 */
package com.aldavio.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.aldavio.sdk.msdk.SIMGameSDK;
import com.aldavio.sdk.msdk.api.callback.SIMResultListener;
import com.aldavio.sdk.msdk.utils.LogUtil;
import com.aldavio.sdk.msdk.utils.ZipString;
import com.sunyou.demo.R;
import com.xiantu.open.AuthResult;
import com.xiantu.open.XTApi;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import sdkserver.SdkServer;

/**
 * Every job from the demo's own start, with the SDK-server stand-in on the config's port.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private SdkServer server;

    @Before
    public void start() throws Exception {
        // setup runs the activity through to resumed, and its start must have loaded the config,
        // because the next line reads the port from it.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        server = new SdkServer(new URL(SIMGameSDK.getInstance().getGameConfig().getServerUrl()).getPort());
        server.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    private String shown() {
        return ((TextView) activity.findViewById(R.id.demo_toast)).getText().toString();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    /** Runs the main looper until the condition holds, for what the SDK's network thread posts. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls every 10 ms for up to 10 s. Each pass idles the main looper so that runnables
        // posted by Platform.post run and update the screen.
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); Thread.sleep(10)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private long logged(String msg) {
        // Counts exact matches only, so a test can assert that a line appeared exactly once.
        return ShadowLog.getLogsForTag(LogUtil.TAG).stream().filter(log -> log.msg.equals(msg)).count();
    }

    private String login() throws Exception {
        click(R.id.loginBtn);
        // The success and failure texts share this prefix, so the wait ends on either; the token
        // is then read from the server's latest answer.
        waitFor(() -> shown().startsWith("登陆"));
        return new JSONObject(server.answers.get(server.answers.size() - 1)).getString("login_token");
    }

    private JSONObject request(int index) throws Exception {
        String request = server.requests.get(index);
        // Each recorded request is the path, a space, then the JSON body, as in "/role {...}", so
        // the body starts after the first space.
        return new JSONObject(request.substring(request.indexOf(' ') + 1));
    }

    @Test
    public void startShowsInitSuccessAndLogsZipStrings() {
        assertEquals("初始化成功", shown());
        assertEquals("com.aldavio.application.SIMApplication", activity.getApplication().getClass().getName());
        // These lines are counted under a tag other than LogUtil.TAG.
        long zipLines = ShadowLog.getLogsForTag("yqsdk").stream()
                .filter(log -> log.msg.startsWith("appid ================ ") || log.msg.startsWith("appkey ================ ")).count();
        assertEquals(4, zipLines);
    }

    @Test
    public void zipStringRoundTripAllowsLineBreaks() {
        String text = "{\"name\":\"测试\",\"n\":1}";
        String zipped = ZipString.json2ZipString(text);
        // The decode must pass over both a break after the tenth character and one at the end.
        assertEquals(text, ZipString.zipString2Json(zipped.substring(0, 10) + "\n" + zipped.substring(10) + "\n"));
    }

    @Test
    public void configButtonToastsAppidAndCchid() {
        click(R.id.getappconfigBtn);
        assertEquals("appid:YOUR_APP_ID \ncchid:YOUR_CCHID", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lifecycleCallsReachSim() {
        // The log is cleared first so the resume done by setup isn't counted; each pause and
        // resume must then log once, which shows the forward reaching the platform.
        ShadowLog.clear();
        controller.pause().resume();
        assertEquals(1, logged("SIM --> onPause"));
        assertEquals(1, logged("SIM --> onResume"));
    }

    @Test
    public void loginShowsTheServersTokenAppidAndCchid() throws Exception {
        String token = login();
        assertEquals("登陆成功:\n\n token:\n" + token + "\n\n appid:YOUR_APP_ID\n\n cchid:YOUR_CCHID", shown());
        // Request 0 is the login check: user_id comes from the channel, and appid and cchid were
        // added by Platform.post.
        JSONObject check = request(0);
        assertEquals("10001", check.getString("user_id"));
        assertEquals("YOUR_APP_ID", check.getString("appid"));
        assertEquals("YOUR_CCHID", check.getString("cchid"));
    }

    @Test
    public void changeAccountLogsInAgainWithANewToken() throws Exception {
        String first = login();
        click(R.id.changeAccountBtn);
        waitFor(() -> shown().startsWith("主动切换账号成功"));
        // Answer 1 belongs to the second login, since answer 0 belonged to the first.
        String second = new JSONObject(server.answers.get(1)).getString("login_token");
        assertFalse(first.equals(second));
        assertTrue(shown().contains(second));
        assertEquals(1, logged("注销回调：大号注销成功"));
    }

    @Test
    public void loginFailsOnChannelRefusalAndOnServerError() throws Exception {
        // A channel refusal fails before any server request is made, so the text is checked
        // without waiting.
        XTApi.auth().accepts = false;
        click(R.id.loginBtn);
        assertEquals("登陆失败 ： 登录失败", shown());

        XTApi.auth().accepts = true;
        server.stop();
        click(R.id.loginBtn);
        // Waits for the text to change from the first failure, then expects the exception text
        // that Platform.post passes as the message.
        waitFor(() -> !shown().equals("登陆失败 ： 登录失败"));
        assertTrue(shown(), shown().startsWith("登陆失败 ： java.net.ConnectException"));
    }

    @Test
    public void payIsUnpaidUntilSetPaidAndSendsTheOrder() throws Exception {
        String token = login();
        click(R.id.payBtn);
        waitFor(() -> shown().equals("支付失败"));
        // Index 1, because request 0 was the login check.
        JSONObject order = request(1);
        assertEquals("/pay", server.requests.get(1).substring(0, 4));
        assertEquals(token, order.getString("access_token"));
        assertEquals("1", order.getString("dmoney"));
        assertEquals("100", order.getString("drlevel"));
        assertEquals("天国的鸡派", order.getString("productName"));
        assertEquals("YOUR_APP_ID", order.getString("appid"));
        String moid = new JSONObject(server.answers.get(1)).getString("moid");
        // The channel's order carries the server's moid, which Platform.pay sets before calling
        // payPlatform.
        assertEquals(moid, XTApi.payment().lastOrder.getCpNumber());

        // The first pay was reported as a failure while this flag was unset; once it is set, the
        // same click succeeds.
        XTApi.payment().paid = true;
        click(R.id.payBtn);
        waitFor(() -> shown().equals("支付成功"));
    }

    @Test
    public void payFailsWithoutAskingTheChannelWhenTheServerIsDown() throws Exception {
        server.stop();
        click(R.id.payBtn);
        waitFor(() -> shown().equals("支付失败"));
        // No order reached the channel, because Platform.pay stops when the server call fails.
        assertNull(XTApi.payment().lastOrder);
    }

    @Test
    public void roleButtonsUploadTheRoleMap() throws Exception {
        int[] buttons = {R.id.creatRoleBtn, R.id.submitDataBtn, R.id.upgradeDataBtn, R.id.fixNameDataBtn};
        String[] types = {"createRoleInfo", "enterGameInfo", "upgradeRoleInfo", "fixRoleNameInfo"};
        String[] roleIds = {"100008", "100008", "100008", "100009"};
        String[] levels = {"1", "1", "188", "188"};
        for (int i = 0; i < buttons.length; i++) {
            // A per-pass copy for the lambda, which cannot capture the changing loop variable.
            int count = i + 1;
            click(buttons[i]);
            waitFor(() -> logged(types[count - 1] + " 上传成功") == 1);
            // One request per click and none before, so request i is this button's upload.
            assertEquals(count, server.requests.size());
            JSONObject role = request(i);
            assertTrue(server.requests.get(i).startsWith("/role "));
            assertEquals(types[i], role.getString("type"));
            assertEquals(roleIds[i], role.getString("roleId"));
            assertEquals("大妈", role.getString("roleName"));
            assertEquals(levels[i], role.getString("roleLevel"));
        }
        // Expected exactly once, after all four uploads.
        assertEquals(1, logged("角色信息上传成功"));
    }

    @Test
    public void exitDialogConfirmReachesTheGameAndCancelKeepsTheAppRunning() {
        List<Bundle> exits = new ArrayList<>();
        SIMGameSDK.getInstance().exit(activity, new SIMResultListener() {
            @Override
            public void onSuccess(Bundle result) {
                exits.add(result);
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });
        // Confirming the dialog that exit opened must call the game's listener once the looper
        // idles.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(exits.isEmpty());

        // The demo's own exit button and the back key each open a dialog that cancel dismisses.
        click(R.id.showExit);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void channelLogoutAndAntiAddictionSendTheGameBackToLogin() throws Exception {
        String backToLogin = "重制游戏状态，回到登陆界面，调用切换账号接口";
        // A channel logout with code 1 sends the demo back to login.
        XTApi.auth().logoutCallbacks.onCallback(1);
        assertEquals(backToLogin, shown());
        // Codes 0 and 1 leave the cleared text empty, while 2 and 3 send the game back to login.
        for (int code = 0; code <= 3; code++) {
            ((TextView) activity.findViewById(R.id.demo_toast)).setText("");
            XTApi.auth().onlineTimeCallbacks.onlineTimeStatus(code);
            assertEquals(code >= 2 ? backToLogin : "", shown());
        }

        // Switching account still works after these callbacks, and the logout line appears once.
        click(R.id.changeAccountBtn);
        waitFor(() -> shown().startsWith("主动切换账号成功"));
        assertEquals(1, logged("注销回调：大号注销成功"));
    }

    @Test
    public void certificationGivesTheRealNameDataOnceTheChannelHasIt() {
        List<Bundle> results = new ArrayList<>();
        SIMResultListener listener = new SIMResultListener() {
            @Override
            public void onSuccess(Bundle result) {
                results.add(result);
            }

            @Override
            public void onFail(int code, String msg) {
            }
        };
        // Before the channel has real-name data, the result holds empty strings; after the
        // authentication callback, the same call returns the name and ID number from that
        // AuthResult.
        SIMGameSDK.getInstance().certification(activity, listener);
        XTApi.auth().authenticationCallbacks.onCallback(new AuthResult(1, "10001", "t", "110101199001011234", "张三"));
        SIMGameSDK.getInstance().certification(activity, listener);
        assertEquals("", results.get(0).getString("name"));
        assertEquals("", results.get(0).getString("idNum"));
        assertEquals("张三", results.get(1).getString("name"));
        assertEquals("110101199001011234", results.get(1).getString("idNum"));
    }
}
