/*
 * Detail response that wraps one DetailItem with md5, version and error code; toString nests the
 * item's own toString.
 */
package com.qihoo.tvstore.info;

public class DetailInfo
{
    public DetailItem data;
    public String errno;
    public String md5;
    public String ver;

    public DetailInfo()
    {
    }

    @Override
    public String toString()
    {
        return (new StringBuilder("DetailInfo [md5=")).append(md5).append(", ver=").append(ver).append(", errno=").append(errno).append(", data=").append(data).append("]").toString();
    }
}
