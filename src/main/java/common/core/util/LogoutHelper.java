/*
 * Keeps no state. SP_USER is the same key AppTestBase.signIn writes, so logging out also undoes a
 * test sign-in.
 */
package common.core.util;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPStaticUtils;

/**
 * Ends the session: the stored user is dropped and the open screens close, so the login screen is
 * what follows.
 */
public final class LogoutHelper {
    public static void logout() {
        SPStaticUtils.remove("SP_USER");
        ActivityUtils.finishAllActivities();
    }
}
