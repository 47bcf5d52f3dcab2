/*
 * Local EmmService whose isActive and isRegistered both answer false and whose asBinder returns
 * null, so it is backed by no binder.
 */
package com.weltania.remote.emm;

import android.os.IBinder;
import android.os.RemoteException;

public class DefaultEmmService
        implements EmmService {

    @Override
    public boolean isActive() throws RemoteException {
        return false;
    }

    @Override
    public IBinder asBinder() {
        return null;
    }

    @Override
    public boolean isRegistered() throws RemoteException {
        return false;
    }


}
