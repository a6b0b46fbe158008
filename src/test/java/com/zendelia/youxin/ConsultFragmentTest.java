/*
 * Checks that each of the seven rows on the loans tab opens its own consult page.
 */
package com.zendelia.youxin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.zendelia.boyindai.R;
import com.zendelia.youxin.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ConsultFragmentTest extends AppTestBase {
    @Test
    public void eachRowOpensItsConsultPage() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.menu_loans).performClick();
        // The idle lets the tab switch and its fragment settle before the rows are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        int[] rows = {R.id.layout_z1, R.id.layout_z2, R.id.layout_z3, R.id.layout_z4, R.id.layout_z5, R.id.layout_z6, R.id.layout_z7};
        for (int i = 0; i < rows.length; i++) {
            activity.findViewById(rows[i]).performClick();
            // Row i maps to the class numbered i + 1, so layout_z1 expects ZiXun1Activity.
            Class<? extends Activity> page = Class.forName("com.zendelia.youxin.activity.ZiXun" + (i + 1) + "Activity").asSubclass(Activity.class);
            nextStarted(activity, page);
            // Each page is built on its own so the shared detail title in its toolbar can be
            // checked.
            Activity opened = Robolectric.buildActivity(page).setup().get();
            assertEquals("资讯详情", ((TextView) opened.findViewById(R.id.tv_toolbar_title)).getText().toString());
        }
    }
}
