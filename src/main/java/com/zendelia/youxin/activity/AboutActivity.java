/*
 * Fills an about screen with app details read at runtime. initView puts the app name and version
 * name into three text views found through findCachedView. The title is fixed text, and the
 * listener and event hooks are left empty.
 */
package com.zendelia.youxin.activity;

import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.AppUtils;
import com.lee.module_common.base.BaseActivity;
import com.zendelia.boyindai.R;

import common.util.AppUtilsKt;

import com.lee.module_common.bean.ActionBarConfig;

import java.util.HashMap;

@Route(path = "/mine/about")
public final class AboutActivity extends BaseActivity {
    /**
     * A lazily created map from view id to view, filled by findCachedView; the keys are boxed
     * ints.
     */
    public HashMap viewCache;

    @Override
    public void initView() {
        TextView tvAppName = (TextView) findCachedView(R.id.tvAppName);
        if (tvAppName != null) {
            tvAppName.setText(AppUtils.getAppName());
        }
        TextView tvVerName = (TextView) findCachedView(R.id.tvVerName);
        if (tvVerName != null) {
            // A version name of 1.2.0 becomes 版本号：v1.2.0; the v prefix is added here.
            tvVerName.setText("版本号：v" + AppUtilsKt.getVersionName());
        }
        TextView tvCopyright = (TextView) findCachedView(R.id.tvCopyright);
        if (tvCopyright != null) {
            tvCopyright.setText("版权所有：@" + AppUtils.getAppName());
        }
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initTitle() {
        tvTitle.setText("关于我们");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void onMessageEvent(ActionBarConfig actionBarConfig) {
    }

    // Looks up views by id once and caches them
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View cachedView = (View) this.viewCache.get(id);
        // A null result from findViewById is stored too, but get then returns null again, so the
        // lookup repeats on each later call.
        if (cachedView == null) {
            cachedView = findViewById(id);
            this.viewCache.put(id, cachedView);
        }
        return cachedView;
    }
}
