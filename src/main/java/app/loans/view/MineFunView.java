/*
 * View contract that MineFunPresenter fills with the function list or error text.
 */
package app.loans.view;

import com.zendelia.youxin.entity.ListByLocationBean;

import java.util.List;

public interface MineFunView {
    void showFunctions(List<ListByLocationBean> data);

    void showError(String s);
}
