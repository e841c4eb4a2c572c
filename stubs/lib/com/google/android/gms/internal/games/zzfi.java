/*
 * Stand-in for play-services-games' internal popup-context holder, which no registry serves here:
 * GamesGmsClient wraps its popup information in one and hands it to the games service.
 * Compiled with the app's sources, never packaged with it.
 */
package com.google.android.gms.internal.games;

import android.os.Bundle;

public class zzfi {
    private final Bundle popupInfo;

    public zzfi(Bundle popupInfo) {
        this.popupInfo = popupInfo;
    }
}
