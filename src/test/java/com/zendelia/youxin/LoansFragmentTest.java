/*
 * Hosts LoansFragment in a bare FragmentActivity and checks its paged loan list. A refresh loads
 * 50 rows, and a load-more adds the last 12 and then reports no more data. The type popup filters
 * the list. A failed load-more keeps the page number, and an empty type list still ends a running
 * refresh. settled() moves the virtual clock until the refresh layout is back in its None state,
 * because another load-more can only start from there.
 */
package com.zendelia.youxin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.zendelia.boyindai.R;
import com.zendelia.youxin.activity.ProductDetailActivity;
import com.zendelia.youxin.entity.LoanInfo;
import com.zendelia.youxin.fragment.LoansFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;

public class LoansFragmentTest extends AppTestBase {
    private FragmentActivity host;
    private LoansFragment fragment;

    private void start() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment = new LoansFragment();
        // commitNow attaches the fragment at once, and the one-second idle lets its start-up work
        // run before any test reads the adapter.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Moves the clock until the list has finished its refresh or load-more, so it can load more again. */
    private SmartRefreshLayout settled() {
        SmartRefreshLayout refresh = host.findViewById(R.id.refreshLayout);
        // Steps 50 ms at a time for at most 200 steps, ten seconds of virtual time, then asserts
        // None was really reached instead of looping forever.
        for (int i = 0; i < 200 && refresh.getState() != RefreshState.None; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals(RefreshState.None, refresh.getState());
        return refresh;
    }

    private int count() {
        return fragment.getAdapter().getData().size();
    }

    private String first() {
        return ((LoanInfo) fragment.getAdapter().getData().get(0)).getTextProName();
    }

    @Test
    public void refreshPagesByFiftyFiltersByTypeAndOpensTheDetail() {
        start();
        waitFor(() -> count() == 50);
        assertEquals("示例贷1号", first());
        // autoLoadMore returns true while more data may follow; after page 2 brings the count from
        // 50 to 62 it returns false, since 12 is less than a full page of 50.
        assertTrue(settled().autoLoadMore());
        waitFor(() -> count() == 62);
        assertEquals(2, fragment.getPage());
        assertFalse(settled().autoLoadMore());

        TextView tvSearch = host.findViewById(R.id.tvSearch);
        tvSearch.performClick();
        idle();
        RecyclerView menu = fragment.menuPopup.getContentView().findViewById(R.id.recyclerview);
        // The popup lists three types; choosing row 1 puts its label into tvSearch and reloads the
        // list with 8 matching rows.
        assertEquals(3, menu.getChildCount());
        menu.getChildAt(1).performClick();
        idle();
        assertEquals("大额分期", tvSearch.getText().toString());
        assertFalse(fragment.menuPopup.isShowing());
        waitFor(() -> count() == 8);
        assertEquals("示例分期1号", first());

        tvSearch.performClick();
        idle();
        // Clicking the popup's content view itself, outside any row, closes it and resets the
        // label to the unfiltered text.
        fragment.menuPopup.getContentView().performClick();
        assertFalse(fragment.menuPopup.isShowing());
        assertEquals("类型不限", tvSearch.getText().toString());

        View row = ((RecyclerView) host.findViewById(R.id.recyclerview)).getChildAt(0);
        // The first row shows its amount range and monthly rate in the text formats asserted here.
        assertEquals("10000-200,000", ((TextView) row.findViewById(R.id.tvMoney)).getText().toString());
        assertEquals("0.35%月利率", ((TextView) row.findViewById(R.id.tvRate)).getText().toString());
        row.performClick();
        // The row click passes the whole LoanInfo as the product_detail extra, so the detail
        // screen gets the clicked product.
        LoanInfo opened = (LoanInfo) nextStarted(host, ProductDetailActivity.class).getSerializableExtra("product_detail");
        assertEquals("示例分期1号", opened.getTextProName());
    }

    @Test
    public void aFailedLoadMoreToastsAndAsksTheSamePageAgain() throws Exception {
        start();
        waitFor(() -> count() == 50);
        // While the server is down the load-more fails with a toast and getPage stays at 1, so the
        // next successful load-more asks for page 2 again and still reaches 62.
        withServerDown(() -> {
            assertTrue(settled().autoLoadMore());
            waitForToast("网络连接失败");
            assertEquals(1, fragment.getPage());
        });
        assertTrue(settled().autoLoadMore());
        waitFor(() -> count() == 62);
    }

    @Test
    public void noTypesEndTheRefresh() {
        start();
        waitFor(() -> count() == 50);
        SmartRefreshLayout refresh = settled();
        // Puts the layout into the refreshing state so the test can check that showProductTypes
        // with an empty list brings it back to None.
        refresh.autoRefreshAnimationOnly();
        idle();
        assertTrue(refresh.isRefreshing());
        fragment.showProductTypes(new ArrayList<>());
        settled();
    }
}
