/*
 * Returns the zzfi it was built with from every provideContext call; GamesGmsClient registers one
 * with the service after connecting.
 */
package games.client;

import com.google.android.gms.internal.games.zzfi;

final class ContextProvider extends DataProviderBase {
    private final zzfi context;

    ContextProvider(zzfi context) {
        this.context = context;
    }

    @Override
    public final zzfi provideContext() {
        return this.context;
    }
}
