/*
 * One update-data entry with link, md5, name and time.
 */
package com.qihoo.tvstore.info;

public class UpdateDataItem
{
    public String link;
    public String md5;
    public String name;
    public String time;

    public UpdateDataItem()
    {
    }

    /**
     * The time field is left out of this output.
     */
    @Override
    public String toString()
    {
        return (new StringBuilder("UpdateDataItem [md5=")).append(md5).append(", name=").append(name).append(", link=").append(link).append("]").toString();
    }
}
