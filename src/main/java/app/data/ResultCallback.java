/*
 * Reports paged loading: each batch comes with its first and last items, its size and its list,
 * and each status change carries a cause.
 */
package app.data;

import java.util.ArrayList;

import resource.ResultCodes;

import app.common.item.Item;

public interface ResultCallback {

    void onBatchLoaded(
        final Item firstItem,
        final int batchSize,
        final ArrayList itemList,
        final Item lastItem
    );

    void onStatusChanged(
        final ResultCodes status,
        final Object cause
    );
}
