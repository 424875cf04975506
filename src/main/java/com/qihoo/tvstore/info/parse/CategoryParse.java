/*
 * Turns a response string into CategoryInfo using BaseParse's md5 check, then Gson.
 */
package com.qihoo.tvstore.info.parse;

import com.google.gson.Gson;
import com.qihoo.tvstore.info.CategoryInfo;

public class CategoryParse extends BaseParse
{
    public CategoryParse()
    {
    }

    @Override
    public CategoryInfo parse( String s )
    {
        CategoryInfo categoryinfo = null;
        try
        {
            // A failed check returns null. Any exception is printed and also returns null,
            // including Gson errors or a null result that throws when md5 is assigned.
            if( checkDataMd5( s ) )
            {
                categoryinfo = (new Gson()).fromJson( data, CategoryInfo.class );
                categoryinfo.md5 = md5;
            }
        }
        catch( Exception exception )
        {
            exception.printStackTrace();
            return null;
        }
        return categoryinfo;
    }
}
