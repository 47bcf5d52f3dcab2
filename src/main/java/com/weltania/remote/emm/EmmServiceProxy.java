/*
 * Client side of the EmmService binder interface. Each query writes the interface token into a
 * pooled Parcel, sends a transaction with the stub's code, and reads back an int that counts as
 * true when nonzero. If transact reports failure and EmmServiceStub.setDefaultImpl has registered
 * an implementation, that implementation answers instead. Both parcels are recycled in finally,
 * including on the early return.
 */
package com.weltania.remote.emm;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class EmmServiceProxy implements EmmService {
    /**
     * Shared with EmmServiceStub, which sets it once in setDefaultImpl and reads it back through
     * getDefaultImpl.
     */
    public static EmmService sDefaultImpl;
    private IBinder remote;

    EmmServiceProxy(IBinder iBinder) {
        this.remote = iBinder;
    }

    @Override
    public boolean isActive() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        boolean _result;
        try {
            _data.writeInterfaceToken(getInterfaceDescriptor());
            boolean _status = remote.transact(EmmServiceStub.TRANSACTION_isActive, _data, _reply, 0);
            if (!_status && EmmServiceStub.getDefaultImpl() != null) {
                return EmmServiceStub.getDefaultImpl().isActive();
            }
            // readException rethrows an exception the remote side wrote ahead of the result, and
            // it must run before readInt so the int is read from the right position.
            _reply.readException();
            _result = 0 != _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public boolean isRegistered() throws RemoteException {

        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        boolean _result;
        try {
            _data.writeInterfaceToken(getInterfaceDescriptor());
            boolean _status = remote.transact(EmmServiceStub.TRANSACTION_isRegistered, _data, _reply, 0);
            if (!_status && EmmServiceStub.getDefaultImpl() != null) {
                return EmmServiceStub.getDefaultImpl().isRegistered();
            }
            _reply.readException();
            _result = 0 != _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    /**
     * Must match the stub's DESCRIPTOR, because the remote onTransact checks the token with
     * enforceInterface before running the method.
     */
    public String getInterfaceDescriptor() {
        return "com.jalrolix.emm.emmservice.IEMMService";
    }


}
