/*
 * Drives the three-step identity verification screens under Robolectric. Step one takes a name and
 * an 18-character ID number. Step two needs one tag per asset group, two popup choices and the
 * agreement checkbox. Step three flags the signed-in user as having an order and opens the order
 * list. The helpers build step one after its loading dialog has closed, fill and submit the form,
 * and choose popup rows, so each test only asserts toasts, view state and the next started
 * activity. Stored preferences carry over between builds, so a second step one shows the certified
 * values locked.
 */
package com.zendelia.youxin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.SPUtils;
import com.lee.module_common.widgets.flowlayout.TagFlowLayout;
import com.lee.web.WebViewActivity;
import com.zendelia.boyindai.R;
import com.zendelia.youxin.activity.IdentityAuth2Activity;
import com.zendelia.youxin.activity.IdentityAuth3Activity;
import com.zendelia.youxin.activity.IdentityAuthActivity;
import com.zendelia.youxin.activity.OrderActivity;
import com.zendelia.youxin.entity.UserInfo;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Collections;

public class IdentityAuthTest extends AppTestBase {
    /**
     * Ids of the six tag groups in the order the step-two test walks them; the sizes array in that
     * test is matched index by index, so the two must change together.
     */
    private static final int[] GROUPS = {R.id.tagSocial, R.id.tagFund, R.id.tagHouse, R.id.tagCar, R.id.tagIns, R.id.tagSes};

    /**
     * Sets both fields and then taps submit, so every call runs the whole validation chain; empty
     * strings make the first check fail.
     */
    private static void fill(IdentityAuthActivity step1, String name, String id) {
        ((EditText) step1.findViewById(R.id.etName)).setText(name);
        ((EditText) step1.findViewById(R.id.etCard)).setText(id);
        step1.findViewById(R.id.tvGo).performClick();
    }

    private static IdentityAuthActivity step1() {
        IdentityAuthActivity step1 = Robolectric.buildActivity(IdentityAuthActivity.class).setup().get();
        // Returns only once dialog_active is no longer showing, so whatever the dialog covers has
        // ended before fields are read or typed into.
        waitFor(() -> !step1.dialog_active.isShowing());
        return step1;
    }

    private static void pick(IdentityAuth2Activity step2, int field, int position) {
        // Opens the popup of the given field and clicks the row at position in its ListView; the
        // final assertion checks that a choice also dismisses the popup.
        step2.findViewById(field).performClick();
        ListView list = step2.popupWindow.getListView();
        list.performItemClick(list.getChildAt(position), position, 0);
        assertFalse(step2.popupWindow.isShowing());
    }

    @Test
    public void stepOneCertifiesOnceThenGoesStraightToStepTwo() {
        signIn("13800000011");
        IdentityAuthActivity step1 = step1();
        assertTrue(step1.findViewById(R.id.etName).isEnabled());
        fill(step1, "张三", "11010519491231002X");
        // The next activity is not yet started when the click returns, so the test waits for it
        // before asserting which class it is.
        waitFor(() -> shadowOf(step1).peekNextStartedActivity() != null);
        nextStarted(step1, IdentityAuth2Activity.class);

        // A second step one for the same user comes up with the name disabled and prefilled, and
        // its button starts step two at once, without the wait used above.
        IdentityAuthActivity again = step1();
        EditText name = again.findViewById(R.id.etName);
        assertFalse(name.isEnabled());
        assertEquals("张三", name.getText().toString());
        assertEquals("11010519491231002X", ((TextView) again.findViewById(R.id.etCard)).getText().toString());
        again.findViewById(R.id.tvGo).performClick();
        nextStarted(again, IdentityAuth2Activity.class);
    }

    @Test
    public void stepOneChecksNameIdAndFormatInOrderAndToastsFailures() {
        IdentityAuthActivity step1 = step1();
        // With no signed-in user, just building step one already toasts a failure, before any
        // input.
        assertEquals("认证失败", latestToast());
        fill(step1, "", "");
        assertEquals("请输入真实姓名", latestToast());
        fill(step1, "张三", "");
        assertEquals("请输入身份证号", latestToast());
        // Sixteen characters passes both presence checks and trips the length rule, showing the
        // checks run name, then ID, then format.
        fill(step1, "张三", "1101051949123100");
        assertEquals("请输入18位身份证号", latestToast());
    }

    @Test
    public void stepTwoTakesOneTagPerGroupAndThePopupsThenGoesOn() {
        IdentityAuth2Activity step2 = Robolectric.buildActivity(IdentityAuth2Activity.class).setup().get();
        // Expected child counts in GROUPS order: five tags in the last group, three in every
        // other.
        int[] sizes = {3, 3, 3, 3, 3, 5};
        for (int i = 0; i < GROUPS.length; i++) {
            TagFlowLayout group = step2.findViewById(GROUPS[i]);
            assertEquals(sizes[i], group.getChildCount());
            // Clicking tag 0 and then tag 1 leaves only index 1 selected, so each group is
            // single-choice and a new pick replaces the old one.
            group.getChildAt(0).performClick();
            group.getChildAt(1).performClick();
            assertEquals(Collections.singleton(1), group.getSelectedList());
            assertFalse(group.getChildAt(0).isSelected());
        }
        pick(step2, R.id.tvCard, 0);
        pick(step2, R.id.tvWld, 1);
        assertEquals("有", ((TextView) step2.findViewById(R.id.tvCard)).getText().toString());
        assertEquals("无", ((TextView) step2.findViewById(R.id.tvWld)).getText().toString());

        step2.findViewById(R.id.tvPro).performClick();
        waitFor(() -> shadowOf(step2).peekNextStartedActivity() != null);
        // The agreement link opens a web view whose URL ends in a token query parameter; only the
        // prefix before the token value is compared.
        String url = nextStarted(step2, WebViewActivity.class).getStringExtra("WEB_URL");
        assertTrue(url, url.startsWith("https://protocol.example/agreement/notice.html?token="));

        ((CheckBox) step2.findViewById(R.id.cbProto)).setChecked(true);
        step2.findViewById(R.id.tvGo).performClick();
        nextStarted(step2, IdentityAuth3Activity.class);
    }

    @Test
    public void stepTwoNamesTheAgreementThenTheFirstGroupMissing() {
        IdentityAuth2Activity step2 = Robolectric.buildActivity(IdentityAuth2Activity.class).setup().get();
        ((TagFlowLayout) step2.findViewById(R.id.tagSocial)).getChildAt(2).performClick();
        ((TagFlowLayout) step2.findViewById(R.id.tagFund)).getChildAt(0).performClick();
        ((TagFlowLayout) step2.findViewById(R.id.tagCar)).getChildAt(0).performClick();
        step2.findViewById(R.id.tvGo).performClick();
        // With the box unchecked the agreement message comes first, even though three groups are
        // also missing.
        assertEquals("请您阅读并同意相关协议", latestToast());
        ((CheckBox) step2.findViewById(R.id.cbProto)).setChecked(true);
        step2.findViewById(R.id.tvGo).performClick();
        assertEquals("请选择房产情况", latestToast());
        // Neither failed attempt starts step three.
        assertNull(shadowOf(step2).getNextStartedActivity());
    }

    @Test
    public void stepThreeMarksTheUserClosesStepsOneAndTwoAndOpensOrders() {
        UserInfo user = signIn("13800000012");
        IdentityAuthActivity step1 = step1();
        // Steps one and two are kept alive so the test can see step three finish them as well as
        // itself.
        IdentityAuth2Activity step2 = Robolectric.buildActivity(IdentityAuth2Activity.class).setup().get();
        IdentityAuth3Activity step3 = Robolectric.buildActivity(IdentityAuth3Activity.class).setup().get();
        step3.findViewById(R.id.tvGo).performClick();
        // Idling the main looper runs the work posted by the click before the stored values are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SPStaticUtils.getBoolean("order_type_" + user.getUserId()));
        assertFalse(SPUtils.getInstance().getString("TIME").isEmpty());
        assertTrue(step1.isFinishing() && step2.isFinishing() && step3.isFinishing());
        nextStarted(step3, OrderActivity.class);

        UserInfo other = signIn("13800000013");
        IdentityAuth3Activity back = Robolectric.buildActivity(IdentityAuth3Activity.class).setup().get();
        // For a second user, the toolbar back button also sets that user's order_type_ flag and
        // finishes the screen, but starts no activity.
        back.findViewById(R.id.btn_toolbar_left).performClick();
        assertTrue(back.isFinishing());
        assertTrue(SPStaticUtils.getBoolean("order_type_" + other.getUserId()));
        assertNull(shadowOf(back).getNextStartedActivity());
    }
}
