/*
 * Declares an empty final class with no fields or methods.
 */
package com.melnedor.tvbox;

public final class ResourceRoot {}
