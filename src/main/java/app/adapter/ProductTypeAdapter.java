package app.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zendelia.boyindai.R;
import com.zendelia.youxin.entity.ProductTypesInfo;

import f.f.a.c.a.a;

/**
 * Binds each product type's name to a one-text row. Items must be ProductTypesInfo, or the cast
 * fails.
 */
public final class ProductTypeAdapter extends a {

    @Override
    public void b(BaseViewHolder helper, Object item) {
        ProductTypesInfo item1 = (ProductTypesInfo) item;
        helper.setText(R.id.tvName, item1.getLoanProductTypeName());
    }

    public ProductTypeAdapter() {
        super(R.layout.layout_one_textview, null, 2);
    }
}
