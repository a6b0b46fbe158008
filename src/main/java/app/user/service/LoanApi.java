/*
 * Retrofit interface declaring backend endpoints, all sent as POST. Arguments travel as URL query
 * parameters, either one at a time through @Query or as a whole ArrayMap through @QueryMap. Each
 * method returns a Call that the caller must execute or enqueue. Replies are parsed into the shown
 * types, most of them wrapped in BaseResponse.
 */
package app.user.service;

import com.lee.module_common.net.BaseResponse;
import com.lee.module_common.net.CommonResponse;
import com.zendelia.youxin.entity.AppConfigInfo;
import com.zendelia.youxin.entity.LoanProductInfo;
import com.zendelia.youxin.entity.UpdateAppInfo;
import com.zendelia.youxin.entity.UserInfo;
import com.zendelia.youxin.entity.UserInfoBean;
import com.zendelia.youxin.response.FunctionResponse;
import com.zendelia.youxin.response.LoanListResponse;
import com.zendelia.youxin.response.ProductTypesResponse;

import androidx.collection.ArrayMap;
import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface LoanApi {
    /**
     * Under Retrofit, paths that start with a slash resolve from the host root, while paths
     * without one are appended to the base URL's path. The two kinds therefore differ when the
     * base URL has a path.
     */
    @POST("app/v542/getTextProType")
    Call<LoanListResponse> getTextProTypes(@QueryMap ArrayMap<String, String> params);

    @POST("/common/message/sendSms")
    Call<CommonResponse> sendSms(@Query("phone") String phone);

    @POST("/index/windowTab/listByLocation")
    Call<FunctionResponse> listByLocation(@Query("location") int location);

    @POST("user/getUserInfo")
    Call<BaseResponse<UserInfoBean>> getUserInfo();

    @POST("/appInfo/byName")
    Call<BaseResponse<UpdateAppInfo>> getUpdateAppInfo();

    @POST("app/userAuth/realNameAuth")
    Call<BaseResponse<String>> realNameAuth(@QueryMap ArrayMap<String, String> params);

    @POST("/appConfig")
    Call<BaseResponse<AppConfigInfo>> getAppConfig();

    @POST("/userFilter/0")
    Call<BaseResponse<String>> getUserFilter(@Query("userPhone") String userPhone);

    @POST("app/v541/getTextProDetail")
    Call<BaseResponse<LoanProductInfo>> getTextProDetail(@QueryMap ArrayMap<String, String> params);

    @POST("/user/login")
    Call<BaseResponse<UserInfo>> login(@QueryMap ArrayMap<String, String> params);

    @POST("app/getProductTypes")
    Call<ProductTypesResponse> getProductTypes();
}
