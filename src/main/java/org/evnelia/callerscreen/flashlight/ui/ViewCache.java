/*
 * Looks up a child view by id and memoizes it in a SparseArray kept as a tag on the root, so
 * repeated calls for the same id skip findViewById.
 */
package org.evnelia.callerscreen.flashlight.ui;

import android.util.SparseArray;
import android.view.View;

/**
 * 放在View的tag上，用于减少findViewById的次数以提高性能
 * 
 *
 */
public class ViewCache {

    public static <T extends View> T get(View root, int key) {
        SparseArray<View> viewCache = (SparseArray<View>) root.getTag(2130706432);

        if (viewCache == null) {
            viewCache = new SparseArray<>(5);
            root.setTag(2130706432, viewCache);
        }

        // 优先查找ViewCache中已有的
        View cacheView = viewCache.get(key);
        // A null lookup result is stored but still counts as missing, so the next call searches
        // again. The cast to T is unchecked, so a wrong type fails at the caller.
        if (cacheView == null) {
            cacheView = root.findViewById(key);
            viewCache.put(key, cacheView);
        }

        return (T) cacheView;
    }
}
