/*
 * Carries the two numbers onUpdate passes to ProcessV2Handler in one message.
 */
package com.qihoo.tvstore.opti.ui;

class ProgressInfo{
    public int percent;
    public int remaining;
}
