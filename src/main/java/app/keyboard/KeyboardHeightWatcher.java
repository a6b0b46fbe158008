/*
 * Detects the soft keyboard opening or closing by watching the visible height of an activity's
 * window after each layout pass. The constructor registers the layout callback on the decor view,
 * and attach then sets the listener that receives the height change. The first measurement only
 * becomes the baseline. Later changes of more than 200 pixels are reported as shown when the
 * height shrank, or hidden when it grew.
 */
package app.keyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/**
 * 软键盘弹出、收缩监听器
 */
public class KeyboardHeightWatcher {
    /**
     * Visible frame height at the last reported change; zero means no baseline has been taken yet.
     */
    public int lastHeight;
    public final View decorView;
    public KeyboardListener listener;

    public KeyboardHeightWatcher(Activity activity) {
        decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            decorView.getWindowVisibleDisplayFrame(r);
            int height = r.height();
            System.out.println("" + height);
            if (lastHeight == 0) {
                lastHeight = height;
                return;
            }
            if (lastHeight == height) {
                return;
            }
            // Example: baseline 1800, new height 1000 gives 800, reported as shown with 800.
            // Changes of 200 or less keep the old baseline, so small drifts add up against it.
            if (lastHeight - height > 200) {
                if (listener != null) {
                    listener.onKeyboardShown(lastHeight - height);
                }
                lastHeight = height;
                return;
            }

            if (height - lastHeight > 200) {
                if (listener != null) {
                    listener.onKeyboardHidden(height - lastHeight);
                }
                lastHeight = height;
            }
        });
    }

    public static void attach(Activity activity, KeyboardListener listener) {
        new KeyboardHeightWatcher(activity).setOnSoftKeyBoardChangeListener(listener);
    }

    private void setOnSoftKeyBoardChangeListener(KeyboardListener softKeyBoardListener) {
        listener = softKeyBoardListener;
    }

    public interface KeyboardListener {
        void onKeyboardShown(int keyboardHeight);

        void onKeyboardHidden(int keyboardHeight);
    }
}
