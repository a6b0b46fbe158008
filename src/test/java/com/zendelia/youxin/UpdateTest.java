/*
 * Robolectric tests of the update check that runs when MainActivity starts: the server is told a
 * newest version, and a newer one must show UpdateDialog. Its update button goes through the
 * storage permission screen and DownloadService and ends in an install intent.
 * grantStorageAndDownload() plays the host's part by building BridgeActivity, granting the
 * permissions and binding the service. It reads the activity field, so startWithNewerVersion()
 * must run first. The static UpdateDialog.downloadDialog is read directly to check the progress
 * dialog.
 */
package com.zendelia.youxin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.vector.update.service.DownloadService;
import com.yanzhenjie.permission.bridge.BridgeActivity;
import com.zendelia.boyindai.R;
import com.zendelia.youxin.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;

import app.dialog.UpdateDialog;

public class UpdateTest extends AppTestBase {
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity activity;

    private UpdateDialog startWithNewerVersion() {
        // The app's own version is 1.0.0, so 1.0.1 counts as newer, while the 1.0.0 used in
        // noNewerVersionShowsNoDialog does not.
        server().setNewestVersion("1.0.1", 1);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        return (UpdateDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void newerVersionShowsDialogAndUpdateAsksStorageThenDownloadsToTheInstaller() {
        UpdateDialog dialog = startWithNewerVersion();
        assertEquals("V 1.0.1", ((TextView) dialog.findViewById(R.id.version_name)).getText().toString());
        assertEquals("\n修复已知问题\n优化体验", ((TextView) dialog.findViewById(R.id.update_content)).getText().toString());
        // close_update is hidden, so with this reply the dialog offers no close button.
        assertEquals(View.GONE, dialog.findViewById(R.id.close_update).getVisibility());

        grantStorageAndDownload(dialog);
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.zendelia.boyindai.fileProvider", install.getData().getAuthority());
        // After a finished download the progress bar stands at 100, and the progress dialog was
        // shown and then dismissed.
        assertEquals(100, UpdateDialog.downloadDialog.progressBar.getProgress());
        assertTrue(ShadowDialog.getShownDialogs().contains(UpdateDialog.downloadDialog));
        assertFalse(UpdateDialog.downloadDialog.isShowing());
        // The test expects 204800 bytes (200 KiB) to land as app.apk in the external cache
        // directory.
        assertEquals(200 * 1024, new File(app.getExternalCacheDir(), "app.apk").length());
    }

    @Test
    public void aFailedDownloadClosesItsProgressAndTheService() throws Exception {
        UpdateDialog dialog = startWithNewerVersion();
        withServerDown(() -> {
            DownloadService service = grantStorageAndDownload(dialog);
            waitFor(() -> shadowOf(service).isStoppedBySelf());
            assertTrue(ShadowDialog.getShownDialogs().contains(UpdateDialog.downloadDialog));
            assertFalse(UpdateDialog.downloadDialog.isShowing());
            // On failure no notification with id 0 remains, the progress dialog is closed and the
            // update dialog is left open.
            assertNull(shadowOf(service.notificationManager).getNotification(0));
            assertTrue(dialog.isShowing());
        });
    }

    /** Taps update, grants storage where the permission screen asks, and binds the update service as the host does. */
    private DownloadService grantStorageAndDownload(UpdateDialog dialog) {
        dialog.findViewById(R.id.update_now).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent ask = nextStarted(activity, BridgeActivity.class);
        // Resolving the intent checks that the manifest declares BridgeActivity; building the
        // activity from that intent makes it issue the permission request.
        assertNotNull(app.getPackageManager().resolveActivity(ask, 0));
        Activity bridge = Robolectric.buildActivity(BridgeActivity.class, ask).setup().get();
        // Clearing the queue drops the bridge start, so the next activity the app starts is the
        // install intent that the first test peeks for.
        shadowOf(app).clearNextStartedActivities();
        PermissionsRequest request = shadowOf(bridge).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                Arrays.asList(request.requestedPermissions));
        shadowOf(app).grantPermissions(request.requestedPermissions);
        // the host binds the update service
        DownloadService service = Robolectric.setupService(DownloadService.class);
        // Registering the binder for this component makes a bindService() call for DownloadService
        // connect to this instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class), service.onBind(null));
        // new int[2] is all zeros, and 0 is PackageManager.PERMISSION_GRANTED, so both storage
        // permissions are reported as granted.
        bridge.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[2]);
        return service;
    }

    @Test
    public void noNewerVersionShowsNoDialog() {
        server().setNewestVersion("1.0.0", 1);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForReplies();
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown instanceof UpdateDialog);
        }
    }

    @Test
    public void updateWithoutNetworkToasts() {
        UpdateDialog dialog = startWithNewerVersion();
        // With no active network the update button only toasts, and the progress dialog is never
        // shown.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        dialog.findViewById(R.id.update_now).performClick();
        assertEquals("当前无网络连接", latestToast());
        assertFalse(ShadowDialog.getShownDialogs().contains(UpdateDialog.downloadDialog));
    }
}
