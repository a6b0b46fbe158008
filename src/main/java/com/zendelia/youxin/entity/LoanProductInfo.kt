package com.zendelia.youxin.entity

/**
 * A loan product's detail; applyCondition lists the conditions separated by commas.
 */
data class LoanProductInfo(
        var id: String = "",
        var textProName: String = "",
        var textProLogo: String = "",
        var label: String = "",
        var minAmount: Int = 0,
        var maxAmount: Int = 0,
        var interestRate: String = "",
        var applyCondition: String = ""
)
