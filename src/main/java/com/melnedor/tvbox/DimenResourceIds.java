/*
 * Holds one integer resource identifier, fixed once in a static initializer.
 */
package com.melnedor.tvbox;

public final class DimenResourceIds {
    public static final int dimenResId ;
    static {
         dimenResId  =  2131165191  ;
     }
}
