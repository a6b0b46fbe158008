/*
 * Base for screens. onCreate inflates getLayoutId, injects ARouter fields, hides the toolbar when
 * shouldShowToolbar is false, makes the back button call onBackPressed, and registers with
 * EventBus before running the init hooks. A single dialog, built lazily in dialog_active, serves
 * every loading call. onDestroy dismisses that dialog and unregisters from the bus.
 * ActionBarConfig events arrive on the main thread and are passed to onMessageEvent.
 */
package com.lee.module_common.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lee.module_common.bean.ActionBarConfig;
import com.zendelia.boyindai.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.common.base.widget.DialogBuilder;

/**
 * Sets the content from getLayoutId, wires the toolbar, then runs the hooks in order: title, view,
 * count-down, data, optional, listeners.
 */
public abstract class BaseActivity extends AppCompatActivity {
    public TextView tvTitle;
    /**
     * Null until the first showLoading, which builds it; every later call reuses the same dialog.
     */
    public Dialog dialog_active;

    public abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the findViewById calls below, which look for the toolbar views in this
        // layout.
        setContentView(getLayoutId());
        // Injection runs before the init hooks, so fields filled by ARouter are already set when
        // initView and initData read them.
        ARouter.getInstance().inject(this);
        View toolbar = findViewById(R.id.toolbar);
        // A layout without a toolbar is allowed: each view is used only when it is found, and
        // tvTitle may stay null.
        if (toolbar != null && !shouldShowToolbar()) {
            toolbar.setVisibility(View.GONE);
        }
        tvTitle = findViewById(R.id.tv_toolbar_title);
        View back = findViewById(R.id.btn_toolbar_left);
        if (back != null) {
            back.setOnClickListener(v -> onBackPressed());
        }
        // Screens that return false skip registration, and onDestroy checks isRegistered, so it
        // only unregisters screens that did register.
        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }
        initTitle();
        initView();
        initCountDown();
        initData();
        initOptional();
        initListener();
    }

    @Override
    protected void onDestroy() {
        // Dismisses the loading dialog while the activity still exists, before the rest of its
        // teardown.
        hideLoading();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActionBarEvent(ActionBarConfig config) {
        onMessageEvent(config);
    }

    public void onMessageEvent(ActionBarConfig config) {
    }

    public Boolean useEventBus() {
        return true;
    }

    public boolean shouldShowToolbar() {
        return true;
    }

    public void initTitle() {
    }

    public void initView() {
    }

    public void initCountDown() {
    }

    public void initData() {
    }

    public void initOptional() {
    }

    public void initListener() {
    }

    public TextView getTitleView() {
        return tvTitle;
    }

    /**
     * Despite the name, this is a plain findViewById with no cache.
     */
    public View findCachedViewById(int id) {
        return findViewById(id);
    }

    public void showLoading() {
        // Built once with style 1, so the dialog shows a spinner above its fixed message.
        if (dialog_active == null) {
            DialogBuilder.Builder builder = new DialogBuilder.Builder(this);
            builder.style = 1;
            builder.message = "加载中";
            dialog_active = builder.build();
        }
        // Skips show when the dialog is already visible, and also once the activity is finishing.
        if (!dialog_active.isShowing() && !isFinishing()) {
            dialog_active.show();
        }
    }

    public void hideLoading() {
        if (dialog_active != null && dialog_active.isShowing()) {
            dialog_active.dismiss();
        }
    }

    /**
     * dismissLoading and dismissProgress hide the dialog and showProgress shows it; all of them
     * act on the one shared dialog.
     */
    public void dismissLoading() {
        hideLoading();
    }

    public void showProgress() {
        showLoading();
    }

    public void dismissProgress() {
        hideLoading();
    }
}
