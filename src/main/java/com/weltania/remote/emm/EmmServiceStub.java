/*
 * Server side of EmmService. A subclass supplies isActive and isRegistered, and onTransact
 * dispatches incoming calls by transaction code: it checks the interface token, runs the matching
 * method, then writes no-exception followed by the result as 1 or 0. asInterface turns a binder
 * into an EmmService, returning the local object when queryLocalInterface finds one and otherwise
 * wrapping the binder in an EmmServiceProxy.
 */
package com.weltania.remote.emm;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class EmmServiceStub extends Binder implements EmmService {
    private static final String DESCRIPTOR = "com.jalrolix.emm.emmservice.IEMMService";

    public EmmServiceStub() {
        this.attachInterface(this, DESCRIPTOR);
    }

    public static EmmService asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface iin = iBinder.queryLocalInterface(DESCRIPTOR);
        if (iin != null && iin instanceof EmmService) {
            return (EmmService) iin;
        }
        return new EmmServiceProxy(iBinder);
    }

    public static EmmService getDefaultImpl() {
        return EmmServiceProxy.sDefaultImpl;
    }

    /**
     * Only the first non-null impl is kept. A later call, or a call with null, returns false and
     * leaves the stored value unchanged.
     */
    public static boolean setDefaultImpl(EmmService impl) {
        if (EmmServiceProxy.sDefaultImpl == null && impl != null) {
            EmmServiceProxy.sDefaultImpl = impl;
            return true;
        }
        return false;
    }

    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        boolean _result;
        switch (code) {
            case TRANSACTION_isRegistered:
                data.enforceInterface(DESCRIPTOR);
                _result = isRegistered();
                reply.writeNoException();
                reply.writeInt(_result ? 1 : 0);
                return true;
            case TRANSACTION_isActive:
                data.enforceInterface(DESCRIPTOR);
                _result = isActive();
                reply.writeNoException();
                reply.writeInt(_result ? 1 : 0);
                return true;
            // This is the framework's descriptor query, so it answers with DESCRIPTOR without
            // checking a token.
            case INTERFACE_TRANSACTION:
                reply.writeString(DESCRIPTOR);
                return true;
            default:
                return super.onTransact(code, data, reply, flags);

        }
    }

    /**
     * EmmServiceProxy shares these codes. isRegistered is FIRST_CALL_TRANSACTION and isActive is
     * the next one, so both sides must agree on this order.
     */
    static final int TRANSACTION_isRegistered = IBinder.FIRST_CALL_TRANSACTION;
    static final int TRANSACTION_isActive = IBinder.FIRST_CALL_TRANSACTION + 1;


}
