/*
 * Handles a tap on an order tab title: it moves the magic indicator's selection to that tab's
 * position, then asks the order screen to switch to the same tab.
 */
package app.listener;

import android.view.View;

import com.zendelia.boyindai.R;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

public final class IndicatorTabClickListener implements View.OnClickListener {
    public final OrderNavigatorAdapter navigator;
    /**
     * Index of the tab this title was built for.
     */
    public final int position;

    @Override
    public final void onClick(View view) {
        MagicIndicator magicIndicator = (MagicIndicator) navigator.activity.findCachedViewById(R.id.magicIndicator);
        IPagerNavigator pagerNavigator = magicIndicator.getNavigator();
        // The navigator read from the indicator may be null; then only the activity's tab switch runs.
        if (pagerNavigator != null) {
            pagerNavigator.onPageSelected(position);
        }
        // Runs after the indicator update, so the highlighted tab and the shown list change
        // together.
        navigator.activity.switchTab(position);
    }

    public IndicatorTabClickListener(OrderNavigatorAdapter orderNavigatorAdapter, int position) {
        this.navigator = orderNavigatorAdapter;
        this.position = position;
    }
}
