package app.dialog;

import android.os.Build;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Focusable popup whose drop-down fills only the space below the anchor. From API 24 a
 * MATCH_PARENT drop-down would otherwise cover the whole screen, anchor included.
 */
public class SupplierPopup extends PopupWindow {

    public SupplierPopup(View contentView, int width, int height) {
        super(contentView, width, height, true);
    }

    @Override
    public void showAsDropDown(View anchor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && anchor != null) {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            int screenHeight = anchor.getResources().getDisplayMetrics().heightPixels;
            setHeight(screenHeight - (location[1] + anchor.getHeight()));
        }
        super.showAsDropDown(anchor);
    }
}
