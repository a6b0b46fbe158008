/*
 * Opens the in-app web view route through ARouter, passing the URL, title and fixed toolbar and
 * title flags. openWebPage passes the URL unchanged. openWebPageWithParams goes through
 * openWebPageWithDefaults, which can first append query fields: the stored user's token, channel,
 * phone and role, device brand, model and OS release, a stored filter value, the API version and a
 * config value. It starts the route for a result only when given a nonzero request code and an
 * Activity context. Each user field re-reads the stored user on every call.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SPStaticUtils;

import common.util.AppUtilsKt;

public final class WebNavigator {
    /**
     * Shared instance passed as the first argument to openWebPageWithDefaults; that method's body
     * does not read it.
     */
    public static final WebNavigator instance = new WebNavigator();

    public static final void openWebPage(Context context, String webUrl, String title) {
        ARouter.getInstance()
                .build("/webview/activity")
                .withString("WEB_URL", webUrl)
                .withBoolean("SHOW_TOOL_BAR", true)
                .withString("TITLE", title)
                .withBoolean("SHOW_TITLE", true)
                .withBoolean("SHOW_CLOSE_BTN", false)
                .navigation(context);
    }

    /**
     * Opens the web page with the session and device fields appended and no result requested.
     */
    public static void openWebPageWithParams(Context context, String webUrl, String title) {
        // 0x18 sets both the 8 and 0x10 bits, so the 0 and true given here are replaced by their
        // defaults, which are the same values: requestCode 0 and appendParams true.
        openWebPageWithDefaults(instance, context, webUrl, title, 0, true, 0x18);
    }

    /**
     * The webNavigator parameter is not read. With appendParams false, the URL goes through
     * exactly as passed.
     */
    public static void openWebPageWithDefaults(WebNavigator webNavigator, Context context, String webUrl,
                                                     String title, int requestCode, boolean appendParams,
                                                     int defaultMask) {
        // Set bits in defaultMask mark the trailing arguments that take their default values
        if ((defaultMask & 8) != 0) {
            requestCode = 0;
        }
        if ((defaultMask & 0x10) != 0) {
            appendParams = true;
        }
        String realWebUrlStr;
        if (appendParams) {
            StringBuilder stringBuilder = new StringBuilder();
            // The first separator depends on whether the URL already has a query. For example,
            // "a.html" becomes "a.html?token=...&apiVersion=...&mold=...", while "a.html?x=1"
            // becomes "a.html?x=1&token=...&mold=...&apiVersion=...". The two branches order mold
            // and apiVersion differently.
            if (webUrl.contains("?")) {
                stringBuilder.append(webUrl);
                stringBuilder.append("&token=");
                stringBuilder.append(UserSession.getUserInfo().getToken());
                stringBuilder.append("&mold=");

                // mold is the stored filter_value string, or -1 when nothing is stored under that
                // key.
                stringBuilder.append(SPStaticUtils.getString("filter_value", "-1"));
                stringBuilder.append("&apiVersion=");
                stringBuilder.append(AppUtilsKt.getApiVersion());
                stringBuilder.append("&channelId=");
                stringBuilder.append(UserSession.getUserInfo().getChannelId());
                stringBuilder.append("&channelType=");
                stringBuilder.append(UserSession.getUserInfo().getChannelType());
                stringBuilder.append("&osVersion=");
                stringBuilder.append("2");
                stringBuilder.append("&phoneBrand=");
                stringBuilder.append(Build.BRAND);
                stringBuilder.append("&phoneModel=");
                stringBuilder.append(Build.MODEL);
                stringBuilder.append("&phoneNum=");
                stringBuilder.append(UserSession.getUserInfo().getUserPhone());
                // phone is added only when the passed URL has no "phone" text anywhere in it,
                // including inside other names, values or the path, so such a URL gets only
                // phoneNum.
                if (!webUrl.contains("phone")) {
                    stringBuilder.append("&phone=");
                    stringBuilder.append(UserSession.getUserInfo().getUserPhone());
                }
                stringBuilder.append("&androidOsVersion=");
                stringBuilder.append(Build.VERSION.RELEASE);
                stringBuilder.append("&city=");
                stringBuilder.append("");
                stringBuilder.append("&platform=");
                stringBuilder.append(AppUtilsKt.getConfigValue("YOC_CHANNEL"));
                stringBuilder.append("&role=");
                stringBuilder.append(UserSession.getUserInfo().getRole());
                realWebUrlStr = stringBuilder.toString();
            } else {
                stringBuilder.append(webUrl);
                stringBuilder.append("?token=");
                stringBuilder.append(UserSession.getUserInfo().getToken());
                stringBuilder.append("&apiVersion=");
                stringBuilder.append(AppUtilsKt.getApiVersion());
                stringBuilder.append("&mold=");
                stringBuilder.append(SPStaticUtils.getString("filter_value", "-1"));
                stringBuilder.append("&channelId=");
                stringBuilder.append(UserSession.getUserInfo().getChannelId());
                stringBuilder.append("&channelType=");
                stringBuilder.append(UserSession.getUserInfo().getChannelType());
                stringBuilder.append("&osVersion=");
                stringBuilder.append("2");
                stringBuilder.append("&phoneBrand=");
                stringBuilder.append(Build.BRAND);
                stringBuilder.append("&phoneModel=");
                stringBuilder.append(Build.MODEL);
                stringBuilder.append("&phoneNum=");
                stringBuilder.append(UserSession.getUserInfo().getUserPhone());
                if (!webUrl.contains("phone")) {
                    stringBuilder.append("&phone=");
                    stringBuilder.append(UserSession.getUserInfo().getUserPhone());
                }
                stringBuilder.append("&androidOsVersion=");
                stringBuilder.append(Build.VERSION.RELEASE);
                stringBuilder.append("&city=");
                stringBuilder.append("");
                stringBuilder.append("&platform=");
                stringBuilder.append(AppUtilsKt.getConfigValue("YOC_CHANNEL"));
                stringBuilder.append("&role=");
                stringBuilder.append(UserSession.getUserInfo().getRole());
                realWebUrlStr = stringBuilder.toString();
            }
        } else {
            realWebUrlStr = webUrl;
        }
        Postcard postcardWithParams = ARouter.getInstance().build("/webview/activity")
                .withString("WEB_URL", realWebUrlStr)
                .withBoolean("SHOW_TOOL_BAR", true)
                .withString("TITLE", title)
                .withBoolean("SHOW_TITLE", true)
                .withBoolean("SHOW_CLOSE_BTN", false);
        // A result is requested only for a nonzero code with an Activity context. A plain Context
        // or code 0 falls back to ordinary navigation, and any request code is then dropped.
        if (requestCode != 0 && (context instanceof Activity)) {
            postcardWithParams.navigation((Activity) context, requestCode);
        } else {
            postcardWithParams.navigation(context);
        }
    }
}
