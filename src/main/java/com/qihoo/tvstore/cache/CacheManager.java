/*
 * Keeps two lazily created, process-wide ImageLoader instances. The main one, for identifier 0,
 * stores files under a cache_main directory; the default one serves every other identifier.
 * Whichever call creates the default loader decides its setup: getCache with a non-zero identifier
 * adds a fade-in, while getCache(context) does not. A default loader created by the one-argument
 * overload keeps no animation for the rest of the process.
 */
package com.qihoo.tvstore.cache;

import android.content.Context;
import android.view.animation.AlphaAnimation;

import com.qihoo.tvstore.tools.ImageLoader;
import com.qihoo.tvstore.tools.bitmap.DisplayOptions;

import java.io.File;

public class CacheManager {

    private static ImageLoader mainCache;
    private static ImageLoader defaultCache;

    /**
     * 根据标识获得缓存器，0为主缓存器，其余为默认缓存器
     *
     * @return 缓存器
     */
    public static ImageLoader getCache(Context context, int cacheIdentifier) {
        ImageLoader ret;

        // Only 0 selects the main loader; every other value, including negatives, returns the
        // default one.
        switch (cacheIdentifier) {

            case 0:
                if (mainCache == null) {
                    mainCache = new ImageLoader(context);
                    // 初始化缓存器并设置存储目录/内存缓存/文件缓存
                    mainCache = new ImageLoader(context, context.getCacheDir()
                            .getAbsolutePath() + File.separator + "cache_main", 4194304, 10485760);

                    // 设置显示动画并添加到缓存器的选项设置中
                    AlphaAnimation animation = new AlphaAnimation(0, 1);
                    // Images fade from fully transparent to opaque over 1000 ms.
                    animation.setDuration(1000);
                    DisplayOptions options = new DisplayOptions();
                    options.setAnimation(animation);
                    mainCache.setDisplayOptions(options);
                }
                ret = mainCache;
                break;
            default:
                if (defaultCache == null) {
                    defaultCache = new ImageLoader(context);

                    // 设置显示动画并添加到缓存器的选项设置中
                    AlphaAnimation animation = new AlphaAnimation(0, 1);
                    animation.setDuration(1000);
                    DisplayOptions options = new DisplayOptions();
                    options.setAnimation(animation);
                    defaultCache.setDisplayOptions(options);
                }
                ret = defaultCache;
                break;
        }

        return ret;
    }

    public static ImageLoader getCache(Context context) {
        // Creates the default loader without display options, and the two-argument getCache only
        // adds them when it creates the loader itself.
        if (defaultCache == null) {
            defaultCache = new ImageLoader(context);
        }

        return defaultCache;
    }

    /** getCache under the names other callers use. */
    public static ImageLoader getDefaultCache(Context context) {
        // Same result as getCache(context).
        return getCache(context);
    }

    public static ImageLoader getCacheByType(Context context, int cacheIdentifier) {
        // Same result as getCache(context, cacheIdentifier).
        return getCache(context, cacheIdentifier);
    }
}
