package com.zendelia.youxin.entity

/**
 * 是否需要勾选协议
 */
data class IsCheckTreatyBean(
        var isCheckTreaty: Int = 1
)
