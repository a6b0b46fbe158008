/*
 * Binds a loan product row: app name, label, amount range, monthly interest rate and disbursal
 * time texts, plus a logo loaded through Glide with a placeholder and rounded corners. Logo paths
 * that are not full URLs get the stored image host prepended.
 */
package app.adapter;

import android.widget.ImageView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zendelia.boyindai.R;
import com.zendelia.youxin.entity.LoanInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zendelia.youxin.util.AmountFormatKt;

public final class LoanAdapter extends BaseQuickAdapter {

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        LoanInfo item1 = (LoanInfo) item;
        // Only the maximum goes through formatAmount; the minimum is joined as is, e.g. min 1000
        // and max 50000 give "1000-" followed by the formatted 50000. The rate gets a monthly-rate
        // suffix and the time a minutes suffix.
        helper.setGone(R.id.tvLabel, true).setText(R.id.tvAppName, item1.getTextProName())
                .setText(R.id.tvLabel, item1.getLabel())
                .setText(R.id.tvMoney, item1.getMinAmount() + "-" +
                        AmountFormatKt.formatAmount(item1.getMaxAmount()))
                .setText(R.id.tvRate, item1.getInterestRate() + "%月利率")
                .setText(R.id.tvTime, item1.getTextData() + "分钟放款");

        StringBuilder sb = new StringBuilder();
        // Logos not starting with "http" are treated as relative and prefixed with the
        // "image_address" preference, or with nothing if it is unset.
        if (!item1.getTextProLogo().startsWith("http")) {
            String str = SPStaticUtils.getString("image_address", "");
            sb.append(str);
        }
        StringBuilder append = sb.append(item1.getTextProLogo());

        // The same placeholder covers loading and failure; the image is center-cropped, then its
        // corners are rounded with an 8-pixel radius.
        RequestOptions option = new RequestOptions()
                .placeholder(R.mipmap.ic_app_logo_place)
                .error(R.mipmap.ic_app_logo_place)
                .centerCrop()
                .transform(new RoundedCorners(8));

        RequestBuilder load = Glide.with(getContext()).load(append.toString())
                .apply(option);
        ImageView ivLogo = (ImageView) helper.getView(R.id.ivLogo);
        load.into(ivLogo);
    }

    public LoanAdapter() {
        super(R.layout.item_loans);
    }
}
