/*
 * Adapts BaseGmsClient sign-out callbacks to a result holder so onUserSignOut can reuse signOut,
 * discarding whatever result or status arrives.
 */
package games.client;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.common.internal.BaseGmsClient;

final class SignOutResultCallback implements BaseImplementation.ResultHolder {
    private final BaseGmsClient.SignOutCallbacks signOutCallback;

    SignOutResultCallback(BaseGmsClient.SignOutCallbacks callback) {
        this.signOutCallback = callback;
    }

    /**
     * A failed sign-out, such as the SIGN_IN_REQUIRED status set on a SecurityException, still
     * reports completion to the caller.
     */
    @Override
    public final void setFailedResult(Status result) {
        this.signOutCallback.onSignOutComplete();
    }

    @Override
    public final void setResult(Object result) {
        this.signOutCallback.onSignOutComplete();
    }
}
