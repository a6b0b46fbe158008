/*
 * Holds mutable contact, company and image-prefix strings, each defaulting to an empty string.
 */
package com.zendelia.youxin.entity

data class AppConfigInfo(
    var businessEmail : String = "",
    var businessPhone : String = "",
    var companyName : String = "",
    var companyNum : String = "",
    var imgPrefix : String = "",
    var servicePhone : String = ""
)
