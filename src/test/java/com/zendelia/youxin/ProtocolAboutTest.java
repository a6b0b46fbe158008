package com.zendelia.youxin;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lee.web.WebViewActivity;
import com.zendelia.boyindai.R;
import com.zendelia.youxin.activity.AboutActivity;
import com.zendelia.youxin.activity.ProtocolActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ProtocolAboutTest extends AppTestBase {
    @Test
    public void protocolRowOpensItsPage() {
        ProtocolActivity activity = Robolectric.buildActivity(ProtocolActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // Idling the main looper lets the adapter fill and the list lay out;
        // findViewHolderForAdapterPosition returns null for rows that have not been laid out.
        shadowOf(getMainLooper()).idle();
        assertEquals(4, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent intent = nextStarted(activity, WebViewActivity.class);
        // The URL is built from the server's base URL, so it follows whatever port the local
        // server was given.
        assertEquals(server().baseUrl() + "protocol/grxxsqsm.html", intent.getStringExtra("WEB_URL"));
        assertEquals("《个人信息授权申明》", intent.getStringExtra("TITLE"));
    }

    @Test
    public void aboutShowsNameVersionAndCopyright() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("关于我们", text(activity, R.id.tv_toolbar_title));
        String name = activity.getString(R.string.app_name);
        assertEquals(name, text(activity, R.id.tvAppName));
        assertEquals("版本号：v1.0.0", text(activity, R.id.tvVerName));
        assertEquals("版权所有：@" + name, text(activity, R.id.tvCopyright));
    }

    private static String text(AboutActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
