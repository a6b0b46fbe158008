/*
 * Read by FunAction.navigate; a FunModel is NATIVE by default.
 */
package com.zendelia.youxin

/**
 * How a FunModel opens: a web page or a native screen route.
 */
enum class UrlType {
    WEB, NATIVE
}
