/*
 * Holds one signed-in user's account fields, all mutable and defaulting to zero or empty strings.
 */
package com.lee.module_common.module

data class UserInfo (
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
