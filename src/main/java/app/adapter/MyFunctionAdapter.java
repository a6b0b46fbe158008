package app.adapter;

import android.widget.ImageView;

import app.FunModel;

import com.blankj.utilcode.util.SPStaticUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zendelia.boyindai.R;

import e.u.t;

import f.f.a.c.a.a;

public final class MyFunctionAdapter extends a {

    @Override
    public void b(BaseViewHolder helper, Object item) {
        // Items must be FunModel with a non-null iconUrl, since its length is read below.
        FunModel item1 = (FunModel) item;
        helper.setText(R.id.tvName, item1.name);

        f.d.a.o.a option = ((f.d.a.o.e_2) new f.d.a.o.e_2()
                .j(R.mipmap.ic_app_logo_place)
                .e(R.mipmap.ic_app_logo_place))
                .f();
        f.d.a.o.e_2 requestOptions = (f.d.a.o.e_2) option;

        StringBuilder sb = new StringBuilder();
        f.d.a.f_2 load;
        // No remote icon: fall back to the bundled resource
        if (item1.iconUrl.length() == 0) {
            load = f.d.a.c.d(e()).n(item1.iconRes);
        } else {
            // Same rule as the loan logos: URLs not starting with "http" get the stored
            // "image_address" prefix.
            if (!t.C0(item1.iconUrl, "http", false, 2)) {
                String str = SPStaticUtils.getString("image_address", "");
                sb.append(str);
            }
            StringBuilder append = sb.append(item1.iconUrl);
            load = f.d.a.c.d(e()).o(append.toString());
        }
        // Local and remote icons get the same placeholder options.
        f.d.a.f_2 apply = load.a(requestOptions);
        ImageView _view = (ImageView) helper.getView(R.id.icon);
        apply.x(_view);
    }

    public MyFunctionAdapter() {
        super(R.layout.item_my_function, null, 2);
    }
}
