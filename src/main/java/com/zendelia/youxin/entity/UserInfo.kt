/*
 * Data holder for a signed-in user's details and session token, every field mutable with an empty
 * or zero default.
 */
package com.zendelia.youxin.entity

data class UserInfo(
        var allowCapital: Int = 0,
        var channelId: String = "",
        var channelType: String = "",
        var nickName: String = "",
        var preCertification: Int = 0,
        var preJump: Int = 0,
        var role: Int = 0,
        var token: String = "",
        var userId: Int = 0,
        var userPhone: String = ""
)
