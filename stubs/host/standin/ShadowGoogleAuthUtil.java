/*
 * Stand-in for Google Play services' token service. GoogleAccountCredential (google-api-client-
 * android) asks GoogleAuthUtil for an OAuth token; Play services isn't here, so this shadow hands
 * out one token per account and scope, and a fresh one after the caller clears it (as after a
 * 401). The Drive stand-in accepts exactly the tokens that are current here.
 */
package standin;

import android.accounts.Account;
import android.content.Context;

import com.google.android.gms.auth.GoogleAuthUtil;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GoogleAuthUtil.class)
public class ShadowGoogleAuthUtil {
    private static final Map<String, String> TOKENS = new HashMap<>();
    private static int issued;

    /** Forgets every token; call it before each run, since a shadow's state outlives one test. */
    public static synchronized void reset() {
        TOKENS.clear();
    }

    public static synchronized boolean isCurrent(String token) {
        return TOKENS.containsValue(token);
    }

    @Implementation
    public static synchronized String getToken(Context context, String accountName, String scope) {
        // Never throws and needs no account on the device, unlike GoogleAuthUtil, which can throw
        // GoogleAuthException or UserRecoverableAuthException.
        return TOKENS.computeIfAbsent(accountName + " " + scope, key -> "token-" + (++issued) + "-" + accountName);
    }

    @Implementation
    public static String getToken(Context context, Account account, String scope) {
        return getToken(context, account.name, scope);
    }

    @Implementation
    public static synchronized void clearToken(Context context, String token) {
        TOKENS.values().remove(token);
    }
}
