/*
 * Turns the service's sign-out completion into a STATUS_OK Status for the wrapped result holder;
 * GamesGmsClient.signOut hands one to requestSignOut.
 */
package games.client;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;

import gamesapi.StatusCodes;

final class SignOutCallback extends GamesGmsClient.ResultHolder<Status> {
    SignOutCallback(BaseImplementation.ResultHolder callback) {
        super(callback);
    }

    @Override
    public final void onSignOutComplete() {
        this.deliverResult(StatusCodes.toStatus(StatusCodes.STATUS_OK));
    }
}
