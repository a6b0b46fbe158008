/*
 * Receives the result from the device identifier SDK and formats the support flag and four IDs
 * into one newline-separated text. It then releases the supplier and hands the text to an optional
 * Callback.
 */
package app.core;

import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.supplier.IdSupplier;

public class DeviceIdListener implements IIdentifierListener {
    public final Callback callback;

    public interface Callback {
        void onResult(String deviceIdInfo);
    }

    public DeviceIdListener(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void OnSupport(boolean isSupported, IdSupplier _supplier) {
        // A null supplier ends here without calling the callback, so a caller waiting on onResult
        // gets nothing.
        if (_supplier == null) {
            return;
        }
        //获取OAID
        String oaid = _supplier.getOAID();
        String vaid = _supplier.getVAID();
        String aaid = _supplier.getAAID();
        String udid = _supplier.getUDID();
        // Each ID is appended as given, so a null ID shows as the text null.
        String idList = new StringBuilder("support: ").append(isSupported ? "true" : "false").append("\nUDID: ")
                .append(udid).append("\nOAID: ").append(oaid).append("\nVAID: ").append(vaid).append("\nAAID: ")
                .append(aaid).append("\n").toString();
        //释放
        _supplier.shutDown();

        if (callback != null) {
            callback.onResult(idList);
        }
    }
}
