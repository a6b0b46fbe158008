package app.adapter;

import android.widget.ImageView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zendelia.boyindai.R;
import com.zendelia.youxin.entity.LoanInfo;

import e.u.t;

import f.d.a.k.k.b.r;
import f.f.a.c.a.a;

public final class LoanAdapter extends a {

    @Override
    public void b(BaseViewHolder helper, Object item) {
        LoanInfo item1 = (LoanInfo) item;
        // tvLabel is hidden even though its text is set below.
        helper.setGone(R.id.tvLabel, true).setText(R.id.tvAppName, item1.getTextProName())
                .setText(R.id.tvLabel, item1.getLabel())
                .setText(R.id.tvMoney, item1.getMinAmount() + "-" +
                        t.h(item1.getMaxAmount()))
                .setText(R.id.tvRate, item1.getInterestRate() + "%月利率")
                .setText(R.id.tvTime, item1.getTextData() + "分钟放款");

        StringBuilder sb = new StringBuilder();
        // Logo paths not starting with "http" get the stored "image_address" prefix. If that is
        // unset, the path is used as it is.
        if (!t.C0(item1.getTextProLogo(), "http", false, 2)) {
            String str = SPStaticUtils.getString("image_address", "");
            sb.append(str);
        }
        StringBuilder append = sb.append(item1.getTextProLogo());

        // Loading and failure both show the same placeholder.
        f.d.a.o.a option = ((f.d.a.o.e_2) new f.d.a.o.e_2()
                .j(R.mipmap.ic_app_logo_place)
                .e(R.mipmap.ic_app_logo_place)
                .f())
                .q(new r(8), true);
        f.d.a.o.e_2 requestOptions = (f.d.a.o.e_2) option;

        f.d.a.f_2 load = f.d.a.c.d(e()).o(append.toString())
                .a(requestOptions);
        ImageView ivLogo = (ImageView) helper.getView(R.id.ivLogo);
        load.x(ivLogo);
    }

    public LoanAdapter() {
        super(R.layout.item_loans, null, 2);
    }
}
