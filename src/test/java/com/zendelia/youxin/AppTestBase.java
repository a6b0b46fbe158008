/*
 * Base for the Robolectric tests, which all talk to the server held by the test application. A
 * test signs in with signIn, drives a screen, then blocks in waitFor, waitForReplies or
 * waitForToast. These pump the main looper, because YocService posts every reply there. The intent
 * helpers pop the next started activity, so each call consumes one start.
 */
package com.zendelia.youxin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.zendelia.youxin.app.TestYOCApplication;
import com.zendelia.youxin.entity.UserInfo;
import com.zendelia.youxin.net.YocService;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.URI;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import retrofit2.Retrofit;

/**
 * Shared by the tests: the server stand-in, a signed-in user, waiting for replies.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected BackendServer server() {
        return TestYOCApplication.server;
    }

    /** Runs body while the server stand-in is stopped, then starts it again on the same port. */
    protected void withServerDown(Runnable body) throws IOException {
        // The port comes from the base URL, so the restart reuses it and addresses already handed
        // out keep working.
        int port = URI.create(server().baseUrl()).getPort();
        server().stop();
        try {
            body.run();
        } finally {
            server().start(port);
        }
    }

    /** Signs a new user in on the server and stores it as the app does after login. */
    protected UserInfo signIn(String phone) {
        post("common/message/sendSms?phone=" + phone);
        // lastSmsCode returns the code that the sendSms post above produced for this phone, so the
        // two posts must run in this order.
        String reply = post("user/login?userPhone=" + phone + "&smsCode=" + server().lastSmsCode(phone));
        // After the first parse, the reply's data is a Map, so it is written back to JSON and
        // parsed again as UserInfo.
        UserInfo user = GsonUtils.fromJson(GsonUtils.toJson(GsonUtils.fromJson(reply, Map.class).get("data")), UserInfo.class);
        SPStaticUtils.put("SP_USER", GsonUtils.toJson(user));
        return user;
    }

    private String post(String path) {
        // Each post uses its own plain client with an empty body and a null media type. The try
        // block closes the response after its body is read.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(server().baseUrl() + path)
                .post(RequestBody.create(null, new byte[0])).build()).execute()) {
            return response.body().string();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until cond holds, while replies arrive from other threads. */
    protected static void waitFor(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Idling runs the reply callbacks posted so far. The short sleep then lets OkHttp
            // threads finish more calls before cond is checked again.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper until no request to the app's server is under way and every reply has been handled. */
    protected static void waitForReplies() {
        // Retrofit's create returns a dynamic proxy. Its invocation handler holds the Retrofit
        // instance in a field, which is found here by its type and read reflectively.
        Object handler = Proxy.getInvocationHandler(YocService.instance.getApi(null));
        Dispatcher dispatcher = null;
        for (Field field : handler.getClass().getDeclaredFields()) {
            if (field.getType() == Retrofit.class) {
                field.setAccessible(true);
                try {
                    // callFactory is the OkHttpClient built in YocService.getApi, so this
                    // dispatcher counts the app's own calls.
                    dispatcher = ((OkHttpClient) ((Retrofit) field.get(handler)).callFactory()).dispatcher();
                } catch (IllegalAccessException e) {
                    throw new AssertionError(e);
                }
            }
        }
        Dispatcher calls = dispatcher;
        waitFor(() -> calls.runningCallsCount() == 0 && calls.queuedCallsCount() == 0);
        // A call leaves the dispatcher only after its callback has been posted to the main looper,
        // so one more idle runs that last callback.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String latestToast() {
        if (ShadowToast.getLatestToast() == null) {
            return null;
        }
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(latestToast()));
    }

    /** The next activity the given one started, which must be of the given class. */
    protected static Intent nextStarted(Activity from, Class<?> expected) {
        // getNextStartedActivity removes the intent it returns, so a second call sees the
        // following start.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    protected static Intent nextStartedByApp(Class<?> expected) {
        // For starts made through the application context, such as an ARouter navigation given no
        // context.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
