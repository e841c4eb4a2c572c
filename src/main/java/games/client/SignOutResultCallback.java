package games.client;

import com.google.android.gms.common.api.Status;

final class SignOutResultCallback implements com.google.android.gms.common.api.internal.BaseImplementation.ResultHolder {
    private final com.google.android.gms.common.internal.BaseGmsClient.SignOutCallbacks signOutCallback;

    SignOutResultCallback(com.google.android.gms.common.internal.BaseGmsClient.SignOutCallbacks callback) {
        this.signOutCallback = callback;
    }

    @Override
    public final void setFailedResult(Status result) {
        this.signOutCallback.onSignOutComplete();
    }

    @Override
    public final void setResult(Object result) {
        Status status = (Status)result;
        this.signOutCallback.onSignOutComplete();
    }
}
