/*
 * Wraps a click action so a repeat click on the same view within 1000 ms of the last accepted
 * click is dropped. The last view hash and time live in static fields of UiUtils, so all instances
 * share them.
 */
package app.ui;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DebouncedClickListener implements View.OnClickListener {
    public final View view;
    public final Function0<Unit> action;

    public DebouncedClickListener(View view, Function0<Unit> action) {
        this.view = view;
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        // A click on a view whose hash differs from the last recorded one always runs. Dropped
        // clicks do not move the time: accepted at 5000 ms, dropped at 5800, runs again at 6001.
        if (UiUtils.lastClickViewHash != this.view.hashCode()) {
            UiUtils.lastClickViewHash = this.view.hashCode();
        } else {
            //判断2次点击间隔
            if (System.currentTimeMillis() - UiUtils.lastClickTime <= 1000) {
                //如果是快速点击，直接返回，不执行点击事件
                return;
            }
        }
        UiUtils.lastClickTime = System.currentTimeMillis();
        action.invoke();
    }
}
