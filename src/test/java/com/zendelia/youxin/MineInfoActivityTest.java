/*
 * Checks the profile screen: logging out shows a dialog for about a second, removes the
 * user-related preference keys and opens login, and the version check toasts when there is no
 * newer version.
 */
package com.zendelia.youxin;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.zendelia.boyindai.R;
import com.zendelia.youxin.activity.LoginActivity;
import com.zendelia.youxin.activity.MineInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class MineInfoActivityTest extends AppTestBase {
    @Test
    public void logoutClearsTheUserKeysAndOpensLogin() {
        signIn("13800000020");
        // Seeds the keys that logout must remove; the loop below also expects SP_USER to be gone.
        SPStaticUtils.put("is_open_treaty", 0);
        SPStaticUtils.put("filter_value", "1");
        SPStaticUtils.put("image_address", "http://img/");
        MineInfoActivity activity = Robolectric.buildActivity(MineInfoActivity.class).setup().get();
        assertEquals("13800000020", ((TextView) activity.findViewById(R.id.tvUserName)).getText().toString());
        activity.findViewById(R.id.tvLoginOut).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // 1100 ms of virtual time is enough for the dialog to close on its own.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertFalse(dialog.isShowing());
        for (String key : new String[] {"is_open_treaty", "SP_USER", "filter_value", "image_address"}) {
            // contains is used, so each key must be removed, not just blanked.
            assertFalse(key, SPStaticUtils.contains(key));
        }
        nextStarted(activity, LoginActivity.class);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void detectWithoutNewerVersionToasts() {
        MineInfoActivity activity = Robolectric.buildActivity(MineInfoActivity.class).setup().get();
        activity.findViewById(R.id.tvDetect).performClick();
        waitForToast("暂无版本更新");
    }
}
