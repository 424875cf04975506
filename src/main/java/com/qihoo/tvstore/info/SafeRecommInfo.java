/*
 * Gson target for SafeParse: an md5, an errno and a nested SafeInfo with package, version, md5 and
 * link strings. Both toString methods list every field of their class.
 */
package com.qihoo.tvstore.info;

public class SafeRecommInfo {
    /**
     * SafeParse overwrites this with the parser's md5 after deserialization.
     */
    public String md5;
    public String errno;
    public SafeInfo data;

    @Override
    public String toString() {
        return "SafeRecommInfo [md5=" + md5 + ", errno=" + errno + ", data=" + data + "]";
    }

    /**
     * Declared as a non-static inner class, so each instance belongs to an enclosing
     * SafeRecommInfo.
     */
    public class SafeInfo {

        public String packageName;
        public String versionName;
        public String versionCode;
        public String md5;
        public String link;

        @Override
        public String toString() {
            return "SafeInfo [packageName=" + packageName + ", versionName=" + versionName
                    + ", versionCode=" + versionCode + ", md5=" + md5 + ", link=" + link + "]";
        }

    }
}
