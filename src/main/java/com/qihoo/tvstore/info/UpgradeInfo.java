/*
 * Upgrade response holding error fields, t and an UpgradeItem.
 */
package com.qihoo.tvstore.info;

public class UpgradeInfo
{
  public String errmsg;
  public String errno;
  public String t;
  public UpgradeItem updateinfo;
}
