/*
 * Checks the amount field on the product detail screen when the soft keyboard hides. An empty
 * field is refilled with the product minimum; the value is then clamped to the product's min–max
 * range, with a toast naming the limit that was applied. Showing the keyboard only turns the
 * cursor back on.
 */
package app.listener;

import android.text.TextUtils;
import android.widget.EditText;

import com.zendelia.boyindai.R;
import app.keyboard.KeyboardHeightWatcher;
import app.ui.UiUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.zendelia.youxin.activity.ProductDetailActivity;

public final class AmountInputListener implements KeyboardHeightWatcher.KeyboardListener {
    public final ProductDetailActivity activity;

    @Override
    public void onKeyboardShown(int keyboardHeight) {
        EditText etMoney = (EditText) activity.findCachedViewById(R.id.etMoney);
        etMoney.setCursorVisible(true);
    }

    @Override
    public void onKeyboardHidden(int keyboardHeight) {
        EditText etMoney = (EditText) activity.findCachedViewById(R.id.etMoney);
        etMoney.setCursorVisible(false);
        // An empty field is set to the minimum first, so the parse below always has text to read.
        if (TextUtils.isEmpty(UiUtils.getTextValue(etMoney))) {
            etMoney.setText(String.valueOf(activity.productInfo.getMinAmount()));
            ToastUtils.showLong("金额不能为空");
        }
        // Text that is not a whole number in int range makes parseInt throw NumberFormatException.
        int amount = Integer.parseInt(UiUtils.getTextValue(etMoney));
        if (amount > activity.productInfo.getMaxAmount()) {
            etMoney.setText(String.valueOf(activity.productInfo.getMaxAmount()));
            ToastUtils.showLong("最大金额不能超过" + activity.productInfo.getMaxAmount() + "元");
        }
        // Re-read after the max clamp, so the min check sees the replaced text. With a range of
        // 500–5000, input 8000 becomes 5000 and then passes the min check; input 100 fails only
        // the min check and becomes 500.
        amount = Integer.parseInt(UiUtils.getTextValue(etMoney));
        if (amount < activity.productInfo.getMinAmount()) {
            etMoney.setText(String.valueOf(activity.productInfo.getMinAmount()));
            ToastUtils.showLong("最小金额不能少于" + activity.productInfo.getMinAmount() + "元");
        }
    }

    public AmountInputListener(ProductDetailActivity productDetailActivity) {
        this.activity = productDetailActivity;
    }
}
