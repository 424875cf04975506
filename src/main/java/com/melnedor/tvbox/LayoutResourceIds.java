/*
 * Holds one integer resource identifier, fixed once in a static initializer.
 */
package com.melnedor.tvbox;

public final class LayoutResourceIds {
    public static final int layoutResId ;
    static {
         layoutResId  = 2131296259;
     }
}
