/*
 * Feeds the order screen's tab titles to a magic indicator navigator. It builds one styled title
 * view per title and wires each to move the indicator and switch the order list to its index.
 */
package app.listener;

import android.content.Context;

import com.zendelia.youxin.activity.OrderActivity;

import app.dialog.TabTextStyle;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public final class OrderNavigatorAdapter extends CommonNavigatorAdapter {
    public final OrderActivity activity;

    public OrderNavigatorAdapter(OrderActivity orderActivity) {
        this.activity = orderActivity;
    }

    @Override
    public int getCount() {
        // The title list is read anew on each call, so the count always follows the activity's
        // current titles.
        return activity.getTabTitles().size();
    }

    /**
     * Each tab title switches the indicator and the order list to its position.
     */
    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        TabTextStyle titleView = new TabTextStyle(context);
        titleView.setText(activity.getTabTitles().get(index));
        // Each listener receives this adapter for access to the activity, plus its own index.
        titleView.setOnClickListener(new IndicatorTabClickListener(this, index));
        return titleView;
    }
}
