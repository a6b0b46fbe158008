package com.zendelia.youxin.entity

/**
 * A function entry configured for a screen location; jumpType 1 is a native screen, 2 a web page.
 */
data class ListByLocationBean(
        var name: String = "",
        var logo: String = "",
        var jumpType: Int = 0,
        var jumpUrl: String = ""
)
