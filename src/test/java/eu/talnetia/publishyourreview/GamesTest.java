/*
 * Checks that adding reviews drives achievement unlocks, incremental steps and leaderboard
 * submissions, and that logging out from the backup screen signs out of games. It then tests the
 * result rules of a connected GamesGmsClient directly. The StandIns rule holds the games state
 * that each test reads back: achievement flags and steps, submitted scores and the signed-out
 * flag. Robolectric runs with ShadowGoogleAuthUtil in the place of the auth lookup.
 */
package eu.talnetia.publishyourreview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import games.client.GamesGmsClient;
import gamesapi.GamesApi;
import standin.ShadowGoogleAuthUtil;
import standin.StandIns;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGoogleAuthUtil.class, instrumentedPackages = "com.google.android.gms.auth.GoogleAuthUtil")
public class GamesTest {
    @Rule
    public StandIns standIns = new StandIns();

    @Test
    public void addingReviewsUnlocksAndStepsAchievementsAndSubmitsTheCount() throws Exception {
        MainActivity main = App.start();
        BackupTest.signIn(main);
        App.addGroup(main, "Books");
        // Dune is rated 4 and Emma 0, so below the reviews achievement has stepped twice but the
        // ratings achievement only once.
        App.addReview(main, "Books", "Dune", 2024, 2, 5, 4f, "Great");
        App.addReview(main, "Books", "Emma", 2024, 3, 1, 0, "");
        assertTrue(standIns.games.achievements.get("achievement_first_review").unlocked);
        assertFalse(standIns.games.achievements.get("achievement_ten_reviews").unlocked);
        assertEquals(2, standIns.games.achievements.get("achievement_fifty_reviews").steps);
        assertEquals(1, standIns.games.achievements.get("achievement_fifty_ratings").steps);
        // A score goes to the leaderboard after each review, carrying the running count: 1 after
        // Dune, then 2 after Emma.
        assertEquals(List.of(1L, 2L), standIns.games.scores.get("leaderboard_reviews"));
        // Only the unlocked achievement is recorded as done; the incremental ones that have only
        // stepped do not appear.
        assertEquals(List.of("achievement_first_review"), BackupTest.doneAchievements());

        App.open(main, R.id.nav_backup);
        App.click(main, R.id.button_manage_logout);
        assertTrue(standIns.games.signedOut);
    }

    /**
     * Builds a GamesGmsClient with empty ClientSettings and null options, connects it and returns
     * it only once it reports connected, so callers can send requests at once.
     */
    static GamesGmsClient connectedClient() {
        List<String> events = new ArrayList<>();
        GamesGmsClient client = new GamesGmsClient(RuntimeEnvironment.getApplication(), Looper.getMainLooper(),
                new ClientSettings.Builder().build(), new GamesApi.Options(null),
                new ConnectionCallbacks() {
                    @Override
                    public void onConnected(Bundle hint) {
                        events.add("connected");
                    }

                    @Override
                    public void onConnectionSuspended(int cause) {
                    }
                }, result -> events.add("failed"));
        // On connect the client asks for its remote service with the connectionless scopes.
        // App.idle then drains the main looper so the connection completes before isConnected is
        // checked.
        client.connect(result -> client.getRemoteService(null, client.getScopesForConnectionlessNonSignIn()));
        App.idle();
        assertTrue(client.isConnected());
        return client;
    }

    @Test
    public void resultRules() throws Exception {
        GamesGmsClient client = connectedClient();
        // two_steps needs 2 steps, so the first increment of 1 leaves it locked (false) and the
        // second unlocks it.
        standIns.games.define("two_steps", 2);

        TaskCompletionSource<Boolean> first = new TaskCompletionSource<>();
        client.requestBooleanResult(first, "two_steps", 1);
        assertFalse(first.getTask().getResult());
        TaskCompletionSource<Boolean> second = new TaskCompletionSource<>();
        client.requestBooleanResult(second, "two_steps", 1);
        assertTrue("3003 means unlocked", second.getTask().getResult());

        // unlocking an unlocked achievement answers 3003, which is a success too
        TaskCompletionSource<Void> again = new TaskCompletionSource<>();
        client.requestVoidResult(again, "two_steps");
        assertTrue(again.getTask().isSuccessful());

        TaskCompletionSource<Void> unknown = new TaskCompletionSource<>();
        // An unknown achievement id fails the task with an ApiException and does not succeed
        // quietly.
        client.requestVoidResult(unknown, "no_such_achievement");
        ApiException error = (ApiException) unknown.getTask().getException();
        assertEquals(26561, error.getStatusCode());
        TaskCompletionSource<Boolean> notIncremental = new TaskCompletionSource<>();
        // Incrementing an achievement that was not defined with steps fails with its own status
        // code.
        client.requestBooleanResult(notIncremental, "achievement_first_review", 1);
        assertEquals(26562, ((ApiException) notIncremental.getTask().getException()).getStatusCode());

        List<Status> signedOut = new ArrayList<>();
        // signOut reports through a ResultHolder. Only setResult is recorded, so a failed result
        // would leave the list empty and fail the size check.
        client.signOut(new BaseImplementation.ResultHolder<Status>() {
            @Override
            public void setResult(Status status) {
                signedOut.add(status);
            }

            @Override
            public void setFailedResult(Status status) {
            }
        });
        assertEquals(1, signedOut.size());
        assertTrue(signedOut.get(0).isSuccess());
        client.disconnect();
    }
}
