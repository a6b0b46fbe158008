package com.zendelia.youxin.util

import java.text.DecimalFormat

/**
 * The amount with thousands separators, e.g. 50000 gives "50,000".
 */
fun Int.formatAmount(): String = DecimalFormat("#,###").format(this)
