/*
 * Adds nothing beyond the constructor; callers place and show it with the usual PopupWindow
 * methods.
 */
package app.dialog;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Focusable popup of the loans list's type filter.
 */
public class SupplierPopup extends PopupWindow {

    public SupplierPopup(View contentView, int width, int height) {
        super(contentView, width, height, true);
    }
}
