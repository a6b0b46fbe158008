// Stand-in for the update-app library (com.vector.update), written for this project; it has only
// the members the app calls.
package com.vector.update;

import java.io.Serializable;

public class UpdateAppBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String apkFileUrl;
    private String targetPath;
    private transient HttpManager httpManager;

    public String getApkFileUrl() {
        return apkFileUrl;
    }

    public void setApkFileUrl(String apkFileUrl) {
        this.apkFileUrl = apkFileUrl;
    }

    public String getTargetPath() {
        return targetPath;
    }

    public void setTargetPath(String targetPath) {
        this.targetPath = targetPath;
    }

    public HttpManager getHttpManager() {
        return httpManager;
    }

    public void setHttpManager(HttpManager httpManager) {
        this.httpManager = httpManager;
    }
}
