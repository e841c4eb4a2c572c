/*
 * Connects an app to the games service over a binder and turns the service's replies into Status
 * results and Task outcomes. A connection starts in connect, which clears the cached player and
 * game, and sends the options, locale and popup window token through
 * getGetServiceRequestExtraArgs. The service's init reply is read in onPostInitHandler for the
 * welcome flag, player and game, and onConnectedLocked then shows pending popups and registers a
 * ContextProvider. Each request wraps a TaskCompletionSource or result holder in a callback stub,
 * and the service's status code becomes either a result or, through setStatusException, an
 * ApiException. Disconnect and sign-out both flush the shared ClientFlusher first.
 */
package games.client;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.RemoteException;
import android.view.View;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ApiExceptionUtil;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.BinderWrapper;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.games.GameEntity;
import com.google.android.gms.games.PlayerEntity;
import com.google.android.gms.internal.games.zzfi;
import com.google.android.gms.signin.internal.SignInClientImpl;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Set;

import batch.Flusher;
import gamesapi.GamesApi;
import gamesapi.StatusCodes;
import gamesapi.StatusUtil;

public class GamesGmsClient extends GmsClient {
    private final String gamePackageName;
    /**
     * Taken from hashCode at construction; it identifies this client to the service in
     * notifyClientDisconnect and registerContextProvider.
     */
    private final long clientInstanceId;
    private final GamesApi.Options clientOptions;
    private final PopupManager popupManager;
    /**
     * Player and game are filled from the init bundle in onPostInitHandler and reset to null at
     * each connect, so values from an earlier session are not carried over.
     */
    private PlayerEntity currentPlayer;
    private GameEntity currentGame;
    /**
     * Holds the last non-null hint returned by getConnectionHint; a null reply leaves the previous
     * value in place.
     */
    private Bundle connectionHint;
    /**
     * Flushed in disconnect before the service is told the client is leaving, and in signOut
     * before the sign-out request.
     */
    private final Flusher clientFlusher = new ClientFlusher(this);
    /**
     * Set from the init bundle and consumed once by onConnectedLocked; disconnect and
     * onConnectionFailed clear it so popups from an ended or failed session are not shown later.
     */
    private boolean showWelcomePopup = false;
    /**
     * Copy of the welcome flag from the last successful init; unlike showWelcomePopup it is not
     * cleared after the popups are shown.
     */
    private boolean welcomePopupFlag = false;

    public GamesGmsClient(Context context, Looper looper, ClientSettings clientSettings, GamesApi.Options clientOptions, ConnectionCallbacks connectedCallbacks, OnConnectionFailedListener failedCallbacks) {
        super(context, looper, 1, clientSettings, connectedCallbacks, failedCallbacks);
        this.gamePackageName = clientSettings.getRealClientPackageName();
        this.popupManager = PopupManager.create(this, clientSettings.getGravityForPopups());
        this.clientInstanceId = this.hashCode();
        this.clientOptions = clientOptions;

        // A popup view is set here only when the client is not headless and either a view was
        // supplied or the context is an Activity; in the Activity case the supplied view may still
        // be null.
        if (!clientOptions.headless && (clientSettings.getViewForPopups() != null || context instanceof Activity)) {
            this.setViewForPopups(clientSettings.getViewForPopups());
        }
    }

    /**
     * Shared by the binder calls that swallow a RemoteException, so a dead service is logged
     * rather than thrown.
     */
    private static void logServiceDied(RemoteException e) {
        GamesLog.w("GamesGmsClientImpl", "service died", e);
    }

    /**
     * Turns a SecurityException into a SIGN_IN_REQUIRED failure on the holder; a null holder means
     * the caller asked for no result, so nothing is set.
     */
    private static <R> void setSecurityFailure(BaseImplementation.ResultHolder<R> callback, SecurityException e) {
        if (callback != null) {
            callback.setFailedResult(StatusUtil.createStatus(CommonStatusCodes.SIGN_IN_REQUIRED));
        }
    }

    /**
     * Task form of setSecurityFailure: the task fails with an ApiException carrying
     * SIGN_IN_REQUIRED, and a null task is ignored.
     */
    private static <R> void setSecurityException(TaskCompletionSource<R> task, SecurityException e) {
        if (task != null) {
            task.setException(new ApiException(StatusUtil.createStatus(CommonStatusCodes.SIGN_IN_REQUIRED)));
        }
    }

    /**
     * Fails the task with an ApiException built from the service's result code, after converting
     * that code to a Status and remapping its status code through the table below.
     */
    private static <R> void setStatusException(TaskCompletionSource<R> task, int resultCode) {
        Status status = StatusCodes.toStatus(resultCode);
        int statusCode = status.getStatusCode();
        // Maps status codes to their games-specific codes; unknown codes map to themselves.
        int mappedCode;
        // For example, a status code of 2 becomes 26502 and 1000 becomes 26530, while a code
        // missing from the table, such as 10, keeps its own value.
        switch (statusCode) {
            case 1:
                mappedCode = 8;
                break;
            case 2:
                mappedCode = 26502;
                break;
            case 3:
                mappedCode = 26503;
                break;
            case 4:
                mappedCode = 26504;
                break;
            case 5:
                mappedCode = 26505;
                break;
            case 6:
                mappedCode = 26506;
                break;
            case 7:
                mappedCode = 26507;
                break;
            case 8:
                mappedCode = 26508;
                break;
            case 9:
                mappedCode = 26509;
                break;
            case 500:
                mappedCode = 26520;
                break;
            case 1000:
                mappedCode = 26530;
                break;
            case 1001:
                mappedCode = 26531;
                break;
            case 1002:
                mappedCode = 26532;
                break;
            case 1003:
                mappedCode = 26533;
                break;
            case 1004:
                mappedCode = 26534;
                break;
            case 1005:
                mappedCode = 26535;
                break;
            case 1006:
                mappedCode = 26536;
                break;
            case 1500:
                mappedCode = 26540;
                break;
            case 1501:
                mappedCode = 26541;
                break;
            case 2000:
                mappedCode = 26550;
                break;
            case 2001:
                mappedCode = 26551;
                break;
            case 2002:
                mappedCode = 26552;
                break;
            case 3000:
                mappedCode = 26560;
                break;
            case 3001:
                mappedCode = 26561;
                break;
            case 3002:
                mappedCode = 26562;
                break;
            case 3003:
                mappedCode = 26563;
                break;
            case 4000:
                mappedCode = 26570;
                break;
            case 4001:
                mappedCode = 26571;
                break;
            case 4002:
                mappedCode = 26572;
                break;
            case 4003:
                mappedCode = 26573;
                break;
            case 4004:
                mappedCode = 26574;
                break;
            case 4005:
                mappedCode = 26575;
                break;
            case 4006:
                mappedCode = 26576;
                break;
            case 6000:
                mappedCode = 26580;
                break;
            case 6001:
                mappedCode = 26581;
                break;
            case 6002:
                mappedCode = 26582;
                break;
            case 6003:
                mappedCode = 26583;
                break;
            case 6004:
                mappedCode = 26584;
                break;
            case 6500:
                mappedCode = 26590;
                break;
            case 6501:
                mappedCode = 26591;
                break;
            case 6502:
                mappedCode = 26592;
                break;
            case 6503:
                mappedCode = 26593;
                break;
            case 6504:
                mappedCode = 26594;
                break;
            case 6505:
                mappedCode = 26595;
                break;
            case 6506:
                mappedCode = 26596;
                break;
            case 6507:
                mappedCode = 26597;
                break;
            case 7000:
                mappedCode = 26600;
                break;
            case 7001:
                mappedCode = 26601;
                break;
            case 7002:
                mappedCode = 26602;
                break;
            case 7003:
                mappedCode = 26603;
                break;
            case 7004:
                mappedCode = 26604;
                break;
            case 7005:
                mappedCode = 26605;
                break;
            case 7006:
                mappedCode = 26606;
                break;
            case 7007:
                mappedCode = 26607;
                break;
            case 8000:
                mappedCode = 26610;
                break;
            case 8001:
                mappedCode = 26611;
                break;
            case 8002:
                mappedCode = 26612;
                break;
            case 8003:
                mappedCode = 26613;
                break;
            case 9000:
                mappedCode = 26620;
                break;
            case 9001:
                mappedCode = 26621;
                break;
            case 9002:
                mappedCode = 26622;
                break;
            case 9003:
                mappedCode = 26623;
                break;
            case 9004:
                mappedCode = 26624;
                break;
            case 9006:
                mappedCode = 26625;
                break;
            case 9009:
                mappedCode = 26626;
                break;
            case 9010:
                mappedCode = 26627;
                break;
            case 9011:
                mappedCode = 26628;
                break;
            case 9012:
                mappedCode = 26629;
                break;
            case 9016:
                mappedCode = 26630;
                break;
            case 9017:
                mappedCode = 26631;
                break;
            case 9018:
                mappedCode = 26632;
                break;
            case 9200:
                mappedCode = 26650;
                break;
            case 9202:
                mappedCode = 26652;
                break;
            case 10000:
                mappedCode = 26700;
                break;
            case 10001:
                mappedCode = 26701;
                break;
            case 10002:
                mappedCode = 26702;
                break;
            case 10003:
                mappedCode = 26703;
                break;
            case 10004:
                mappedCode = 26704;
                break;
            default:
                mappedCode = statusCode;
                break;
        }

        // Only a code the table changed is rebuilt; an unmapped code keeps its original Status,
        // message and resolution.
        if (mappedCode != status.getStatusCode()) {
            // When the message is the stock string for the old code, the status is rebuilt from
            // the new code and the old resolution, so the stock text of the old code is not
            // carried onto the new one.
            if (StatusCodes.getStatusString(status.getStatusCode()).equals(status.getStatusMessage())) {
                status = StatusUtil.createStatusWithResolution(mappedCode, status.getResolution());
            } else {
                // A custom message is kept with the new code, except for codes 2 through 8, whose
                // Status is left as it was. Example: code 1 with a custom message becomes code 8
                // carrying that message, while code 3 with a custom message stays code 3.
                switch (statusCode) {
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 10:
                        break;
                    default:
                        status = new Status(mappedCode, status.getStatusMessage(), status.getResolution());
                }
            }
        }

        // The task receives the final status wrapped by ApiExceptionUtil.fromStatus.
        task.setException(ApiExceptionUtil.fromStatus(status));
    }

    @Override
    public void connect(BaseGmsClient.ConnectionProgressReportCallbacks connectionCallback) {
        // Cleared before the base class starts connecting, so getters cannot see the previous
        // session's player or game while the new init reply is pending.
        this.currentPlayer = null;
        this.currentGame = null;
        super.connect(connectionCallback);
    }

    @Override
    protected IInterface createServiceInterface(IBinder binder) {
        // A null binder yields no service interface.
        if (binder == null) {
            return null;
        } else {
            // A service object in this process is used directly; a remote binder is wrapped in
            // GamesServiceProxy to carry calls across it.
            IInterface iInterface = binder.queryLocalInterface("com.google.android.gms.games.internal.IGamesService");
            return iInterface instanceof GamesService ? (GamesService) iInterface : new GamesServiceProxy(binder);
        }
    }

    @Override
    public void disconnect() {
        // Cleared first, whether or not the client is connected, so pending popups from this
        // session are never shown by a later one.
        this.showWelcomePopup = false;
        // Flushing and notifying happen only while a service is bound; one catch covers both
        // calls, and super.disconnect runs in every case.
        if (this.isConnected()) {
            try {
                this.clientFlusher.flush();
                ((GamesService) this.getService()).notifyClientDisconnect(this.clientInstanceId);
            } catch (RemoteException e) {
                GamesLog.w("GamesGmsClientImpl", "Failed to notify client disconnect.");
            }
        }

        super.disconnect();
    }

    @Override
    public Bundle getConnectionHint() {
        try {
            // The class loader is set so parcelables inside the hint can be unmarshalled with this
            // app's classes.
            Bundle hint = ((GamesService) this.getService()).getConnectionHint();
            if (hint != null) {
                hint.setClassLoader(GamesGmsClient.class.getClassLoader());
                this.connectionHint = hint;
            }

            return hint;
        } catch (RemoteException e) {
            logServiceDied(e);
            return null;
        }
    }

    @Override
    protected Bundle getGetServiceRequestExtraArgs() {
        // The locale of the current resource configuration, such as en_US, tells the service which
        // language to use.
        String locale = this.getContext().getResources().getConfiguration().locale.toString();
        // Starts from the options' own bundle and adds the package name, locale, popup token and
        // sign-in options on top.
        Bundle args = this.clientOptions.toBundle();
        args.putString("com.google.android.gms.games.key.gamePackageName", this.gamePackageName);
        args.putString("com.google.android.gms.games.key.desiredLocale", locale);
        // The popup window token is wrapped in a BinderWrapper so it can travel as a Parcelable in
        // the bundle.
        args.putParcelable("com.google.android.gms.games.key.popupWindowToken", new BinderWrapper(this.popupManager.getWindowToken()));
        // An API version already set by the options wins; 8 is written only when none is present.
        if (!args.containsKey("com.google.android.gms.games.key.API_VERSION")) {
            args.putInt("com.google.android.gms.games.key.API_VERSION", 8);
        }

        // Sign-in options are derived from the same ClientSettings this client was built with.
        args.putBundle("com.google.android.gms.games.key.signInOptions",
                SignInClientImpl.createBundleFromClientSettings(this.getClientSettings()));
        return args;
    }

    @Override
    public int getMinApkVersion() {
        return 12451000;
    }

    @Override
    public Set<Scope> getScopesForConnectionlessNonSignIn() {
        // Connectionless calls use the same scopes as the signed-in connection.
        return this.getScopes();
    }

    @Override
    protected String getServiceDescriptor() {
        return "com.google.android.gms.games.internal.IGamesService";
    }

    @Override
    protected String getStartServiceAction() {
        return "com.google.android.gms.games.service.START";
    }

    @Override
    public void onConnectedLocked(IInterface service) {
        GamesService gamesService = (GamesService) service;
        // The base class finishes its connect bookkeeping first, so the service is usable for the
        // popup and registration steps below.
        super.onConnectedLocked(gamesService);
        // The welcome flag set in onPostInitHandler is consumed here once, then cleared so a
        // repeated call does not show popups again.
        if (this.showWelcomePopup) {
            this.popupManager.showPendingPopups();
            this.showWelcomePopup = false;
        }

        // A ContextProvider is registered only when popups are enabled and the client has a UI;
        // its registration failure is logged and the connection stands.
        if (!this.clientOptions.popupsDisabled && !this.clientOptions.headless) {
            zzfi popupInfo = new zzfi(this.popupManager.getPopupInfo());

            try {
                gamesService.registerContextProvider(new ContextProvider(popupInfo), this.clientInstanceId);
            } catch (RemoteException e) {
                logServiceDied(e);
            }
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        super.onConnectionFailed(connectionResult);
        // The base class reports the failure first; clearing the welcome flag keeps a
        // half-finished init from showing popups later.
        this.showWelcomePopup = false;
    }

    @Override
    protected void onPostInitHandler(int statusCode, IBinder binder, Bundle bundle, int sessionId) {
        // Status 0 with a bundle is the only case read; on any other status the player and game
        // stay null from connect and the welcome flag keeps its value.
        if (statusCode == 0 && bundle != null) {
            // Needed so the PlayerEntity and GameEntity parcelables can be rebuilt from the
            // bundle.
            bundle.setClassLoader(GamesGmsClient.class.getClassLoader());
            this.showWelcomePopup = bundle.getBoolean("show_welcome_popup");
            this.welcomePopupFlag = this.showWelcomePopup;
            this.currentPlayer = (PlayerEntity) bundle.getParcelable("com.google.android.gms.games.current_player");
            this.currentGame = (GameEntity) bundle.getParcelable("com.google.android.gms.games.current_game");
        }

        // Every status reaches the base class, after the welcome flag, player and game have been
        // stored.
        super.onPostInitHandler(statusCode, binder, bundle, sessionId);
    }

    @Override
    public void onUserSignOut(BaseGmsClient.SignOutCallbacks callback) {
        // The framework's callback is adapted to a result holder so the ordinary signOut path can
        // serve it.
        try {
            this.signOut(new SignOutResultCallback(callback));
        } catch (RemoteException e) {
            // A dead service still reports completion, so the caller is never left waiting on
            // sign-out.
            callback.onSignOutComplete();
        }

    }

    /**
     * Passes a binder and its args to the service; it does nothing when not connected and logs a
     * dead service instead of throwing.
     */
    final void sendBinderArgs(IBinder binder, Bundle args) {
        if (this.isConnected()) {
            try {
                ((GamesService) this.getService()).setBinderArgs(binder, args);
            } catch (RemoteException e) {
                logServiceDied(e);
            }

        }
    }

    @Override
    public boolean requiresAccount() {
        return true;
    }

    @Override
    public boolean requiresSignIn() {
        // Example: signInMode 1 never requires sign-in; otherwise sign-in is required only when no
        // account is preset and the client is not headless, so a headless client with no account
        // returns false.
        return this.clientOptions.signInMode == 1 ? false : this.clientOptions.signInAccount == null && !this.clientOptions.headless;
    }

    /**
     * Sends the score with a null callback, so no result comes back; a SecurityException is logged
     * and swallowed, while a RemoteException reaches the caller.
     */
    public final void submitScore(String leaderboardId, long score, String scoreTag) throws RemoteException {
        try {
            ((GamesService) this.getService()).submitLeaderboardScore(null, leaderboardId, score, scoreTag);
        } catch (SecurityException e) {
            GamesLog.w("GamesGmsClientImpl", "score not submitted", e);
        }
    }

    /**
     * Tells the service the client is ready; it does nothing when not connected and logs a dead
     * service.
     */
    final void sendReadyNotification() {
        if (this.isConnected()) {
            try {
                ((GamesService) this.getService()).notifyReady();
            } catch (RemoteException e) {
                logServiceDied(e);
            }

        }
    }

    public final void setViewForPopups(View view) {
        this.popupManager.setPopupView(view);
    }

    /**
     * A null task sends a null callback, so the request runs without a reply; the window token and
     * popup bundle go along so the service can place any popup.
     */
    public final void requestBooleanResult(TaskCompletionSource<Boolean> task, String request, int value) throws RemoteException {
        BooleanCallback callback = task == null ? null : new BooleanCallback(task);

        try {
            ((GamesService) this.getService()).performBooleanRequest(callback, request, value, this.popupManager.getWindowToken(), this.popupManager.getPopupBundle());
        } catch (SecurityException e) {
            setSecurityException(task, e);
        }
    }

    /**
     * Base for callbacks that report to a BaseImplementation.ResultHolder; the holder is checked
     * at construction, so deliverResult never meets a null holder.
     */
    static class ResultHolder<T> extends ResultCallbackStub {
        private final BaseImplementation.ResultHolder<T> holder;

        ResultHolder(BaseImplementation.ResultHolder<T> holder) {
            this.holder = Preconditions.checkNotNull(holder, "Holder must not be null");
        }

        final void deliverResult(T result) {
            this.holder.setResult(result);
        }
    }

    /**
     * Completes a Void task from the service's status code.
     */
    private static final class VoidCallback extends ResultCallbackStub {
        private final TaskCompletionSource<Void> callback;

        VoidCallback(TaskCompletionSource<Void> callback) {
            this.callback = callback;
        }

        @Override
        public final void onRequestComplete(int statusCode, String message) {
            // An unlocked achievement counts as success just like STATUS_OK; every other code
            // fails the task through setStatusException.
            if (statusCode != StatusCodes.STATUS_OK && statusCode != StatusCodes.STATUS_ACHIEVEMENT_UNLOCKED) {
                setStatusException(this.callback, statusCode);
            } else {
                this.callback.setResult(null);
            }
        }
    }

    /**
     * Unlike getSignInIntent, a RemoteException here reaches the caller.
     */
    public final Intent getSettingsIntent() throws RemoteException {
        return ((GamesService) this.getService()).createSettingsIntent();
    }

    /**
     * Returns null when the service call fails, after logging it, so callers must handle a missing
     * intent.
     */
    public final Intent getSignInIntent() {
        Intent intent = null;

        try {
            intent = ((GamesService) this.getService()).createSignInIntent();
        } catch (RemoteException e) {
            logServiceDied(e);
        }

        return intent;
    }

    /**
     * The flusher runs before the sign-out request, so pending work is sent while the session is
     * still signed in.
     */
    public final void signOut(BaseImplementation.ResultHolder<Status> callback) throws RemoteException {
        this.clientFlusher.flush();

        // SignOutCallback reports STATUS_OK to the holder once the service finishes; a
        // SecurityException instead gives the holder SIGN_IN_REQUIRED.
        try {
            ((GamesService) this.getService()).requestSignOut(new SignOutCallback(callback));
        } catch (SecurityException e) {
            setSecurityFailure(callback, e);
        }

    }

    /**
     * Same flow as requestBooleanResult for requests with no value: a null task sends a null
     * callback, and a SecurityException fails the task with SIGN_IN_REQUIRED.
     */
    public final void requestVoidResult(TaskCompletionSource<Void> task, String request) throws RemoteException {
        VoidCallback callback = task == null ? null : new VoidCallback(task);

        try {
            ((GamesService) this.getService()).performVoidRequest(callback, request, this.popupManager.getWindowToken(), this.popupManager.getPopupBundle());
        } catch (SecurityException e) {
            setSecurityException(task, e);
        }
    }

    /**
     * Completes a Boolean task from the service's status code.
     */
    private static final class BooleanCallback extends ResultCallbackStub {
        private final TaskCompletionSource<Boolean> callback;

        BooleanCallback(TaskCompletionSource<Boolean> callback) {
            this.callback = callback;
        }

        @Override
        public final void onRequestComplete(int statusCode, String message) {
            if (statusCode != StatusCodes.STATUS_OK && statusCode != StatusCodes.STATUS_ACHIEVEMENT_UNLOCKED) {
                setStatusException(this.callback, statusCode);
            } else {
                // The result is true only for STATUS_ACHIEVEMENT_UNLOCKED, so a plain STATUS_OK
                // yields false.
                this.callback.setResult(statusCode == StatusCodes.STATUS_ACHIEVEMENT_UNLOCKED);
            }
        }
    }
}
