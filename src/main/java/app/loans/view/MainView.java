package app.loans.view;

import com.zendelia.youxin.entity.AppConfigInfo;
import com.zendelia.youxin.entity.UserInfo;

/**
 * Receives user info, app config, logout and messages from a presenter.
 */
public interface MainView {

    void showUserInfo(UserInfo data);

    void showAppConfig(AppConfigInfo data);

    void onLoggedOut();

    void showError(String s);

    void showMessage(String s);
}
