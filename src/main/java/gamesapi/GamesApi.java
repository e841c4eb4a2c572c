/*
 * Holds one connection's options and flattens them into the Bundle the service reads. Only the
 * account differs between Options instances.
 */
package gamesapi;

import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

/**
 * Settings of a Play Games connection.
 */
public final class GamesApi {
    private GamesApi() {
    }

    public static final class Options {
        /**
         * Final fields set where they are declared, so no constructor can change them: every
         * Options sends headless false, popups enabled and signInMode 0.
         */
        public final boolean headless = false;
        public final boolean popupsDisabled = false;
        /** 1 connects without asking for sign-in. */
        public final int signInMode = 0;
        public final GoogleSignInAccount signInAccount;

        public Options(GoogleSignInAccount signInAccount) {
            this.signInAccount = signInAccount;
        }

        /** The options as the service reads them from the connection request. */
        public Bundle toBundle() {
            Bundle bundle = new Bundle();
            bundle.putBoolean("headless", headless);
            bundle.putBoolean("popupsDisabled", popupsDisabled);
            bundle.putInt("signInMode", signInMode);
            // GoogleSignInAccount is Parcelable, so it goes into the bundle as it is; a null
            // account is stored as a null entry.
            bundle.putParcelable("signInAccount", signInAccount);
            return bundle;
        }
    }
}
