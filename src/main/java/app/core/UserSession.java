package app.core;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.zendelia.youxin.entity.UserInfo;

import java.util.Objects;

/**
 * Helpers for the current signed-in user.
 */
public final class UserSession {
    /**
     * Key is "order_type_" followed by the current user id; false when nothing was stored.
     */
    public final static boolean hasOrderType() {
        return SPStaticUtils.getBoolean(new StringBuilder("order_type_").append(getUserInfo().getUserId()).toString(), false);
    }

    /**
     * Read from the "SP_USER" entry on every call, or the JSON of a new UserInfo when nothing is
     * stored; nothing is kept here. A null parse result throws.
     */
    public final static UserInfo getUserInfo() {
        return Objects.requireNonNull(GsonUtils.fromJson(SPStaticUtils.getString("SP_USER", GsonUtils.toJson(new UserInfo())), UserInfo.class));
    }
}
