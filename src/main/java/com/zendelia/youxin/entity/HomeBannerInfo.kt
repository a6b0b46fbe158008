/*
 * Models one banner entry's image, jump target, display and ordering fields, defaulting to zero or
 * empty.
 */
package com.zendelia.youxin.entity

/**
 * Generated equality compares every field, so two copies differing only in updateTime are unequal.
 */
data class HomeBannerInfo(
        var cityLimit: Int = 0,
        var createTime: String = "",
        var displayEquipment: Int = 0,
        var displayType: Int = 0,
        var id: Int = 0,
        var ifVip: Int = 0,
        var imgUrl: String = "",
        var jumpType: Int = 0,
        var jumpUrl: String = "",
        var location: Int = 0,
        var name: String = "",
        var platfrom: String = "",
        var sort: Int = 0,
        var status: Int = 0,
        var updateTime: String = ""
)
