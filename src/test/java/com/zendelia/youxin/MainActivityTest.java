/*
 * Checks the bottom tabs of MainActivity. Each tab puts its fragment into fragment_panel, and
 * going back to a tab reuses the same instance. A long click on a tab changes nothing. A first
 * back press toasts a hint, and a second finishes the activity and exits with status 0, which the
 * test catches as an exception.
 */
package com.zendelia.youxin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.zendelia.boyindai.R;
import com.zendelia.youxin.activity.MainActivity;
import com.zendelia.youxin.fragment.ConsultFragment;
import com.zendelia.youxin.fragment.HomeFragment;
import com.zendelia.youxin.fragment.MyFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.security.Permission;

public class MainActivityTest extends AppTestBase {
    private MainActivity activity;

    private Fragment tap(int menuId) {
        // Clicks the menu item and idles the looper so that the fragment transaction has run, then
        // returns what the panel holds.
        activity.findViewById(menuId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shown();
    }

    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_panel);
    }

    @Test
    public void tabsSwitchFragmentsMadeOnceAndBackTwiceExits() {
        signIn("13800000601");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment home = tap(R.id.menu_home);
        assertTrue(home instanceof HomeFragment);
        Fragment loans = tap(R.id.menu_loans);
        assertTrue(loans instanceof ConsultFragment);
        // The loans tab uses ConsultFragment, with its title given through the TITLE_NAME
        // argument.
        assertEquals("借款", loans.getArguments().getString("TITLE_NAME"));
        assertTrue(tap(R.id.menu_mine) instanceof MyFragment);
        // assertSame shows that fragments are kept and reused, not created anew on every tap.
        assertSame(home, tap(R.id.menu_home));
        assertSame(loans, tap(R.id.menu_loans));
        assertTrue(activity.findViewById(R.id.menu_mine).performLongClick());
        assertSame(loans, shown());

        activity.onBackPressed();
        assertEquals(activity.getString(R.string.press_the_return_key_again_to_exit_the_program), latestToast());
        assertFalse(activity.isFinishing());
        // exitProcess(0) must not end the test JVM: a security manager turns it into an exception.
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // Allows every other permission, so installing this manager blocks nothing but the
            // exit call.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            activity.onBackPressed();
            fail("no exit");
        } catch (SecurityException e) {
            // The exception message carries the exit status, so status 0 can be checked.
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Restored in finally so that later tests run without the throwing manager.
            System.setSecurityManager(previous);
        }
        // isFinishing is already true after the exception, so the activity finishes before the
        // exit call.
        assertTrue(activity.isFinishing());
    }
}
