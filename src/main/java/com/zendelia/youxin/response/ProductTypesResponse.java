/*
 * Extends CommonResponse with data, the list of product types.
 */
package com.zendelia.youxin.response;

import com.lee.module_common.net.CommonResponse;
import com.zendelia.youxin.entity.ProductTypesInfo;

import java.util.List;

public class ProductTypesResponse extends CommonResponse {
    public List<ProductTypesInfo> data;
}
