/*
 * Stand-in for the Play Games service inside Google Play services, which isn't here. The app's
 * GamesGmsClient binds "com.google.android.gms.games.service.START"; install() registers a service
 * broker for that intent, and the broker hands out this service. It keeps, like the games backend,
 * per achievement its steps and whether it is unlocked, and per leaderboard the submitted scores,
 * and answers with the Play Games status codes.
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.google.android.gms.common.internal.GetServiceRequest;
import com.google.android.gms.common.internal.IGmsCallbacks;
import com.google.android.gms.common.internal.IGmsServiceBroker;
import com.google.android.gms.games.GameEntity;
import com.google.android.gms.games.PlayerEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import games.client.DataProviderBase;
import games.client.GamesService;
import games.client.ResultCallbackStub;
import gamesapi.StatusCodes;

public class GamesServiceStandIn extends Binder implements GamesService {
    static final String DESCRIPTOR = "com.google.android.gms.games.internal.IGamesService";

    /** One achievement as set up for the game: 0 total steps means it is unlocked at once. */
    public static final class Achievement {
        public final int totalSteps;
        public int steps;
        public boolean unlocked;

        Achievement(int totalSteps) {
            this.totalSteps = totalSteps;
        }
    }

    public final Map<String, Achievement> achievements = new HashMap<>();
    public final Map<String, List<Long>> scores = new HashMap<>();
    public boolean signedOut;

    /** The service of the current run; the broker outlives a test, so it routes to this. */
    private static GamesServiceStandIn current;

    private static final IGmsServiceBroker.Stub BROKER = new IGmsServiceBroker.Stub() {
        @Override
        public void getService(IGmsCallbacks callbacks, GetServiceRequest request) throws RemoteException {
            // Every connection gets the fixed player "player-1" and status OK, whatever account
            // signed in and even after requestSignOut, whereas the Play Games service reports the
            // player who is actually signed in.
            Bundle connection = new Bundle();
            connection.putParcelable("com.google.android.gms.games.current_player", new PlayerEntity("player-1"));
            connection.putParcelable("com.google.android.gms.games.current_game", new GameEntity(request.getCallingPackage()));
            callbacks.onPostInitComplete(StatusCodes.STATUS_OK, current, connection);
        }
    };

    public GamesServiceStandIn() {
        attachInterface(this, DESCRIPTOR);
    }

    /** Puts a fresh service in place for the app, with the game's achievements as set up for it. */
    public static GamesServiceStandIn install(Application app) {
        current = new GamesServiceStandIn();
        current.define("achievement_first_review", 0);
        current.define("achievement_ten_reviews", 0);
        current.define("achievement_fifty_reviews", 50);
        current.define("achievement_fifty_ratings", 50);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.google.android.gms.games.service.START").setPackage("com.google.android.gms"),
                new ComponentName("com.google.android.gms", "com.google.android.gms.games.service.GamesAndroidService"),
                BROKER);
        return current;
    }

    public void define(String achievementId, int totalSteps) {
        achievements.put(achievementId, new Achievement(totalSteps));
    }

    private static void complete(ResultCallbackStub callback, int statusCode) {
        if (callback != null) {
            callback.onRequestComplete(statusCode, StatusCodes.getStatusString(statusCode));
        }
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public synchronized void performVoidRequest(ResultCallbackStub callback, String request, IBinder windowToken, Bundle popupBundle) {
        Achievement achievement = achievements.get(request);
        if (achievement == null) {
            complete(callback, StatusCodes.STATUS_ACHIEVEMENT_UNKNOWN);
            return;
        }
        boolean wasUnlocked = achievement.unlocked;
        achievement.unlocked = true;
        achievement.steps = achievement.totalSteps;
        complete(callback, wasUnlocked ? StatusCodes.STATUS_ACHIEVEMENT_UNLOCKED : StatusCodes.STATUS_OK);
    }

    @Override
    public synchronized void performBooleanRequest(ResultCallbackStub callback, String request, int value, IBinder windowToken, Bundle popupBundle) {
        Achievement achievement = achievements.get(request);
        if (achievement == null) {
            complete(callback, StatusCodes.STATUS_ACHIEVEMENT_UNKNOWN);
        } else if (achievement.totalSteps == 0) {
            complete(callback, StatusCodes.STATUS_ACHIEVEMENT_NOT_INCREMENTAL);
        } else {
            achievement.steps = Math.min(achievement.totalSteps, achievement.steps + value);
            achievement.unlocked = achievement.steps == achievement.totalSteps;
            complete(callback, achievement.unlocked ? StatusCodes.STATUS_ACHIEVEMENT_UNLOCKED : StatusCodes.STATUS_OK);
        }
    }

    @Override
    public synchronized void submitLeaderboardScore(ResultCallbackStub callback, String leaderboardId, long score, String scoreTag) {
        // Every submitted score is appended and kept, for any leaderboard ID, whereas Play Games
        // keeps only each player's best score per time span.
        scores.computeIfAbsent(leaderboardId, id -> new ArrayList<>()).add(score);
        complete(callback, StatusCodes.STATUS_OK);
    }

    @Override
    public void requestSignOut(ResultCallbackStub callback) {
        signedOut = true;
        callback.onSignOutComplete();
    }

    @Override
    public void notifyClientDisconnect(long clientInstanceId) {
    }

    @Override
    public Bundle getConnectionHint() {
        return null;
    }

    @Override
    public void registerContextProvider(DataProviderBase provider, long clientInstanceId) {
    }

    @Override
    public void setBinderArgs(IBinder binder, Bundle args) {
    }

    @Override
    public void notifyReady() {
    }

    @Override
    public Intent createSettingsIntent() {
        return new Intent("com.google.android.gms.games.SHOW_SETTINGS");
    }

    @Override
    public Intent createSignInIntent() {
        return new Intent("com.google.android.gms.games.SHOW_SIGN_IN");
    }
}
