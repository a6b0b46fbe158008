package app.loans.view;

import com.zendelia.youxin.entity.UserInfoBean;

/**
 * Callbacks a presenter uses to push user data, certification success or errors.
 */
public interface UserView {
    void showUserInfo(UserInfoBean data);

    void onCertified();

    void showError(String message);
}
