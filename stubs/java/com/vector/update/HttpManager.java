// Stand-in for the update-app library (com.vector.update), written for this project; it has only
// the members the app calls.
package com.vector.update;

import java.util.Map;

public interface HttpManager {
    void asyncGet(String url, Map<String, String> params, Callback callBack);

    void asyncPost(String url, Map<String, String> params, Callback callBack);

    void download(String url, String path, String fileName, FileCallback callback);

    interface Callback {
        void onResponse(String result);

        void onError(String error);
    }

    /**
     * Marker: the app's HttpManager drives the download progress itself through the fields of
     * DownloadService.FileDownloadCallBack.
     */
    interface FileCallback {
    }
}
