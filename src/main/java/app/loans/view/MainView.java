package app.loans.view;

import com.zendelia.youxin.entity.AppConfigInfo;
import com.zendelia.youxin.entity.UserInfo;

/**
 * Receives user info, app config, the code-sent signal and messages from a presenter.
 */
public interface MainView {

    void showUserInfo(UserInfo data);

    void showAppConfig(AppConfigInfo data);

    void onSmsCodeSent();

    void showError(String s);

    void showMessage(String s);
}
