/*
 * Covers the login screen. A privacy dialog shows until the user agrees, which is remembered as
 * is_open_treaty 0, and agreeing leads to a READ_PHONE_STATE request. The SMS code button runs a
 * countdown, the fields are validated, and a full login stores the user and opens the main screen.
 * Tests that are not about the dialog store is_open_treaty as 0 first, so no dialog covers the
 * screen. click() idles the main looper after each tap so that posted work is done before the
 * asserts.
 */
package com.zendelia.youxin;

import static android.Manifest.permission.READ_PHONE_STATE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.lee.web.WebViewActivity;
import com.zendelia.boyindai.R;
import com.zendelia.youxin.activity.LoginActivity;
import com.zendelia.youxin.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import app.core.UserSession;
import app.dialog.PrivacyDialog;

public class LoginActivityTest extends AppTestBase {
    private LoginActivity start() {
        // Each call builds a new, fully set-up LoginActivity.
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private static void type(LoginActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void click(LoginActivity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void agreementDialogLinksAndAgree() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_PHONE_STATE);
        LoginActivity a = start();
        PrivacyDialog dialog = (PrivacyDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        Spanned text = (Spanned) dialog.protocolText.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // The agreement text holds exactly two clickable spans; each must open an https web page
        // whose TITLE equals the span's own text.
        assertEquals(2, links.length);
        for (ClickableSpan link : links) {
            link.onClick(dialog.protocolText);
            Intent web = nextStarted(a, WebViewActivity.class);
            assertTrue(web.getStringExtra("WEB_URL").startsWith("https://"));
            assertEquals(text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString(), web.getStringExtra("TITLE"));
        }
        dialog.yesButton.performClick();
        assertFalse(dialog.isShowing());
        // Agreeing stores 0; reading with a default of 1 tells a missing key apart from agreement.
        assertEquals(0, SPStaticUtils.getInt("is_open_treaty", 1));
        start();
        // A second start shows no new dialog: the latest dialog is still the one dismissed above.
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void disagreeClosesScreenAndRefusedPermissionToasts() {
        LoginActivity a = start();
        ((PrivacyDialog) ShadowDialog.getLatestDialog()).noButton.performClick();
        // Disagreeing finishes the screen and leaves the key unset, so the next start shows the
        // dialog again.
        assertTrue(a.isFinishing());
        assertEquals(1, SPStaticUtils.getInt("is_open_treaty", 1));

        a = start();
        PrivacyDialog dialog = (PrivacyDialog) ShadowDialog.getLatestDialog();
        dialog.yesButton.performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
        assertEquals(READ_PHONE_STATE, request.requestedPermissions[0]);
        // The permission request is answered with a denial by hand; the screen must then toast and
        // keep the dialog closed.
        a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals("请在设置中开启权限，以正常使用app功能", latestToast());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void sendCodeStartsCountdown() {
        SPStaticUtils.put("is_open_treaty", 0);
        LoginActivity a = start();
        TextView send = a.findViewById(R.id.tvSend);
        type(a, R.id.etPhone, "13800000011");
        click(a, R.id.tvSend);
        waitForToast("验证码已发送！");
        assertNotNull(server().lastSmsCode("13800000011"));
        // Sending disables the button and shows a seconds countdown; after 60 s of virtual time it
        // reads the retry text and is enabled again.
        assertTrue(send.getText().toString().matches("\\d+秒后重新获取"));
        assertFalse(send.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("重新获取", send.getText().toString());
        assertTrue(send.isEnabled());
    }

    @Test
    public void loginStoresUserAndOpensMain() {
        SPStaticUtils.put("is_open_treaty", 0);
        LoginActivity a = start();
        waitFor(() -> SPStaticUtils.getString("image_address").endsWith("img/"));
        // The first log line under that tag must report support as false.
        assertTrue(ShadowLog.getLogsForTag("onIdsAvalid").get(0).msg.contains("support: false"));
        click(a, R.id.tvPro2);
        assertEquals("《用户注册服务协议》", nextStarted(a, WebViewActivity.class).getStringExtra("TITLE"));

        type(a, R.id.etPhone, "13800000012");
        click(a, R.id.tvSend);
        waitForToast("验证码已发送！");
        // The code typed is the one the test server last recorded for this phone, so the server
        // accepts it.
        type(a, R.id.etCode, server().lastSmsCode("13800000012"));
        click(a, R.id.tvLogin);
        waitFor(a::isFinishing);
        nextStarted(a, MainActivity.class);
        assertEquals("13800000012", UserSession.getUserInfo().getUserPhone());
        // A successful login also stores filter_value as "1".
        assertEquals("1", SPStaticUtils.getString("filter_value"));
    }

    @Test
    public void badInputIsRejectedBeforeAndByTheServer() {
        SPStaticUtils.put("is_open_treaty", 0);
        LoginActivity a = start();
        TextView login = a.findViewById(R.id.tvLogin);
        // Login stays disabled until a code is typed; sending with an empty phone and then with a
        // 7-digit phone toasts the two phone errors.
        assertFalse(login.isEnabled());
        click(a, R.id.tvSend);
        assertEquals("请输入手机号", latestToast());
        type(a, R.id.etPhone, "1380000");
        click(a, R.id.tvSend);
        assertEquals("请输入正确手机号", latestToast());
        assertFalse(login.isEnabled());
        type(a, R.id.etCode, "1234");
        // A code enables login even with a bad phone, and the phone check still runs first when
        // login is tapped.
        assertTrue(login.isEnabled());
        click(a, R.id.tvLogin);
        assertEquals("请输入正确手机号", latestToast());
        type(a, R.id.etPhone, "13800000013");
        type(a, R.id.etCode, "123");
        click(a, R.id.tvLogin);
        // A three-digit code fails the four-digit rule locally; 0000 passes it but is rejected by
        // the server, so the screen stays open and SP_USER stays empty.
        assertEquals("请输入4位验证码", latestToast());
        type(a, R.id.etCode, "0000");
        click(a, R.id.tvLogin);
        waitForToast("验证码错误");
        assertFalse(a.isFinishing());
        assertEquals("", SPStaticUtils.getString("SP_USER"));
    }
}
