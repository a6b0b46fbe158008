/*
 * Handler registered with ARouter at /user/service/code that reacts to server status codes. Code
 * 10004 logs the user out, removes four stored preference keys and restarts at the login screen;
 * other codes are ignored.
 */
package app.user.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.SPStaticUtils;
import com.zendelia.youxin.activity.LoginActivity;
import com.zendelia.youxin.app.YOCApplication;

import common.core.service.CodeService;
import common.core.util.LogoutHelper;

@Route(path = "/user/service/code")
public final class ServiceCodeHandler implements CodeService {
    @Override
    public void init(Context context) {
    }

    @Override
    public void onServiceCode(int code) {
        if (code == 10004) {
            // The current activity serves as the context for the intent, so nothing happens when
            // there isn't one.
            Activity currentActivity = YOCApplication.instance.currentActivity;
            if (currentActivity != null) {
                LogoutHelper.logout();
                SPStaticUtils.remove("is_open_treaty");
                SPStaticUtils.remove("SP_USER");
                SPStaticUtils.remove("filter_value");
                SPStaticUtils.remove("image_address");
                Intent intent = new Intent(currentActivity, LoginActivity.class);
                // CLEAR_TASK used with NEW_TASK finishes the existing task's activities, so the
                // back button cannot return to logged-in screens.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                currentActivity.startActivity(intent);
            }
        }
    }
}
