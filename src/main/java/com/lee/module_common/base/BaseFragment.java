/*
 * Registers with EventBus in onViewCreated and unregisters in onDestroyView, so the subscription
 * lasts as long as the view. The init hooks run each time a view is created. onFirstLoad runs on
 * the first onResume after each new view, because onDestroyView resets the flag. Loading calls go
 * to the host's dialog when the host is a BaseActivity and do nothing otherwise.
 */
package com.lee.module_common.base;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.lee.module_common.bean.ActionBarConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Runs the view, data and listener hooks once the subclass's view exists, and the first-load hook
 * when that view is first shown.
 */
public abstract class BaseFragment extends Fragment {
    /**
     * True until the first onResume of a view, and set back to true when that view is destroyed.
     */
    private boolean firstLoad = true;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Unlike BaseActivity there is no opt-out here, so every fragment subscribes.
        EventBus.getDefault().register(this);
        initView();
        initData();
        initListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (firstLoad) {
            firstLoad = false;
            onFirstLoad();
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        // Reset so that a fragment whose view is rebuilt, for example on return from the back
        // stack, runs onFirstLoad again.
        firstLoad = true;
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActionBarEvent(ActionBarConfig config) {
        onMessageEvent(config);
    }

    public void onMessageEvent(ActionBarConfig config) {
    }

    public void initView() {
    }

    public void initData() {
    }

    public void initListener() {
    }

    public void onFirstLoad() {
    }

    public View findCachedView(int id) {
        // getView returns null before the view is created and after it is destroyed, so callers
        // get null then.
        View root = getView();
        return root == null ? null : root.findViewById(id);
    }

    public void showLoading() {
        // instanceof is false for a null activity, so a detached fragment skips the call.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoading();
        }
    }

    public void hideLoading() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideLoading();
        }
    }
}
