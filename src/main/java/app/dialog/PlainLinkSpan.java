/*
 * A clickable text span drawn with a transparent color and no underline, whose own click does
 * nothing, so subclasses override onClick to act.
 */
package app.dialog;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 *纯文字超级链接
 */
public class PlainLinkSpan extends ClickableSpan {

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(Color.TRANSPARENT);
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View v) {

    }
}
