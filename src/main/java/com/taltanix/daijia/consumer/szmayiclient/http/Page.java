/*
 * Gson target for paged replies. total counts all matches, so it can exceed rows.size().
 */
package com.taltanix.daijia.consumer.szmayiclient.http;

import java.util.List;

/**
 * One page of results and the total count before paging.
 */
public class Page<T> {
    public List<T> rows;
    public long total;
}
