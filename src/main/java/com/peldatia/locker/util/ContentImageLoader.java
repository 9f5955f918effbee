/*
 * Provides one lazily created, process-wide ContentImageLoader through getInstance.
 */
package com.peldatia.locker.util;

import com.nostra13.universalimageloader.core.ImageLoader;

public class ContentImageLoader extends ImageLoader {

    /**
     * volatile lets the double-checked lock see a fully constructed instance.
     */
    private static volatile ContentImageLoader instance;

    public static ContentImageLoader getInstance() {
        if (instance == null) {
            // The second check inside the lock stops two threads that both passed the first check
            // from creating two instances.
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ContentImageLoader();
                }
            }
        }
        return instance;
    }
}
