package adsclient;

import android.os.RemoteException;

import adsinternal.AdapterFactory;

/**
 * Stand-in for the ad SDK's client connection (not served): a local object in place of the remote
 * service, so its calls never fail; initialize() reports to the registered callback at once.
 */
public final class AdsClient {
    public InitCallback initCallback;
    public AdapterFactory adapterFactory;

    public void registerInitCallback(InitCallback callback) throws RemoteException {
        initCallback = callback;
    }

    public void setAdapterFactory(AdapterFactory factory) throws RemoteException {
        adapterFactory = factory;
    }

    public void initialize() {
        if (initCallback != null) {
            initCallback.onInitialized();
        }
    }
}
