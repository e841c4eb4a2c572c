/*
 * Holds the gravity fixed at create() and the view last set for popups. The window token is read
 * from that view on every call, so attaching or detaching the view changes the token with no
 * update needed here. getPopupBundle builds a fresh gravity bundle, and getPopupInfo adds the
 * token to one. showPendingPopups passes both to the client only once a token exists, so
 * setPopupView must come first and the view must be attached to a window.
 */
package games.client;

import android.os.Bundle;
import android.os.IBinder;
import android.view.View;

/**
 * Tells the games service where its popups go: the window of the view set for popups, with the
 * gravity from the client settings.
 */
final class PopupManager {
    private final GamesGmsClient client;
    private final int gravity;
    /**
     * Null until setPopupView is called; a later call simply replaces it.
     */
    private View popupView;

    private PopupManager(GamesGmsClient client, int gravity) {
        this.client = client;
        this.gravity = gravity;
    }

    static PopupManager create(GamesGmsClient client, int gravity) {
        return new PopupManager(client, gravity);
    }

    void setPopupView(View view) {
        popupView = view;
    }

    /** Null until a view for popups is attached to a window. */
    IBinder getWindowToken() {
        // View.getWindowToken also gives null while the view is detached, so both cases read as
        // "no window".
        return popupView == null ? null : popupView.getWindowToken();
    }

    Bundle getPopupBundle() {
        // A new bundle on each call, so the token that getPopupInfo adds never carries over into
        // later bundles.
        Bundle bundle = new Bundle();
        bundle.putInt("gravity", gravity);
        return bundle;
    }

    Bundle getPopupInfo() {
        Bundle info = getPopupBundle();
        info.putBinder("windowToken", getWindowToken());
        return info;
    }

    /** Hands the popup window to the service, which then shows what it held back. */
    void showPendingPopups() {
        // Without a window nothing is sent or queued. A later call, made after the view is
        // attached, does the sending.
        if (getWindowToken() != null) {
            client.sendBinderArgs(getWindowToken(), getPopupBundle());
        }
    }
}
