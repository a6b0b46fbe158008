package com.zendelia.youxin.entity

/**
 * The newest app version; isUpdate 1 means it should be offered, updateDoc separates lines with '-'.
 */
data class UpdateAppInfo(
        var newestVersion: String = "",
        var platform: String = "",
        var isUpdate: Int = 0,
        var updateDoc: String = "",
        var downloadUrl: String = ""
)
