/*
 * Binds each product type row to a single-text layout showing the type's name.
 */
package app.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zendelia.boyindai.R;
import com.zendelia.youxin.entity.ProductTypesInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;

public final class ProductTypeAdapter extends BaseQuickAdapter {

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        ProductTypesInfo item1 = (ProductTypesInfo) item;
        // The adapter's data must hold ProductTypesInfo objects, or this cast throws
        // ClassCastException.
        helper.setText(R.id.tvName, item1.getLoanProductTypeName());
    }

    public ProductTypeAdapter() {
        super(R.layout.layout_one_textview);
    }
}
