/*
 * Callers set style and message on a Builder and then call build for each dialog they need. build
 * stacks the views in a vertical LinearLayout with a rounded, 80 percent opaque black background.
 * It adds a ProgressBar above the message when style is 1, and clears the window background so
 * that only the rounded box shows. Every size goes through dp, which scales by the screen density.
 */
package app.common.base.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Builds small message dialogs: a rounded dark translucent box holding the message, with a
 * spinner above it when style is 1.
 */
public class DialogBuilder {

    public static class Builder {

        private final Context context;
        /**
         * Only the value 1 adds the spinner; any other value, 0 included, shows the message alone.
         */
        public int style;
        /**
         * Set on the TextView as given; a null message leaves the text empty.
         */
        public String message;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Returns a new dialog without a title that is not cancelled by touches outside it. The
         * caller shows it.
         */
        public Dialog build() {
            Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            LinearLayout box = new LinearLayout(context);
            box.setOrientation(LinearLayout.VERTICAL);
            box.setGravity(Gravity.CENTER);
            int padding = dp(20);
            box.setPadding(padding, padding, padding, padding);
            GradientDrawable background = new GradientDrawable();
            // ARGB colour whose alpha byte 0xCC is 204 of 255, so the black is 80 percent opaque.
            background.setColor(0xCC000000);
            background.setCornerRadius(dp(8));
            box.setBackground(background);

            TextView messageView = new TextView(context);
            messageView.setTextColor(Color.WHITE);
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            messageView.setGravity(Gravity.CENTER);
            messageView.setText(message);

            // The 12 dp top margin only spaces the message below the spinner, so it is set only on
            // this branch.
            if (style == 1) {
                box.addView(new ProgressBar(context));
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.topMargin = dp(12);
                box.addView(messageView, lp);
            } else {
                box.addView(messageView);
            }

            dialog.setContentView(box);
            Window window = dialog.getWindow();
            if (window != null) {
                // Without a transparent window background, the dialog's default frame would show
                // behind the rounded corners.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

        /**
         * Converts dp to pixels by the display density and truncates the result; at density 2.0,
         * dp(20) gives 40 and dp(8) gives 16.
         */
        private int dp(float value) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                    context.getResources().getDisplayMetrics());
        }
    }
}
