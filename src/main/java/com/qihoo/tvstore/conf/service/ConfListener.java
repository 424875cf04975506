package com.qihoo.tvstore.conf.service;

/**
 * Listener held by ConfService while it runs; it is only cleared there.
 */
interface ConfListener {
}
