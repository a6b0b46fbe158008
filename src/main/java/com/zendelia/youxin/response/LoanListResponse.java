/*
 * Extends CommonResponse with data, one PageResponse page of LoanInfo rows.
 */
package com.zendelia.youxin.response;

import com.lee.module_common.net.CommonResponse;
import com.lee.module_common.net.PageResponse;
import com.zendelia.youxin.entity.LoanInfo;

public class LoanListResponse extends CommonResponse {
    public PageResponse<LoanInfo> data;
}
