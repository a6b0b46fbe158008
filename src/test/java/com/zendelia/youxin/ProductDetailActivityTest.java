/*
 * Robolectric tests of the loan detail screen and the apply page it opens. Each test builds
 * ProductDetailActivity from an Intent carrying the LoanInfo from loan(), and open() waits until
 * the activity has filled productInfo. The tests then drive views and read back text, toasts and
 * started intents. Amount checks are triggered through typeAmount(), which fakes a keyboard
 * opening and closing by resizing the default display and dispatching global layouts. The activity
 * field is set only by open(), so every helper that reads views must run after it.
 */
package com.zendelia.youxin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zendelia.boyindai.R;
import com.zendelia.youxin.activity.FeedBackActivity;
import com.zendelia.youxin.activity.MjiaProductPageActivity;
import com.zendelia.youxin.activity.ProductDetailActivity;
import com.zendelia.youxin.entity.LoanInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDisplay;

import java.util.Calendar;

public class ProductDetailActivityTest extends AppTestBase {
    private ProductDetailActivity activity;

    /** Loan 1 of the server: 示例贷1号, 1000-20000, 0.5 %. */
    private static LoanInfo loan() {
        LoanInfo loan = new LoanInfo();
        loan.setId(1);
        loan.setTextProName("示例贷1号");
        loan.setMinAmount(1000);
        loan.setMaxAmount(20000);
        loan.setInterestRate("0.5");
        return loan;
    }

    private void open() {
        activity = Robolectric.buildActivity(ProductDetailActivity.class,
                new Intent().putExtra("product_detail", loan())).setup().get();
        // The wait is needed because productInfo is filled after setup() returns; reading views
        // before its maximum is positive would see the screen without the loan details.
        waitFor(() -> activity.productInfo.getMaxAmount() > 0);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The visible frame shrinks as the keyboard opens and grows back as it closes; the watcher
     * reads the frame on each global layout.
     */
    private void typeAmount(String amount) {
        ((EditText) activity.findViewById(R.id.etMoney)).setText(amount);
        // The height drops 400 px below the full display height and then returns to it. The
        // assertions after each call expect the clamp and its toast to have happened once this
        // pair of layouts has been dispatched.
        int screen = ShadowDisplay.getDefaultDisplay().getHeight();
        frame(screen - 400);
        frame(screen);
    }

    private void frame(int height) {
        // The explicit dispatchOnGlobalLayout is what runs the activity's layout listener against
        // the new display size.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(height);
        activity.getWindow().getDecorView().getViewTreeObserver().dispatchOnGlobalLayout();
    }

    @Test
    public void detailClampsThePicksPeriodAndApplies() {
        open();
        assertEquals("示例贷1号", text(R.id.tvAppName));
        assertEquals("极速放款", text(R.id.tvLabel));
        // The minimum is printed plain while the maximum gets a thousands separator: 1000 stays
        // 1000, and 20000 becomes 20,000.
        assertEquals("额度范围(元)：1000-20,000", text(R.id.tvMoney));
        // The amount field starts at the loan's maximum, 20000.
        assertEquals("20000", text(R.id.etMoney));
        assertEquals("月利息(%)：0.5", text(R.id.tvInterest));
        assertEquals("年满18周岁\n有稳定收入\n信用良好", text(R.id.tvCondition));

        // 50000 exceeds the 20000 maximum, so the field is reset to 20000 and the maximum toast is
        // shown.
        typeAmount("50000");
        assertEquals("20000", text(R.id.etMoney));
        assertEquals("最大金额不能超过20000元", latestToast());

        activity.findViewById(R.id.etTime).performClick();
        ListView periods = activity.popupWindow.getListView();
        // Clicking the row at position 2 of the popup list writes 6 into etTime and dismisses the
        // popup.
        periods.performItemClick(periods.getChildAt(2), 2, 0);
        assertEquals("6", text(R.id.etTime));
        assertFalse(activity.popupWindow.isShowing());

        activity.findViewById(R.id.tv_toolbar_right).performClick();
        waitFor(() -> shadowOf(activity.getApplication()).peekNextStartedActivity() != null);
        Intent feed = nextStartedByApp(FeedBackActivity.class);
        assertEquals("示例贷1号", feed.getStringExtra("PRODUCT_NAME"));
        // The product id 1 travels as the string "1", not as an int extra.
        assertEquals("1", feed.getStringExtra("PRODUCT_ID"));

        ((CheckBox) activity.findViewById(R.id.xieyi_img)).setChecked(true);
        // The agreement box must be checked first; the second test shows that a click on tvNext
        // without it only toasts.
        activity.findViewById(R.id.tvNext).performClick();
        // The apply page is started for result with request code 110 and the current amount as a
        // string, and a RESULT_OK reply finishes the detail screen.
        ShadowActivity.IntentForResult apply = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(110, apply.requestCode);
        assertEquals(MjiaProductPageActivity.class.getName(), apply.intent.getComponent().getClassName());
        assertEquals("20000", apply.intent.getStringExtra("APPLY_MONEY"));
        shadowOf(activity).receiveResult(apply.intent, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyAndTooSmallAmountsBecomeTheMinimumAndTheAgreementIsRequired() {
        open();
        // An empty amount is replaced by the 1000 minimum; 500 is below it and is raised to 1000
        // with the minimum toast.
        typeAmount("");
        assertEquals("1000", text(R.id.etMoney));
        assertEquals("金额不能为空", latestToast());
        typeAmount("500");
        assertEquals("1000", text(R.id.etMoney));
        assertEquals("最小金额不能少于1000元", latestToast());

        activity.findViewById(R.id.tvNext).performClick();
        assertEquals("请您阅读并同意相关协议", latestToast());
        // Without the agreement nothing is started and the screen stays open.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void applyPageShowsTheLoanAndReturnsOk() {
        // The same Intent object is reused below, so the second build carries both product_detail
        // and APPLY_MONEY.
        Intent intent = new Intent().putExtra("product_detail", loan());
        MjiaProductPageActivity page = Robolectric.buildActivity(MjiaProductPageActivity.class, intent).setup().get();
        // With no APPLY_MONEY extra the page shows the loan's maximum with a ¥ prefix; a given
        // amount is shown as passed, without the prefix.
        assertEquals("¥20000", ((TextView) page.findViewById(R.id.jine)).getText().toString());

        page = Robolectric.buildActivity(MjiaProductPageActivity.class, intent.putExtra("APPLY_MONEY", "8000")).setup().get();
        String name = ((TextView) page.findViewById(R.id.name)).getText().toString();
        assertTrue(name, name.startsWith("示例贷1号") && name.endsWith("用钱就找示例贷1号"));
        assertEquals("8000", ((TextView) page.findViewById(R.id.jine)).getText().toString());
        // The expected due day is today's day of the month, read from Calendar when the assertion
        // runs.
        assertEquals("每月" + Calendar.getInstance().get(Calendar.DATE) + "日",
                ((TextView) page.findViewById(R.id.huankangri)).getText().toString());
        assertEquals("0.5", ((TextView) page.findViewById(R.id.yuelilv)).getText().toString());
        assertEquals("19000", ((TextView) page.findViewById(R.id.meiyuxuhuan)).getText().toString());
        assertTrue(((TextView) page.findViewById(R.id.jiashao)).getText().toString().startsWith("示例贷1号为正规金融产品"));

        // The back control sets RESULT_OK before finishing, which is the reply that makes the
        // detail screen finish in the first test.
        page.findViewById(R.id.back_page).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertTrue(page.isFinishing());
    }
}
