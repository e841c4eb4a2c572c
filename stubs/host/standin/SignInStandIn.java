/*
 * Stand-in for the Google account picker of Play services. The app starts play-services-auth's
 * sign-in intent; this answers it as Play services would: it runs the library's own
 * SignInHubActivity, gives it the chosen account, and hands the hub's result back to the app.
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.SignInAccount;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.api.Scope;
import com.google.api.services.drive.DriveScopes;

import java.lang.reflect.Constructor;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

public final class SignInStandIn {
    private SignInStandIn() {
    }

    /** Answers the sign-in intent that the app has just started with the given account. */
    public static void answer(Activity app, String email) throws Exception {
        ShadowActivity.IntentForResult started = shadowOf(app).getNextStartedActivityForResult();
        if (started == null || started.intent.getComponent() == null
                || !started.intent.getComponent().getClassName().equals(SignInHubActivity.class.getName())) {
            throw new IllegalStateException("the app has not asked to sign in: " + (started == null ? null : started.intent));
        }
        Intent hubIntent = new Intent(started.intent).setAction("com.google.android.gms.auth.GOOGLE_SIGN_IN");
        try (ActivityController<SignInHubActivity> hub = Robolectric.buildActivity(SignInHubActivity.class, hubIntent).setup()) {
            ShadowActivity.IntentForResult request = shadowOf(hub.get()).getNextStartedActivityForResult();
            // The account always carries exactly the Drive file and appdata scopes, whatever the
            // app's sign-in options asked for, whereas Play services grants the requested scopes.
            GoogleSignInAccount account = GoogleSignInAccount.fromAccountAndScopes(new Account(email, "com.google"),
                    new Scope(DriveScopes.DRIVE_FILE), new Scope(DriveScopes.DRIVE_APPDATA));
            Constructor<SignInAccount> constructor = SignInAccount.class.getDeclaredConstructor(String.class, GoogleSignInAccount.class, String.class);
            constructor.setAccessible(true);
            shadowOf(hub.get()).receiveResult(request.intent, Activity.RESULT_OK,
                    new Intent().putExtra("signInAccount", constructor.newInstance(email, account, "user-" + email)));
            long end = System.currentTimeMillis() + 5000;
            while (!hub.get().isFinishing() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            shadowOf(app).receiveResult(started.intent, shadowOf(hub.get()).getResultCode(), shadowOf(hub.get()).getResultIntent());
        }
    }
}
