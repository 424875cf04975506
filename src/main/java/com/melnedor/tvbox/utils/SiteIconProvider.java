package com.melnedor.tvbox.utils;

import com.qihoo.tvstore.R;

/** The icon shown beside a play site's name. */
public class SiteIconProvider {
    public static int getSiteIcon(String site) {
        return R.drawable.source_other;
    }
}
