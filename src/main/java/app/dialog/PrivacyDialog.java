/*
 * Shows a modal privacy-agreement dialog that neither the back key nor an outside touch can
 * dismiss. Its agree, decline and close controls only forward to listeners the caller registers,
 * so the caller decides what each choice does. The protocol line is built as one spanned string in
 * which two bracketed titles are clickable and open web pages through WebNavigator. Listeners can
 * be set before or after showing, because the click handlers read the fields at click time.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendelia.boyindai.R;

import app.core.WebNavigator;
import util.log.AppLogger;

public class PrivacyDialog extends Dialog {

    public TextView protocolText;

    /**
     * Kept so the span click handlers can open web pages from this context.
     */
    public final Context context;

    public Button yesButton;
    public YesClickListener yesListener;
    public Button noButton;
    public ImageView closeButton;
    public NoClickListener noListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_agreement_dialog_layout);

        setCanceledOnTouchOutside(false);
        setCancelable(false);

        yesButton = findViewById(R.id.yes);
        noButton = findViewById(R.id.btnNo);
        closeButton = findViewById(R.id.no);
        TextView titleText = findViewById(R.id.title);
        TextView messageText = findViewById(R.id.message);
        protocolText = findViewById(R.id.protocol);

        // A failure while building the protocol text is only logged, so the buttons below still
        // get wired and the dialog stays usable.
        try {
            setupProtocolText();
        } catch (Exception e) {
            AppLogger.log("logger=" + e.toString());
        }

        yesButton.setOnClickListener(v -> {
            if (yesListener != null) {
                yesListener.onYesClick();
            }
        });
        // The close icon and the decline button call the same listener, so both report a refusal
        // the same way. With no listener set nothing happens, and because the dialog is not
        // cancelable it stays open.
        closeButton.setOnClickListener(v -> {
            if (noListener != null) {
                noListener.onNoClick();
            }
        });
        noButton.setOnClickListener(v -> {
            if (noListener != null) {
                noListener.onNoClick();
            }
        });
    }

    public PrivacyDialog(Context context) {
        super(context, R.style.update_dialog);
        this.context = context;
    }

    public void setNoOnclickListener(NoClickListener noListener) {
        this.noListener = noListener;

    }

    public void setYesOnclickListener(YesClickListener yesListener) {
        this.yesListener = yesListener;
    }

    /**
     * Joins four fragments and marks ranges by summed lengths: a 7-char prefix, a 10-char service
     * title, a 6-char privacy title and a 7-char suffix, 30 chars in all. The offsets come from
     * length(), so editing a literal shifts them with it.
     */
    public final void setupProtocolText() {
        StringBuffer finallyAllStr = new StringBuffer();
        SpannableStringBuilder finallyStr = new SpannableStringBuilder();
        PlainLinkSpan plainlyServiceProtocolSpan = new PlainLinkSpan() {
            public void onClick(View v) {
                WebNavigator.openWebPage(context, "https://protocol.example/terms/service_agreement.html", "《用户注册服务协议》");
            }
        };
        PlainLinkSpan plainlyPrivacyPolicySpan = new PlainLinkSpan() {
            public void onClick(View v) {
                WebNavigator.openWebPage(context, "https://protocol.example/terms/privacy_policy.html", "《隐私政策》");
            }
        };
        //设置字符串的颜色
        final int defaulColor = Color.parseColor("#007BFF");
        final int supplementaryColor = Color.parseColor("#666666");
        ForegroundColorSpan foregroundColorSpan_project = new ForegroundColorSpan(defaulColor);
        ForegroundColorSpan supplementaryColorSpan = new ForegroundColorSpan(supplementaryColor);
        protocolText.setHighlightColor(Color.parseColor("#00ffffff")); //设置点击后的颜色为透明

        String protocolStr = "《用户注册服务协议》";
        String privacyStr = "《隐私政策》";
        String plainly = "您可以通过点击";
        String baseConstraints = "查看协议详情。";
        finallyAllStr.append(plainly);
        finallyAllStr.append(protocolStr);
        finallyAllStr.append(privacyStr);
        finallyAllStr.append(baseConstraints);
        finallyStr.append(finallyAllStr);
        int plainlyLength = plainly.length();
        // The service-title span covers indices 7 to 17, with the end exclusive.
        finallyStr.setSpan(plainlyServiceProtocolSpan, plainlyLength, plainlyLength + protocolStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The privacy title starts where the service title ends, so its span covers 17 to 23.
        int privacyLength = plainlyLength + protocolStr.length();
        finallyStr.setSpan(plainlyPrivacyPolicySpan, privacyLength, privacyLength + privacyStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        protocolText.setText(finallyStr);

        // The prefix 0..7 and the suffix 23..30 get the supplementary color, while 7..23 gets the
        // link color across both titles.
        finallyStr.setSpan(supplementaryColorSpan, 0, plainlyLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        finallyStr.setSpan(foregroundColorSpan_project, plainlyLength,
                plainlyLength + protocolStr.length() + privacyStr.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        finallyStr.setSpan(new ForegroundColorSpan(supplementaryColor), finallyAllStr.length() - baseConstraints.length(),
                finallyAllStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        protocolText.setMovementMethod(LinkMovementMethod.getInstance()); //开始响应点击事件
        // Setting the text again after the color spans and movement method are in place makes the
        // shown text carry every span. Without LinkMovementMethod the clickable spans would never
        // receive taps.
        protocolText.setText(finallyStr);

    }

    /**
     * Fired when the agree button is tapped. The dialog does not dismiss itself here, so the
     * implementation must.
     */
    public interface YesClickListener {
        public void onYesClick();
    }

    /**
     * Fired by both the close icon and the decline button.
     */
    public interface NoClickListener {
        public void onNoClick();
    }

}
