/*
 * Binds a function entry row: its name and an icon. The icon comes from a bundled resource when no
 * URL is set, otherwise from the URL, made absolute with the stored image host when it is
 * relative. Both sources share one placeholder and error image and a center crop.
 */
package app.adapter;

import android.widget.ImageView;

import com.zendelia.youxin.FunModel;

import com.blankj.utilcode.util.SPStaticUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zendelia.boyindai.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;

public final class MyFunctionAdapter extends BaseQuickAdapter {

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        FunModel item1 = (FunModel) item;
        helper.setText(R.id.tvName, item1.name);

        RequestOptions option = new RequestOptions()
                .placeholder(R.mipmap.ic_app_logo_place)
                .error(R.mipmap.ic_app_logo_place)
                .centerCrop();

        StringBuilder sb = new StringBuilder();
        RequestBuilder load;
        // No remote icon: fall back to the bundled resource
        if (item1.iconUrl.length() == 0) {
            load = Glide.with(getContext()).load(item1.iconRes);
        } else {
            // A value not starting with "http" gets the "image_address" preference prepended, or
            // nothing if it is unset.
            if (!item1.iconUrl.startsWith("http")) {
                String str = SPStaticUtils.getString("image_address", "");
                sb.append(str);
            }
            StringBuilder append = sb.append(item1.iconUrl);
            load = Glide.with(getContext()).load(append.toString());
        }
        ImageView icon = (ImageView) helper.getView(R.id.icon);
        // The shared options are applied here so both branches get the same placeholder and crop.
        load.apply(option).into(icon);
    }

    public MyFunctionAdapter() {
        super(R.layout.item_my_function);
    }
}
