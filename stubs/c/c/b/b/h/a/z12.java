package c.c.b.b.h.a;

import android.os.RemoteException;

/**
 * Stand-in for Google Mobile Ads (not served here), under the shrunk name the app calls: the native
 * ad loader builder. It keeps the ad listener, the ad-loaded listener and the options; k0() builds.
 */
public final class z12 {
    public v02 adListener;
    public m3 adLoadedListener;
    public w0 options;

    public void a(m3 adLoadedListener) throws RemoteException {
        this.adLoadedListener = adLoadedListener;
    }

    public void a(v02 adListener) throws RemoteException {
        this.adListener = adListener;
    }

    public void a(w0 options) throws RemoteException {
        this.options = options;
    }

    public z12 k0() throws RemoteException {
        return this;
    }
}
