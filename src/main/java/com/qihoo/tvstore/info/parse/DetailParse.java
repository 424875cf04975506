/*
 * Turns a response string into DetailInfo: the base-class md5 check runs first, then Gson reads
 * the base-class data.
 */
package com.qihoo.tvstore.info.parse;

import com.google.gson.Gson;
import com.qihoo.tvstore.info.DetailInfo;

public class DetailParse extends BaseParse
{
    public DetailParse()
    {
    }

    @Override
    public DetailInfo parse( String s )
    {
        DetailInfo detailinfo = null;
        try
        {
            if( checkDataMd5( s ) )
            {
                detailinfo = (new Gson()).fromJson( data, DetailInfo.class );
                // Copies the base-class md5 onto the result; a null parse result throws here,
                // which becomes a null return.
                detailinfo.md5 = md5;
            }
        }
        catch( Exception exception )
        {
            exception.printStackTrace();
            return null;
        }
        return detailinfo;
    }
}
