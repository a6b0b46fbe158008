/*
 * Drives the code-entry screen for one phone. It covers the masked number, the resend countdown,
 * automatic login once the whole code is typed, and a wrong code that leaves the screen open.
 */
package com.zendelia.youxin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.zendelia.boyindai.R;
import com.zendelia.youxin.activity.AuthCodeActivity;
import com.zendelia.youxin.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.core.UserSession;

public class AuthCodeActivityTest extends AppTestBase {
    private static final String PHONE = "12300001111";

    private AuthCodeActivity start() {
        // The phone arrives as the KEY_PHONE extra, and setup() takes the activity through create,
        // start and resume.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuthCodeActivity.class).putExtra("KEY_PHONE", PHONE);
        return Robolectric.buildActivity(AuthCodeActivity.class, intent).setup().get();
    }

    @Test
    public void countdownResendAndFullCodeLogsIn() {
        AuthCodeActivity a = start();
        // Only the first three and last four digits stay visible.
        assertEquals("123****1111", ((TextView) a.findViewById(R.id.tvPhone1)).getText().toString());
        TextView countDown = a.findViewById(R.id.tvCountDown);
        assertTrue(countDown.getText().toString().matches("\\d+秒后重新获取"));
        assertFalse(countDown.isEnabled());
        // Sixty seconds of looper time run the countdown to its end, after which the label offers
        // a resend.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("重新获取", countDown.getText().toString());

        // The resend asks the server for a new code, which a toast confirms, and restarts the
        // countdown.
        countDown.performClick();
        waitForToast("验证码已发送！");
        assertTrue(countDown.getText().toString().matches("\\d+秒后重新获取"));
        ((EditText) a.findViewById(R.id.etCode)).setText(server().lastSmsCode(PHONE));
        waitFor(a::isFinishing);
        nextStarted(a, MainActivity.class);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(PHONE, UserSession.getUserInfo().getUserPhone());
    }

    @Test
    public void wrongCodeShowsServerMessageAndPhoneGoesBack() {
        AuthCodeActivity a = start();
        ((EditText) a.findViewById(R.id.etCode)).setText("0000");
        waitForToast("验证码错误");
        assertFalse(a.isFinishing());
        // The phone label takes the user back and closes this screen at once.
        a.findViewById(R.id.tvPhone1).performClick();
        assertTrue(a.isFinishing());
    }
}
