/*
 * Builds one of four clear tasks from an integer type code and binds each to the application
 * context. Callers pick the task by number: 0 is package caches, 1 is external cache, 2 is the
 * CacheCleaner task and 3 is running processes; any other number fails. Each call returns a new
 * instance, so tasks chained with setNext are separate objects.
 */
package com.qihoo.tvstore.opti.clean;

import android.content.Context;

import com.qihoo.tvstore.opti.cache.CacheCleaner;
import com.qihoo.tvstore.opti.clean.cache.PackageCacheClear;
import com.qihoo.tvstore.opti.clear.external.ExternalCacheClearer;
import com.qihoo.tvstore.opti.clean.process.ProcessClear;

/**
 * 清理，生产工厂类
 */
public class ClearFactory {
    /**
     * 获取一个扫描引擎
     * @param type 扫描引擎类型
     */
    public static ClearTask create(Context context, int type){
        return createByType(context, type);
    }

    /**
     * Switches to the application context first, so a task kept alive across a long chain does not
     * hold on to an Activity; a null context is passed through unchanged.
     */
    private static ClearTask createByType(Context context, int type){
        if (context != null) {
            context = context.getApplicationContext();
        }

        ClearTask clear;
        // TODO: 需要返回单例？
        switch(type){
            case 0:
            	//获取缓存
                clear = new PackageCacheClear(context);
                break;
            case 1:
            	//获取数据
                clear = new ExternalCacheClearer(context);
                break;
            case 2:
            	//获取广告
                clear = new CacheCleaner(context);
                break;
            case 3:
            	//获取进程
                clear = new ProcessClear(context);
                break;
            // For example, type 4 or -1 throws a RuntimeException instead of returning null.
            default:
                throw new RuntimeException("Unknown clear type!");
        }

        return clear;
    }

}
