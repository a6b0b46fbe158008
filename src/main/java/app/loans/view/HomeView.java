/*
 * Display contract a presenter drives for the home screen: the featured exposure product, the
 * banner and loan lists, product types, and error text.
 */
package app.loans.view;

import com.zendelia.youxin.entity.ExposureProductInfo;
import com.zendelia.youxin.entity.HomeBannerInfo;
import com.zendelia.youxin.entity.LoanInfo;
import com.zendelia.youxin.entity.ProductTypesInfo;

import java.util.List;

public interface HomeView {

    void showExposure(ExposureProductInfo data);

    void showLoanList(List<LoanInfo> data);

    void showProductTypes(List<ProductTypesInfo> data);

    void showBanners(List<HomeBannerInfo> data);

    void showError(String s);

}
