/*
 * Stand-in for the AIDL interface of the companion safety app's support service (outside code,
 * not served here), in the form the AIDL compiler gives: the interface, its Stub (a Binder that
 * dispatches transactions) and asInterface with a Proxy for remote binders.
 */
package com.qihoo.safe.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface RemoteSupportApi extends IInterface {
    void setFirewallEnabled(boolean enabled) throws RemoteException;

    void setAdBlockEnabled(boolean enabled) throws RemoteException;

    void setHomeLockEnabled(boolean enabled) throws RemoteException;

    void setUpdateEnabled(boolean enabled) throws RemoteException;

    void setNotifyEnabled(boolean enabled) throws RemoteException;

    abstract class Stub extends Binder implements RemoteSupportApi {
        private static final String DESCRIPTOR = "com.qihoo.safe.aidl.RemoteSupportApi";
        static final int FIREWALL = FIRST_CALL_TRANSACTION, AD_BLOCK = FIRST_CALL_TRANSACTION + 1,
                HOME_LOCK = FIRST_CALL_TRANSACTION + 2, UPDATE = FIRST_CALL_TRANSACTION + 3, NOTIFY = FIRST_CALL_TRANSACTION + 4;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static RemoteSupportApi asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof RemoteSupportApi ? (RemoteSupportApi) local : new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code < FIREWALL || code > NOTIFY) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            boolean enabled = data.readInt() != 0;
            switch (code) {
                case FIREWALL: setFirewallEnabled(enabled); break;
                case AD_BLOCK: setAdBlockEnabled(enabled); break;
                case HOME_LOCK: setHomeLockEnabled(enabled); break;
                case UPDATE: setUpdateEnabled(enabled); break;
                default: setNotifyEnabled(enabled); break;
            }
            reply.writeNoException();
            return true;
        }

        private static final class Proxy implements RemoteSupportApi {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            private void call(int code, boolean enabled) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(enabled ? 1 : 0);
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setFirewallEnabled(boolean enabled) throws RemoteException {
                call(FIREWALL, enabled);
            }

            @Override
            public void setAdBlockEnabled(boolean enabled) throws RemoteException {
                call(AD_BLOCK, enabled);
            }

            @Override
            public void setHomeLockEnabled(boolean enabled) throws RemoteException {
                call(HOME_LOCK, enabled);
            }

            @Override
            public void setUpdateEnabled(boolean enabled) throws RemoteException {
                call(UPDATE, enabled);
            }

            @Override
            public void setNotifyEnabled(boolean enabled) throws RemoteException {
                call(NOTIFY, enabled);
            }
        }
    }
}
