/*
 * Keeps the application's currentActivity field pointing at the activity most recently created or
 * resumed, by listening to activity lifecycle callbacks. It clears the field when that same
 * activity is destroyed while finishing, and the other callbacks do nothing.
 */
package app.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.zendelia.youxin.app.YOCApplication;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    public final YOCApplication application;

    public ActivityTracker(YOCApplication application) {
        this.application = application;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        application.currentActivity = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        application.currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        final Activity current = application.currentActivity;
        // Clears only when the destroyed activity is still the tracked one and is finishing; if
        // another activity was created or resumed in between, the field keeps that newer one.
        if (current != null && current == activity && current.isFinishing()) {
            application.currentActivity = null;
        }
    }
}
