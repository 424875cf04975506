/*
 * Name, package name and version code of one app, all strings.
 */
package com.qihoo.tvstore.info;

public class AppUpdateItem
{
    public String name;
    public String package_name;
    public String version_code;
}
