/*
 * Shows a splash layout, then after a two-second delay opens the login or main screen, chosen by
 * the stored user's phone number, and closes itself. The pending task sits on the activity's own
 * Handler so that onDestroy can drop it.
 */
package com.zendelia.youxin.activity;

import android.content.Intent;
import android.os.Handler;

import com.lee.module_common.base.BaseActivity;
import com.zendelia.boyindai.R;
import com.zendelia.youxin.entity.UserInfo;

import com.lee.module_common.bean.ActionBarConfig;
import app.core.UserSession;

public final class WelcomeActivity extends BaseActivity {
    private final Handler handler = new Handler();

    @Override
    public int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    public void initView() {
        handler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                UserInfo userInfo = UserSession.getUserInfo();
                // An empty phone string leads to LoginActivity; any non-empty value goes to
                // MainActivity.
                if (userInfo.getUserPhone().length() == 0) {
                    WelcomeActivity.this.startActivity(new Intent(WelcomeActivity.this, LoginActivity.class));
                } else {
                    WelcomeActivity.this.startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
                }
                // Finishing after the next screen starts removes the splash from the back stack.
                WelcomeActivity.this.finish();
            }
        }, 2000);
    }

    @Override
    protected void onDestroy() {
        // A splash closed within the two seconds opens nothing afterwards.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void initTitle() {
    }

    @Override
    public Boolean useEventBus() {
        return false;
    }

    @Override
    public void initListener() {
    }

    @Override
    public void onMessageEvent(ActionBarConfig actionBarConfig) {
    }
}
