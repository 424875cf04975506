/*
 * Turns a response string into UpdateDataInfo once the base-class md5 check passes, reading the
 * base-class data with Gson.
 */
package com.qihoo.tvstore.info.parse;

import com.google.gson.Gson;
import com.qihoo.tvstore.info.UpdateDataInfo;

public class UpdateDataParse extends BaseParse
{
    public UpdateDataParse()
    {
    }

    @Override
    public UpdateDataInfo parse( String s )
    {
        UpdateDataInfo updatedatainfo = null;
        try
        {
            if( checkDataMd5( s ) )
            {
                // Unlike the other parsers, this one copies no md5, so a null Gson result is
                // returned as null instead of throwing.
                updatedatainfo = (new Gson()).fromJson( data, UpdateDataInfo.class );
            }
        }
        catch( Exception exception )
        {
            exception.printStackTrace();
            return null;
        }
        return updatedatainfo;
    }
}
