/*
 * View contract that receives app update information or an error message.
 */
package app.loans.view;

import com.zendelia.youxin.entity.UpdateAppInfo;

public interface UpdateView {
    void showUpdateInfo(UpdateAppInfo data);
    void showError(String s);
}
