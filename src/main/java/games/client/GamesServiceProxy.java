/*
 * Wraps a remote IBinder as a GamesService without ever sending anything over it. asBinder returns
 * the wrapped binder, and every call throws a new DeadObjectException from unreachable().
 * DeadObjectException extends RemoteException, so it fits each declared throws clause and reaches
 * callers through the same catch they use for any binder failure. Because getConnectionHint and
 * the two intent calls also throw, they never return a value, not even null.
 */
package games.client;

import android.content.Intent;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.RemoteException;

/**
 * A games service that lives in another process. This client hands the service its callbacks as
 * plain objects, which cannot cross a process boundary, so every call reports the service as
 * unreachable; GamesGmsClient then logs it as a dead service.
 */
final class GamesServiceProxy implements GamesService {
    /**
     * The binder given at construction, returned unchanged by asBinder, so callers see the binder
     * the proxy was built on.
     */
    private final IBinder remote;

    GamesServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    /**
     * A new exception is built on every call, so each stack trace points at the method that was
     * called.
     */
    private RemoteException unreachable() {
        return new DeadObjectException("games service in another process");
    }

    @Override
    public void notifyClientDisconnect(long clientInstanceId) throws RemoteException {
        // Nothing is written to remote; the call fails before any transaction starts.
        throw unreachable();
    }

    @Override
    public Bundle getConnectionHint() throws RemoteException {
        throw unreachable();
    }

    @Override
    public void registerContextProvider(DataProviderBase provider, long clientInstanceId) throws RemoteException {
        throw unreachable();
    }

    @Override
    public void setBinderArgs(IBinder binder, Bundle args) throws RemoteException {
        throw unreachable();
    }

    @Override
    public void submitLeaderboardScore(ResultCallbackStub callback, String leaderboardId, long score, String scoreTag) throws RemoteException {
        throw unreachable();
    }

    @Override
    public void notifyReady() throws RemoteException {
        throw unreachable();
    }

    @Override
    public void performBooleanRequest(ResultCallbackStub callback, String request, int value, IBinder windowToken, Bundle popupBundle) throws RemoteException {
        throw unreachable();
    }

    @Override
    public Intent createSettingsIntent() throws RemoteException {
        throw unreachable();
    }

    @Override
    public Intent createSignInIntent() throws RemoteException {
        throw unreachable();
    }

    @Override
    public void requestSignOut(ResultCallbackStub callback) throws RemoteException {
        throw unreachable();
    }

    @Override
    public void performVoidRequest(ResultCallbackStub callback, String request, IBinder windowToken, Bundle popupBundle) throws RemoteException {
        throw unreachable();
    }
}
