/*
 * A non-cancelable dialog that shows a numeric progress bar: callers create and show it, then push
 * whole-number progress values into it through setLoading.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.zendelia.boyindai.R;
import com.zendelia.youxin.widgets.NumberProgressBar;

public class DownloadDialog extends Dialog {
    public DownloadDialog(Context context) {
        super(context, R.style.wechat_dialog);
    }

    public NumberProgressBar progressBar;

    /**
     * progressBar is assigned only in onCreate, so calling this before the dialog has first been
     * shown would hit a null bar.
     */
    public void setLoading(int progress) {
        progressBar.setProgress(progress);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
        setContentView(R.layout.down_load_dialog);
        progressBar = findViewById(R.id.load_down_seekbar);
    }

    @Override
    public void show() {
        super.show();
    }
}
