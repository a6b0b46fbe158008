/*
 * Handles a pick in the loan term popup of the product detail screen: the chosen text is written
 * to the etTime field and the activity's popup is closed.
 */
package app.listener;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zendelia.boyindai.R;

import com.zendelia.youxin.activity.ProductDetailActivity;

import java.util.List;

public final class ProductTimeListener implements AdapterView.OnItemClickListener {
    public final ProductDetailActivity activity;

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TextView etTime = (TextView) activity.findCachedViewById(R.id.etTime);
        etTime.setText((CharSequence) times.get(position));
        activity.popupWindow.dismiss();
    }
    /**
     * The same list shown in the popup, so the clicked position indexes it; each entry must be a
     * CharSequence for the cast above.
     */
    public final List times;

    public ProductTimeListener(ProductDetailActivity productDetailActivity, List list) {
        this.activity = productDetailActivity;
        this.times = list;
    }
}
