/*
 * A pager tab title that switches to 18sp bold with the selected color when selected, and back to
 * 16sp regular with the normal color when deselected. The index and total arguments are ignored,
 * so every tab styles itself the same way.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.content.ContextCompat;

import com.zendelia.boyindai.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class TabTextStyle extends SimplePagerTitleView {

    /**
     * Used to resolve color resources in the selection callbacks.
     */
    public Context context;

    public TabTextStyle(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void onDeselected(int index, int total) {
        setTextSize(16);
        setTypeface(Typeface.DEFAULT);
        setNormalColor(ContextCompat.getColor(context, R.color.color_999999));
    }

    @Override
    public void onSelected(int index, int total) {
        setTextSize(18);
        setTypeface(Typeface.DEFAULT_BOLD);
        setSelectedColor(ContextCompat.getColor(context, R.color.color_333333));
    }
}
