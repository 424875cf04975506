/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.qihoo.tvstore.play;

class PlayerPlaceholder {
}
