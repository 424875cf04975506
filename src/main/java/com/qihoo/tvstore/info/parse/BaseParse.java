/*
 * Base for response parsers: subclasses implement parse and may call checkDataMd5, which stores
 * the digest and body in fields that parse can then read.
 */
package com.qihoo.tvstore.info.parse;

import com.qihoo.tvstore.utils.CommonParams;

public abstract class BaseParse
{
    protected final String TAG = "BaseParse";
    protected String data;
    protected String md5;

    public BaseParse()
    {
    }

    // the first 32 characters are the checksum of the rest of the payload
    protected boolean checkDataMd5( String s )
    {
        if( s != null && s.length() >= 32 )
        {
            md5 = s.substring( 0, 32 );
            data = s.substring( 32 );
            // Prefix case is ignored; md5 and data stay set even when the check fails.
            return md5.toLowerCase().equals( CommonParams.md5( data ) );
        } else
        {
            return false;
        }
    }

    public abstract Object parse( String s );
}
