/*
 * Describes an entry that a grid or list can open, together with the one action that opens it.
 * FunModel only holds data. FunAction.navigate reads its type to choose between WebNavigator and
 * an ARouter route, so a web entry needs url filled (setWebUrl does this) and a native entry needs
 * route.
 */
package com.zendelia.youxin

import android.content.Context
import app.core.WebNavigator
import com.alibaba.android.arouter.launcher.ARouter

/**
 * One entry of a function grid or an agreement list; its action opens it.
 */
class FunModel(
        @JvmField var id: Int = 0,
        @JvmField var name: String = "",
        @JvmField var iconRes: Int = 0,
        @JvmField var iconUrl: String = "",
        var arrow: Int = 0,
        var url: String = "",
        var route: String = "",
        var type: UrlType = UrlType.NATIVE,
        var needLogin: Boolean = false,
        var action: FunAction? = FunAction
) {
    /**
     * A web entry opens its url; the url is its route too, so it is not taken for an empty one.
     */
    fun setWebUrl(webUrl: String) {
        url = webUrl
        route = webUrl
    }
}

/**
 * Opens a FunModel: a web entry as a web page titled with its name, a native one by its route.
 */
object FunAction {
    fun navigate(context: Context?, model: FunModel, host: Any?) {
        if (model.type == UrlType.WEB) {
            WebNavigator.openWebPage(context, model.url, model.name)
        } else {
            ARouter.getInstance().build(model.route).navigation(context)
        }
    }
}
