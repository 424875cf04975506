package com.qihoo.tvstore;

/**
 * Attribute resource id arrays.
 */
public final class AttrIds {
    /**
     * The final keyword fixes only the array references; the int entries stay writable.
     */
    public static final int[] firstAttrIds = { 
        2130771969,
        2130771970,
        2130771971,
        2130771972,
        2130771973,
        2130771974,
        2130771975,
        2130771976,
        2130771977
    };
    
    public static final int[] secondAttrIds = { 
        2130771968, 
        2130771978, 
        2130771979, 
        2130771980, 
        2130771981, 
        2130771982,
        2130771983, 
        2130771984 
    };
}
