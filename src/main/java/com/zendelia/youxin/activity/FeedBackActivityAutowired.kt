/*
 * Fills FeedBackActivity's routed field from its launch intent: inject casts the given object to
 * FeedBackActivity and copies the PRODUCT_NAME string extra into productName, giving null when
 * that extra is absent.
 */
package com.zendelia.youxin.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `FeedBackActivity$$ARouter$$Autowired` : ISyringe {
    var serializationService: SerializationService? = null

    override fun inject(`object`: Any) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        val target: FeedBackActivity = `object` as FeedBackActivity
        target.productName = target.intent.getStringExtra("PRODUCT_NAME")
        target.intent.getStringExtra("PRODUCT_ID")
    }
}
