/*
 * Shows an identity-check screen that records a per-user flag and posts an event when the user
 * backs out. initView renders a bold, monospace label from HTML. initListener wires the toolbar
 * back button and tvGo to one shared listener class. onBackPressed writes the flag to shared
 * preferences, posts on the default EventBus, then finishes.
 */
package com.zendelia.youxin.activity;

import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.lee.module_common.base.BaseActivity;
import com.zendelia.boyindai.R;
import com.zendelia.youxin.entity.UserInfo;

import com.lee.module_common.bean.ActionBarConfig;
import app.core.UserSession;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

public final class IdentityAuth3Activity extends BaseActivity {
    public HashMap viewCache;

    @Override
    public void initView() {
        TextView name = (TextView) findCachedView(R.id.name);
        if (name != null) {
            name.setText(Html.fromHtml("<b><tt>示例钱包-大额分期</tt></b>"));
        }
    }

    @Override
    public void initListener() {
        ImageButton btnToolbarLeft = (ImageButton) findCachedView(R.id.btn_toolbar_left);
        if (btnToolbarLeft != null) {
            // Both clicks use ActionClickListener and differ only by its first argument: 0 here, 1
            // for tvGo.
            btnToolbarLeft.setOnClickListener(new ActionClickListener(0, this));
        }
        TextView tvGo = (TextView) findCachedView(R.id.tvGo);
        if (tvGo != null) {
            tvGo.setOnClickListener(new ActionClickListener(1, this));
        }
    }

    @Override
    public void onMessageEvent(ActionBarConfig actionBarConfig) {
    }

    @Override
    public void initTitle() {
        tvTitle.setText("身份认证");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_auth3_identity;
    }

    @Override
    public void onBackPressed() {
        UserInfo info = UserSession.getUserInfo();
        // A user id of 42 gives the key order_type_42, so each user keeps a separate flag.
        String spkey = "order_type_"+info.getUserId();
        SPStaticUtils.put(spkey, true);
        // The flag is saved before this post, so a subscriber reacting to TAG_IDENTITY_AUTH can
        // already read it.
        EventBus.getDefault().post(new ActionBarConfig("TAG_IDENTITY_AUTH"));
        finish();
    }

    // Looks up views by id once and caches them
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View cachedView = (View) this.viewCache.get(id);
        if (cachedView == null) {
            cachedView = findViewById(id);
            this.viewCache.put(id, cachedView);
        }
        return cachedView;
    }
}
