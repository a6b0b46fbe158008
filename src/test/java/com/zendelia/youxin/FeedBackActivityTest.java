/*
 * Drives the feedback screen, opened by its ARouter route. It covers picking up to three images
 * from the test gallery provider, the image and character counters, and the order in which submit
 * rejects empty or short fields. Image picks are answered by hand through the activity's shadow.
 */
package com.zendelia.youxin;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zendelia.boyindai.R;
import com.zendelia.youxin.activity.FeedBackActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

public class FeedBackActivityTest extends AppTestBase {
    /** The gallery: every query answers one image. */
    public static class Gallery extends ContentProvider {
        public boolean onCreate() {
            return true;
        }

        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA});
            // Row id 7 matches the URI that pickImage returns; the projection and selection are
            // ignored.
            cursor.addRow(new Object[] {7, "/sdcard/DCIM/a.jpg"});
            return cursor;
        }

        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private FeedBackActivity activity;

    private FeedBackActivity open(String productName) {
        ARouter.getInstance().build("/mine/feed").withString("PRODUCT_NAME", productName).navigation();
        // ARouter starts the screen through the application, so the intent is taken from there and
        // replayed into a built activity, which keeps the PRODUCT_NAME extra.
        activity = Robolectric.buildActivity(FeedBackActivity.class, nextStartedByApp(FeedBackActivity.class)).setup().get();
        return activity;
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void type(int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    private void tapSlot(int position) {
        RecyclerView images = activity.findViewById(R.id.feed_back_recycle);
        // Idled first so that images added or removed by the previous step are laid out and the
        // holder at the given position can be found.
        shadowOf(getMainLooper()).idle();
        images.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ivAdd).performClick();
    }

    @Test
    public void feedbackPicksImagesCountsAndSubmits() {
        Robolectric.setupContentProvider(Gallery.class, "media");
        open("好借钱");
        assertEquals("好借钱", text(R.id.feed_product_name));
        tapSlot(0);
        // Without the permission, the first tap only asks for storage read access.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Once access is granted, the same tap starts the ACTION_PICK intent that pickImage
        // answers.
        tapSlot(0);
        pickImage();
        assertEquals("1/3", text(R.id.pic_num));
        // The empty slot has moved to position 1, behind the first image.
        tapSlot(1);
        pickImage();
        assertEquals("2/3", text(R.id.pic_num));
        shadowOf(getMainLooper()).idle();
        ((RecyclerView) activity.findViewById(R.id.feed_back_recycle)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivDel).performClick();
        assertEquals("1/3", text(R.id.pic_num));
        type(R.id.feed_title, "放款慢");
        type(R.id.feed_content, "申请三天了还没有放款结果");
        // The content is twelve characters long, against a limit of 200.
        assertEquals("12/200", text(R.id.feed_content_num));
        activity.findViewById(R.id.submit_feed).performClick();
        assertTrue(activity.dialog_active.isShowing());
        // Submit shows dialog_active, and two seconds of looper time later the screen closes.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void submitChecksTheFieldsInOrder() {
        // With no product name given, the name field starts empty and is the first check to fail.
        open(null);
        submitToasts("请输入投诉产品名");
        type(R.id.feed_product_name, "产品");
        submitToasts("请输入投诉标题");
        type(R.id.feed_title, "标题");
        submitToasts("请输入投诉内容");
        type(R.id.feed_content, "123456789");
        // Nine characters, one short of the minimum of ten.
        submitToasts("投诉内容不能少于10字");
    }

    private void submitToasts(String message) {
        activity.findViewById(R.id.submit_feed).performClick();
        // Each message must be the newest toast, which shows that every earlier field has passed.
        assertEquals(message, latestToast());
    }

    private void pickImage() {
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Returns RESULT_OK with the URI of gallery row 7.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
    }
}
