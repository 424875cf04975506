/*
 * Defines two public int arrays of attribute resource ids; the array references are final, but
 * callers can still overwrite individual elements.
 */
package com.qihoo.tvstore;

/**
 * Attribute resource id arrays.
 */
public final class AttrIds {
    /**
     * The first two entries come from R.attr and the remaining seven are literal ids, so each
     * position is fixed by order.
     */
    public static final int[] firstAttrIds = { 
        R.attr.scrollDirection,
        R.attr.stackFromBottom,
        2130771971,
        2130771972,
        2130771973,
        2130771974,
        2130771975,
        2130771976,
        2130771977
    };
    
    /**
     * All eight entries are referenced through R.attr.
     */
    public static final int[] secondAttrIds = { 
        R.attr.numRows, 
        R.attr.horizontalSpacing, 
        R.attr.verticalSpacing, 
        R.attr.numColumns, 
        R.attr.columnWidth, 
        R.attr.rowHeight,
        R.attr.stretchMode, 
        R.attr.gravity 
    };
}
