/*
 * Returns EbookCommonActivity only for a non-empty resourceId when overSeas is false, and null
 * otherwise.
 */
package com.renlavex.raz_tv.dialog;

import com.renlavex.raz_tv.activity_read.EbookCommonActivity;

public class EbookActivityResolver {
    public Class<?> getEbookActivity(String resourceId, boolean overSeas) {
        return (resourceId == null || resourceId.equals("")) || overSeas ? null
                : EbookCommonActivity.class;
    }
}
