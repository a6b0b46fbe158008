/*
 * hasTag compares with equals, and isTag only calls hasTag. A null tag never matches anything, not
 * even a null argument.
 */
package com.lee.module_common.bean;

/**
 * The event posted on EventBus between screens; the tag tells what happened.
 */
public class ActionBarConfig {
    public final String tag;

    public ActionBarConfig(String tag) {
        this.tag = tag;
    }

    public boolean hasTag(String tag) {
        return this.tag != null && this.tag.equals(tag);
    }

    public boolean isTag(String tag) {
        return hasTag(tag);
    }
}
