/*
 * Puts every stand-in in place for one run of the app (a test or the start): fresh tokens, the Play
 * Games service and the Drive server; afterwards it signs out and stops the server. The class that
 * uses it also names ShadowGoogleAuthUtil in its Robolectric @Config.
 */
package standin;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

public class StandIns extends ExternalResource {
    public GamesServiceStandIn games;
    public DriveStandIn drive;

    @Override
    protected void before() throws Exception {
        ShadowGoogleAuthUtil.reset();
        games = GamesServiceStandIn.install(RuntimeEnvironment.getApplication());
        drive = DriveStandIn.start();
    }

    @Override
    protected void after() {
        // the library keeps the signed-in account in a singleton that outlives the test
        GoogleSignIn.getClient(RuntimeEnvironment.getApplication(), GoogleSignInOptions.DEFAULT_SIGN_IN).signOut();
        drive.stop();
    }
}
