/*
 * Covers the home tab. After sign-in the first loan fills the card, and the receive button opens
 * identity checking, or the order list once the review flag is set. The banner and the article
 * rows open their pages. The second test stops the server to check failed and empty loads.
 */
package com.zendelia.youxin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.lee.module_common.bean.ActionBarConfig;
import com.lee.web.WebViewActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.zendelia.boyindai.R;
import com.zendelia.youxin.activity.IdentityAuthActivity;
import com.zendelia.youxin.activity.MainActivity;
import com.zendelia.youxin.activity.OrderActivity;
import com.zendelia.youxin.entity.LoanInfo;
import com.zendelia.youxin.entity.UserInfo;
import com.zendelia.youxin.fragment.HomeFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

public class HomeFragmentTest extends AppTestBase {
    private MainActivity activity;

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int receiveIcon() {
        // Compares the resource id the drawable was created from, which tells the icon states
        // apart.
        return shadowOf(((ImageView) activity.findViewById(R.id.ivReceive)).getDrawable()).getCreatedFromResId();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void refreshShowsTheFirstLoanAndTheLinksOpenTheirPages() throws Exception {
        UserInfo user = signIn("13800000801");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Looper time runs first, then a wall-clock wait for the money text, which stays empty
        // until the loan reply is shown.
        waitFor(() -> text(R.id.tvMoney).length() > 0);
        assertEquals("50000", text(R.id.tvMoney));
        assertEquals("月费率最低0.4%", text(R.id.tvRate));
        assertEquals("示例贷-大额分期", text(R.id.tvAppName));
        assertEquals("最快10分钟到账", text(R.id.tvTime));

        assertEquals(R.mipmap.ic_receive, receiveIcon());
        click(R.id.ivReceive);
        // The tapped loan travels as a Serializable extra, and its maxAmount is the 50000 shown on
        // the card.
        LoanInfo loan = (LoanInfo) nextStarted(activity, IdentityAuthActivity.class).getSerializableExtra("product_detail");
        assertEquals(50000, loan.getMaxAmount());
        // a click on another view in between lets the same view's next click through the debounce
        click(R.id.ivBanner);
        Intent web = nextStarted(activity, WebViewActivity.class);
        // The page address carries the signed-in user's token, followed by further query
        // parameters.
        assertTrue(web.getStringExtra("WEB_URL").startsWith("http://report.h5.example/#/wxchannleInvite?token=" + user.getToken() + "&"));
        assertEquals("检测报告", web.getStringExtra("TITLE"));
        // The flag is stored per user id. Posting the identity-auth event makes the fragment read
        // it again, which switches the icon to in review.
        SPStaticUtils.put("order_type_" + user.getUserId(), true);
        EventBus.getDefault().post(new ActionBarConfig("TAG_IDENTITY_AUTH"));
        assertEquals(R.mipmap.ic_in_review, receiveIcon());
        click(R.id.ivReceive);
        nextStarted(activity, OrderActivity.class);
        int[] rows = {R.id.layout_w1, R.id.layout_w2, R.id.layout_w3};
        for (int i = 0; i < rows.length; i++) {
            // Rows w1 to w3 open WenZhang1Activity to WenZhang3Activity, in order.
            click(rows[i]);
            nextStarted(activity, Class.forName("com.zendelia.youxin.activity.WenZhang" + (i + 1) + "Activity"));
        }
    }

    @Test
    public void emptyTypesRequestNoPageAndAFailedRequestToastsAndEndsTheRefresh() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_panel);
        withServerDown(() -> {
            // The first load fails while the server is down, and the screen toasts the network
            // failure.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            waitForToast("网络连接失败");
            // a page request would fail and toast as well
            RefreshLayout refresh = activity.findViewById(R.id.refreshLayout);
            // Puts the screen into loading and refreshing by hand, as a page load would.
            home.showLoading();
            refresh.autoRefreshAnimationOnly();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertTrue(refresh.isRefreshing());
            // An empty type list must start no page request. The toast count staying at one shows
            // that none went out, and the refresh and the loading dialog still end.
            home.showProductTypes(new ArrayList<>());
            waitForReplies();
            assertEquals(1, ShadowToast.shownToastCount());
            assertFalse(refresh.isRefreshing());
            assertFalse(activity.dialog_active.isShowing());
            // An empty loan list must be accepted too, while the server is still down.
            home.showLoanList(new ArrayList<>());
        });
    }
}
