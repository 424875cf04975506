/*
 * Update-data response: items plus error code, total and version; the list starts empty.
 */
package com.qihoo.tvstore.info;

import java.util.ArrayList;

public class UpdateDataInfo
{
    public ArrayList<UpdateDataItem> data;
    public String errno;
    public String total;
    public String ver;

    public UpdateDataInfo()
    {
        data = new ArrayList<>();
    }
}
