package app.loans.view;

import com.zendelia.youxin.entity.UserInfoBean;

/**
 * Callbacks a presenter uses to push user data, load completion or errors.
 */
public interface UserView {
    void showUserInfo(UserInfoBean data);

    void onLoadFinished();

    void showError(String message);
}
