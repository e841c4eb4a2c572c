/*
 * Abstract hook that a client subclasses to hand the service a zzfi on request.
 */
package games.client;

import com.google.android.gms.internal.games.zzfi;

/**
 * Gives the games service the popup context of the connected client.
 */
public abstract class DataProviderBase {
    public abstract zzfi provideContext();
}
