package com.zendelia.youxin.entity

import java.io.Serializable

/**
 * One loan product in a list; passed between screens, so it is Serializable.
 */
data class LoanInfo(
        var id: Int = 0,
        var textProName: String = "",
        var textProLogo: String = "",
        var label: String = "",
        var minAmount: Int = 0,
        var maxAmount: Int = 0,
        var interestRate: String = "",
        var textData: Int = 0,
        var textApplyCondition: String = "",
        var type: Int = 0,
        var pname: String = "",
        var iconRes: Int = 0,
        var result: String = ""
) : Serializable
