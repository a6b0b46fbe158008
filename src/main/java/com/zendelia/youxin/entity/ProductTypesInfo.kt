/*
 * A product type as listed in ProductTypesResponse.data.
 */
package com.zendelia.youxin.entity

data class ProductTypesInfo(
        var id: String = "",
        var loanProductTypeName: String = ""
)
