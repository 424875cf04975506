/*
 * Declares an empty package-private class with no members or behaviour.
 */
package com.qihoo.tvstore.videoacceleration;

class Placeholder {
}
