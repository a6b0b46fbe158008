/*
 * Response whose data is the list of HomeBannerInfo entries, with the shared fields inherited from
 * CommonResponse.
 */
package com.zendelia.youxin.response;

import com.lee.module_common.net.CommonResponse;
import com.zendelia.youxin.entity.HomeBannerInfo;

import java.util.List;

public class BannerResponse extends CommonResponse {
    public List<HomeBannerInfo> data;
}
