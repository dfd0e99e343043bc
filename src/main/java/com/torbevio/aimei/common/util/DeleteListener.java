/*
 * Called by BasePager.deleteItems: the batch hooks wrap the whole call, the item hooks run once
 * per row.
 */
package com.torbevio.aimei.common.util;

import java.util.ArrayList;

/**
 * Hooks around the deletion of list rows. A pre-hook returning false vetoes the deletion.
 */
public interface DeleteListener<T> {
    boolean preDeleteItem(T item);

    void postDeleteItem(T item);

    boolean preDeleteItems(ArrayList items);

    void postDeleteItems(ArrayList items);
}
