/*
 * Top-level helpers over the utilcode library: the version code as a string, the version name, and
 * lookups of application meta-data in the manifest.
 */
package common.util

import android.content.pm.PackageManager
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils

fun getApiVersion(): String = AppUtils.getAppVersionCode().toString()

fun getVersionName(): String = AppUtils.getAppVersionName()

/**
 * A manifest meta-data value of the application, "" when absent.
 */
fun getConfigValue(name: String): String {
    val app = Utils.getApp()
    val info = app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA)
    return info.metaData?.get(name)?.toString() ?: ""
}
