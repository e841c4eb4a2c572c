/*
 * Binder interface of the Play Games service as this client calls it. Every method can throw
 * RemoteException because the implementation may live in another process, and asBinder from
 * IInterface gives the IBinder behind it. Requests that take a ResultCallbackStub answer through
 * that callback rather than a return value, while the connection-hint and intent calls return
 * directly. The window token and popup bundle passed with the achievement calls have the types
 * that PopupManager's getWindowToken and getPopupBundle produce.
 */
package games.client;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The calls that GamesGmsClient makes on the Play Games service it is bound to. Each request
 * reports its status code to the callback it is given.
 */
public interface GamesService extends IInterface {
    void notifyClientDisconnect(long clientInstanceId) throws RemoteException;

    Bundle getConnectionHint() throws RemoteException;

    void registerContextProvider(DataProviderBase provider, long clientInstanceId) throws RemoteException;

    void setBinderArgs(IBinder binder, Bundle args) throws RemoteException;

    void submitLeaderboardScore(ResultCallbackStub callback, String leaderboardId, long score, String scoreTag) throws RemoteException;

    void notifyReady() throws RemoteException;

    /** Increments the achievement named by request by value steps. */
    void performBooleanRequest(ResultCallbackStub callback, String request, int value, IBinder windowToken, Bundle popupBundle) throws RemoteException;

    Intent createSettingsIntent() throws RemoteException;

    Intent createSignInIntent() throws RemoteException;

    void requestSignOut(ResultCallbackStub callback) throws RemoteException;

    /** Unlocks the achievement named by request. */
    void performVoidRequest(ResultCallbackStub callback, String request, IBinder windowToken, Bundle popupBundle) throws RemoteException;
}
