/*
 * Declares a final class with no fields, constructors or methods.
 */
package com.qihoo.tvstore;

public final class EmptyHolder {
}
