/*
 * One upgrade's title, text, url, md5, size, version and mandatory flag, all strings.
 */
package com.qihoo.tvstore.info;

public class UpgradeItem
{
  public String description;
  public String mandatory;
  public String md5;
  public String prompt;
  public String size;
  public String title;
  public String url;
  public String version;
  public String version_name;
}
