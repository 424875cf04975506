/*
 * Wraps a package-cache clearing task bound to the application context. A null context leaves the
 * cleaner null, so setListener and scan then do nothing instead of throwing.
 */
package com.qihoo.tvstore.opti;

import android.content.Context;

import com.qihoo.tvstore.opti.clean.cache.PackageCacheClear;
import com.qihoo.tvstore.opti.clean.ClearListener;
import com.qihoo.tvstore.opti.clean.ClearTask;

public class CacheCleanService
{
    private Context context;
    private ClearTask cleaner;
    
    public CacheCleanService(Context context)
    {
        if (null != context)
        {
            this.context = context.getApplicationContext();
            cleaner = new PackageCacheClear(this.context);
        }
    }
    
    public void setListener(ClearListener listener)
    {
        if (null != cleaner)
        {
            cleaner.setListener(listener);
        }
    }
    
    public void scan()
    {
        if (null != cleaner)
        {
            cleaner.scan();
        }
    }
    
}
