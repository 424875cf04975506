/*
 * Turns a response string into RecommendInfo after the base-class md5 check, stamping the result
 * with the base-class md5.
 */
package com.qihoo.tvstore.info.parse;

import com.google.gson.Gson;
import com.qihoo.tvstore.info.RecommendInfo;

public class RecommendParse extends BaseParse
{
  public RecommendParse()
  {
  }

  @Override
  public RecommendInfo parse(String s)
  {
    RecommendInfo recommendinfo = null;
    try
    {
      if (checkDataMd5(s))
      {
        recommendinfo = (new Gson()).fromJson(data, RecommendInfo.class);
        recommendinfo.md5 = md5;
      }
    }
    catch (Exception exception)
    {
      // Any exception, such as a null Gson result, yields null; a failed check does too.
      exception.printStackTrace();
      return null;
    }
    return recommendinfo;
  }
}
