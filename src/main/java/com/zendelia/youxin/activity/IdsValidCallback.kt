/*
 * Receives the device identifier string from DeviceIdListener and only writes it to the log.
 */
package com.zendelia.youxin.activity

import util.log.AppLogger
import app.core.DeviceIdListener

object IdsValidCallback : DeviceIdListener.Callback {
    override fun onResult(ids: String) {
        AppLogger.log("onIdsAvalid", "onIdsAvalid:$ids")
    }
}
