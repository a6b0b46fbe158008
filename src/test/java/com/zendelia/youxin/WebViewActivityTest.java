/*
 * Robolectric tests of WebViewActivity as opened through WebNavigator. Each test asks WebNavigator
 * to open a page, and open() then builds the activity from the intent the application last
 * started. The tests check the loaded URL and the title, and they drive the WebViewClient by hand
 * for page finish and load errors.
 */
package com.zendelia.youxin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lee.web.WebViewActivity;
import com.zendelia.boyindai.R;
import com.zendelia.youxin.entity.UserInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;

import app.core.WebNavigator;

public class WebViewActivityTest extends AppTestBase {
    private WebViewActivity open() {
        return Robolectric.buildActivity(WebViewActivity.class, nextStartedByApp(WebViewActivity.class)).setup().get();
    }

    @Test
    public void pageLoadsTheUrlWithSessionParamsUnderItsTitle() {
        UserInfo user = signIn("13800000030");
        WebNavigator.openWebPageWithParams(RuntimeEnvironment.getApplication(), "https://report.example/a.html", "报告");
        WebViewActivity activity = open();
        WebView web = activity.findViewById(R.id.webView);
        // The session token is appended as the first query parameter, and more parameters follow
        // after an ampersand.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://report.example/a.html?token=" + user.getToken() + "&"));
        assertEquals("报告", activity.getTitleView().getText().toString());
    }

    @Test
    public void untitledPageTakesItsOwnTitleAndMainFrameErrorBlanksIt() {
        String url = "https://report.example/b.html";
        WebNavigator.openWebPage(RuntimeEnvironment.getApplication(), url, null);
        WebViewActivity activity = open();
        WebView web = activity.findViewById(R.id.webView);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // With a null title, the title view takes the page URL once the page finishes.
        client.onPageFinished(web, url);
        assertEquals(url, activity.getTitleView().getText().toString());
        WebResourceError error = new WebResourceError() {
            public int getErrorCode() {
                return WebViewClient.ERROR_HOST_LOOKUP;
            }

            public CharSequence getDescription() {
                return "net::ERR_NAME_NOT_RESOLVED";
            }
        };
        // An error on a request that is not for the main frame leaves the page alone; the same
        // error on the main frame loads about:blank.
        client.onReceivedError(web, request(url, false), error);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        client.onReceivedError(web, request(url, true), error);
        assertEquals("about:blank", shadowOf(web).getLastLoadedUrl());
    }

    private static WebResourceRequest request(String url, boolean mainFrame) {
        // In this dynamic proxy, getUrl returns the parsed URL and every other call returns
        // mainFrame, which covers isForMainFrame. A method returning neither boolean nor void
        // would throw ClassCastException.
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[] {WebResourceRequest.class},
                (proxy, method, args) -> method.getName().equals("getUrl") ? Uri.parse(url) : mainFrame);
    }
}
