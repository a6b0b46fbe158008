/*
 * An ARouter provider, so callers obtain it through ARouter instead of constructing it.
 */
package common.core.service;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Handles reply codes that concern the whole app, such as an expired session.
 */
public interface CodeService extends IProvider {
    void onServiceCode(int code);
}
