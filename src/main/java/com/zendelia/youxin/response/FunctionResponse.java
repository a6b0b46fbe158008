/*
 * Extends CommonResponse with data, the entries listed for one screen location.
 */
package com.zendelia.youxin.response;

import com.lee.module_common.net.CommonResponse;
import com.zendelia.youxin.entity.ListByLocationBean;

import java.util.List;

public class FunctionResponse extends CommonResponse {
    public List<ListByLocationBean> data;
}
