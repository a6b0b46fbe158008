package com.zendelia.youxin.activity;

import android.content.Intent;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;

/**
 * Shared by both IdentityAuth3Activity buttons. The host must be an IdentityAuth3Activity, or the
 * casts throw ClassCastException.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int action;
    public final Object host;

    @Override
    public final void onClick(View it) {
        switch (this.action) {
            case 0:
                ((IdentityAuth3Activity) this.host).onBackPressed();
                return;
            // onBackPressed finishes the host first. The time stamp and OrderActivity launch still
            // run from the finishing host.
            case 1:
                ((IdentityAuth3Activity) this.host).onBackPressed();
                SPUtils.getInstance().put("TIME", TimeUtils.getNowString());
                ((IdentityAuth3Activity) this.host).startActivity(new Intent((IdentityAuth3Activity) this.host, OrderActivity.class));
                return;
            // Any other action code throws a NullPointerException.
            default:
                throw null;
        }
    }

    public ActionClickListener(int action, Object host) {
        this.action = action;
        this.host = host;
    }
}
