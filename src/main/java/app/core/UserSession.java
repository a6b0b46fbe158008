package app.core;

import com.blankj.utilcode.util.SPStaticUtils;
import com.zendelia.youxin.entity.UserInfo;

import app.shared.support.outline.OutlineHelper;

/**
 * Helpers for the current signed-in user.
 */
public final class UserSession {
    /**
     * Key is "order_type_" followed by the current user id; false when nothing was stored.
     */
    public final static boolean hasOrderType() {
        return SPStaticUtils.getBoolean(OutlineHelper.newBuilder("order_type_").append(getUserInfo().getUserId()).toString(), false);
    }

    /**
     * Read from the "SP_USER" entry on every call; nothing is kept here.
     */
    public final static UserInfo getUserInfo() {
        return (UserInfo) OutlineHelper.readJsonFromSp(new UserInfo(), "SP_USER", UserInfo.class,
                "GsonUtils.fromJson(\n    \u2026:class.java\n            )");
    }
}
