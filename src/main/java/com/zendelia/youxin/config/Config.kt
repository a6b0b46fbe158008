/*
 * Read once from ProtocolUrls when the object loads; @JvmField makes it a plain static field for
 * Java callers.
 */
package com.zendelia.youxin.config

import app.core.ProtocolUrls

object Config {
    @JvmField
    val H5_PRO_SQ: String = ProtocolUrls.personalInfoUrl
}
