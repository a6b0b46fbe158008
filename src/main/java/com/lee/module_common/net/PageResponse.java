/*
 * Holds only the item list, with no code or msg of its own.
 */
package com.lee.module_common.net;

import java.util.List;

/**
 * One page of a list.
 */
public class PageResponse<T> {
    public List<T> data;
}
