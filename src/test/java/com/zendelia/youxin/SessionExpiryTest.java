/*
 * A stored user whose token is replaced by "expired" opens IdentityAuthActivity, and the reply
 * with code 10004 must clear the session and the extra preferences. It must also start
 * LoginActivity in a fresh task and finish the screen.
 */
package com.zendelia.youxin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.zendelia.youxin.activity.IdentityAuthActivity;
import com.zendelia.youxin.activity.LoginActivity;
import com.zendelia.youxin.entity.UserInfo;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SessionExpiryTest extends AppTestBase {
    @Test
    public void replyWithCode10004EndsSessionAndOpensLoginOnFreshTask() {
        UserInfo user = signIn("13800000021");
        user.setToken("expired");
        SPStaticUtils.put("SP_USER", GsonUtils.toJson(user));
        // These three keys are written only to check that session expiry removes them too, not
        // just SP_USER.
        SPStaticUtils.put("filter_value", "1");
        SPStaticUtils.put("image_address", "img/");
        SPStaticUtils.put("is_open_treaty", 0);
        IdentityAuthActivity a = Robolectric.buildActivity(IdentityAuthActivity.class).setup().get();
        waitFor(() -> !SPStaticUtils.contains("SP_USER"));
        Intent login = nextStarted(a, LoginActivity.class);
        // Because assertEquals compares the whole flag set, no other Intent flag may be added.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        assertFalse(SPStaticUtils.contains("filter_value") || SPStaticUtils.contains("image_address")
                || SPStaticUtils.contains("is_open_treaty"));
        assertTrue(a.isFinishing());
    }
}
