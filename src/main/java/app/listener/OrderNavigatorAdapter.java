package app.listener;

import com.zendelia.youxin.activity.OrderActivity;

/**
 * Holds the order screen so tab click listeners can reach its views and tab switching.
 */
public final class OrderNavigatorAdapter extends i.a.a.a.e.a.a.a {
    public final OrderActivity activity;

    public OrderNavigatorAdapter(OrderActivity orderActivity) {
        this.activity = orderActivity;
    }
}
