/*
 * Stand-in for the EPG app's AIDL interface (outside code, not served here). SupportService only
 * holds a reference of this type.
 */
package com.voole.epg.cooperation.aidl;

import android.os.IInterface;

public interface a extends IInterface {
}
