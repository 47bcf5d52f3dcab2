/*
 * Binder interface with two yes/no queries, each of which may throw RemoteException.
 */
package com.weltania.remote.emm;

import android.os.IInterface;
import android.os.RemoteException;

public interface EmmService extends IInterface {

    boolean isActive() throws RemoteException;

    boolean isRegistered() throws RemoteException;

}
