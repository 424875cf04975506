/*
 * Update items plus a total kept as text; the list starts empty.
 */
package com.qihoo.tvstore.info;

import java.util.ArrayList;

public class AppUpdateInfo
{
    public ArrayList<AppUpdateItem> data;
    public String total;

    public AppUpdateInfo()
    {
        data = new ArrayList<>();
    }
}
