package games.client;

import com.google.android.gms.common.api.Status;

final class SignOutCallback extends GamesGmsClient.ResultHolder<Status> {
    SignOutCallback(com.google.android.gms.common.api.internal.BaseImplementation.ResultHolder callback) {
        super(callback);
    }

    @Override
    public final void onSignOutComplete() {
        this.deliverResult(gamesapi.StatusCodes.toStatus(0));
    }
}
