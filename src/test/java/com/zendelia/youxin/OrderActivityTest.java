/*
 * Checks the order list and its detail screen. With the order flag and TIME stored for the demo
 * phone, the list shows an order in review and a closed one. Tabs filter by status, bold the
 * chosen title and rename the screen, and tabs 2 and 3 show the empty view. The detail screen
 * works out total, interest and profit from the order and shows a button only for type one. tab()
 * reaches the title views through the nested children of the magic indicator.
 */
package com.zendelia.youxin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.zendelia.boyindai.R;
import com.zendelia.youxin.activity.OrderActivity;
import com.zendelia.youxin.activity.OrderDetailActivity;
import com.zendelia.youxin.entity.LoanInfo;
import com.zendelia.youxin.entity.UserInfo;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class OrderActivityTest extends AppTestBase {
    private OrderActivity orders;

    /** The demo phone gets a closed order besides the one in review. */
    private void open() {
        UserInfo user = signIn("10000000000");
        // Both values are stored before the activity is built; the stored TIME is what the rows
        // show as their time.
        SPStaticUtils.put("order_type_" + user.getUserId(), true);
        SPStaticUtils.put("TIME", "2024-05-01 10:00:00");
        orders = Robolectric.buildActivity(OrderActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private SimplePagerTitleView tab(int index) {
        // Indicator, then its first child, then that child's first child, whose first child holds
        // one title view per tab; a change in that nesting breaks every lookup.
        ViewGroup titles = (ViewGroup) ((ViewGroup) ((ViewGroup) orders.findViewById(R.id.magicIndicator)).getChildAt(0)).getChildAt(0);
        return (SimplePagerTitleView) ((ViewGroup) titles.getChildAt(0)).getChildAt(index);
    }

    private RecyclerView list() {
        // Idles first so that a tab click has rebuilt the list before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return orders.findViewById(R.id.recyclerview);
    }

    private String row(int index, int id) {
        return ((TextView) list().getChildAt(index).findViewById(id)).getText().toString();
    }

    private String text(OrderDetailActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    @Test
    public void tabsListOrdersByStatusAndARowOpensItsDetail() {
        open();
        assertEquals("全部订单", tab(0).getText().toString());
        assertEquals(Typeface.DEFAULT_BOLD, tab(0).getTypeface());
        assertEquals("全部订单", orders.getTitleView().getText().toString());
        assertEquals(2, list().getChildCount());
        assertEquals("示例产品-大额分期", row(0, R.id.tvAppName));
        assertEquals("50,000", row(0, R.id.tvMoney));
        assertEquals("2024-05-01 10:00:00", row(0, R.id.tvTime));
        assertEquals("期限：10002078个月", row(0, R.id.tvLimit));
        assertEquals("审核中", row(0, R.id.tvType));
        assertEquals("已完成", row(1, R.id.tvType));

        tab(1).performClick();
        assertEquals("审核中", orders.getTitleView().getText().toString());
        // Selecting tab 1 drops the bold from tab 0, so exactly one title is bold.
        assertEquals(Typeface.DEFAULT, tab(0).getTypeface());
        assertEquals(Typeface.DEFAULT_BOLD, tab(1).getTypeface());
        assertEquals(1, list().getChildCount());
        // Tab 4 holds only the closed order.
        tab(4).performClick();
        assertEquals(1, list().getChildCount());
        assertEquals("已完成", row(0, R.id.tvType));

        list().getChildAt(0).performClick();
        Intent intent = nextStarted(orders, OrderDetailActivity.class);
        // The closed order travels in the product_detail extra with type 2.
        assertEquals(2, ((LoanInfo) intent.getSerializableExtra("product_detail")).getType());
    }

    @Test
    public void tabsTwoAndThreeShowTheEmptyView() {
        open();
        for (int tab : new int[] {2, 3}) {
            tab(tab).performClick();
            assertEquals(View.VISIBLE, orders.findViewById(R.id.tvEmpty).getVisibility());
            assertEquals(View.GONE, list().getVisibility());
        }
    }

    @Test
    public void detailShowsTheFiguresOfTypeOneAndOfOtherTypes() {
        open();
        list().getChildAt(0).performClick();
        OrderDetailActivity first = Robolectric.buildActivity(OrderDetailActivity.class,
                nextStarted(orders, OrderDetailActivity.class)).setup().get();
        assertEquals("示例产品-大额分期", text(first, R.id.tvAppName));
        assertEquals("2024-05-01 10:00:00", text(first, R.id.tvTime));
        assertEquals("10002078个月", text(first, R.id.tvLimit));
        assertEquals("50,000元", text(first, R.id.tvMoney));
        // Type one order: interest 3134.25 plus the 50,000 principal gives 53134.25, with profit
        // 80 and the go button shown.
        assertEquals("53134.25元", text(first, R.id.tvTotalMoney));
        assertEquals("3134.25元", text(first, R.id.tvRate));
        assertEquals("80元", text(first, R.id.tvProfit));
        assertEquals(View.VISIBLE, first.findViewById(R.id.tvGo).getVisibility());

        list().getChildAt(1).performClick();
        OrderDetailActivity other = Robolectric.buildActivity(OrderDetailActivity.class,
                nextStarted(orders, OrderDetailActivity.class)).setup().get();
        // Another type with the same 50,000 principal: interest 1728.96 gives 51728.96, profit 60,
        // and the go button hidden.
        assertEquals("51728.96元", text(other, R.id.tvTotalMoney));
        assertEquals("1728.96元", text(other, R.id.tvRate));
        assertEquals("60元", text(other, R.id.tvProfit));
        assertEquals(View.GONE, other.findViewById(R.id.tvGo).getVisibility());
    }
}
