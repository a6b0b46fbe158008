/*
 * Calls LoginPresenter.handleResult directly: successful replies whose payload type does not fit
 * their code, or whose code is unknown, store nothing and start nothing, while a failed reply
 * toasts its message.
 */
package com.zendelia.youxin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.blankj.utilcode.util.SPStaticUtils;
import com.lee.module_common.net.BaseResponse;
import com.lee.module_common.net.CommonResponse;
import com.zendelia.youxin.activity.LoginActivity;
import com.zendelia.youxin.entity.UserInfo;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.loans.presenter.LoginPresenter;

public class PresenterRoutingTest extends AppTestBase {
    @Test
    public void presenterDropsWrongTypeAndUnknownCodeAndShowsFailedReply() {
        SPStaticUtils.put("is_open_treaty", 0);
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginPresenter presenter = a.getPresenter();
        BaseResponse<UserInfo> reply = new BaseResponse<>();
        reply.data = new UserInfo();
        // Code 1001 with a CommonResponse, 1003 with a user reply and the unknown 4711 must all be
        // dropped without saving SP_USER or filter_value.
        presenter.handleResult(true, new CommonResponse(), 200, 1001);
        presenter.handleResult(true, reply, 200, 1003);
        presenter.handleResult(true, reply, 200, 4711);
        assertFalse(SPStaticUtils.contains("SP_USER") || SPStaticUtils.contains("filter_value"));
        assertNull(shadowOf(a).getNextStartedActivity());
        // A failure passes the message string as the payload, and it is toasted unchanged.
        presenter.handleResult(false, "服务器繁忙", 500, 1001);
        assertEquals("服务器繁忙", latestToast());
    }
}
