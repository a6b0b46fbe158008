/*
 * Opens the mine tab of MainActivity and checks its function grid. The grid holds entries from the
 * server followed by a settings entry, and each entry opens its screen. An entry without a route
 * only toasts, and a failed refresh leaves settings alone. openMineTab waits for all six items and
 * then clears the recorded starts, so each test sees only the activities it opens itself.
 */
package com.zendelia.youxin;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lee.web.WebViewActivity;
import com.zendelia.boyindai.R;
import com.zendelia.youxin.activity.FeedBackActivity;
import com.zendelia.youxin.activity.MainActivity;
import com.zendelia.youxin.activity.MineInfoActivity;
import com.zendelia.youxin.activity.OrderActivity;
import com.zendelia.youxin.activity.ProtocolActivity;
import com.zendelia.youxin.fragment.MyFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class MyFragmentTest extends AppTestBase {
    private MainActivity main;
    private View mine;
    private RecyclerView grid;

    /** Signs in, opens the mine tab and waits for the five server entries plus settings. */
    private void openMineTab() {
        signIn("13800000010");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigationView)).setSelectedItemId(R.id.menu_mine);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The fragment is looked up by the toString of its class, which serves as its tag.
        mine = main.getSupportFragmentManager().findFragmentByTag(MyFragment.class.toString()).requireView();
        grid = mine.findViewById(R.id.recyclerview);
        // Five server entries plus settings make six items.
        waitFor(() -> grid.getAdapter().getItemCount() == 6);
        shadowOf(getMainLooper()).idle();
        // Drops any activity starts from opening the tab, so that nextStarted sees only those
        // caused by the test's clicks.
        shadowOf(main).clearNextStartedActivities();
    }

    private void click(int position) {
        // Uses the view holder at the adapter position, then idles so the click's work has run.
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void mineTabListsFunctionsAndOpensThem() {
        openMineTab();
        assertEquals("设置", ((TextView) grid.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.tvName)).getText());
        click(0);
        nextStarted(main, ProtocolActivity.class);
        click(3);
        // Entry 3 opens the credit report page in a web view.
        assertEquals("https://report.example/credit.html", nextStarted(main, WebViewActivity.class).getStringExtra("WEB_URL"));
        click(5);
        nextStarted(main, MineInfoActivity.class);
        mine.findViewById(R.id.tvIdea).performClick();
        // The feedback screen is checked through nextStartedByApp, not through the main activity.
        nextStartedByApp(FeedBackActivity.class);
        mine.findViewById(R.id.layout_order).performClick();
        nextStarted(main, OrderActivity.class);
    }

    @Test
    public void aFailedRefreshAfterALoadShowsOnlySettings() {
        openMineTab();
        ((MyFragment) main.getSupportFragmentManager().findFragmentByTag(MyFragment.class.toString())).showError("网络连接失败");
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, grid.getChildCount());
        // That single item is settings, so position 0 now opens the profile screen.
        click(0);
        nextStarted(main, MineInfoActivity.class);
    }

    @Test
    public void anEntryWithoutRouteOnlyToasts() {
        openMineTab();
        // Entry 4 has no route: it toasts and starts nothing.
        click(4);
        assertEquals("敬请期待", latestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
