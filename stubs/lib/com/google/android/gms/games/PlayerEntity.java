/*
 * Stand-in for play-services-games' PlayerEntity, which no registry serves here: the connection bundle of
 * the Play Games service carries one, and GamesGmsClient reads it back. Compiled with the app's
 * sources, never packaged with it.
 */
package com.google.android.gms.games;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds only a player ID, unlike play-services-games' PlayerEntity, which implements Player with
 * the full player details.
 */
public class PlayerEntity implements Parcelable {
    private final String playerId;

    public PlayerEntity(String playerId) {
        this.playerId = playerId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(playerId);
    }

    public static final Creator<PlayerEntity> CREATOR = new Creator<PlayerEntity>() {
        @Override
        public PlayerEntity createFromParcel(Parcel in) {
            return new PlayerEntity(in.readString());
        }

        @Override
        public PlayerEntity[] newArray(int size) {
            return new PlayerEntity[size];
        }
    };
}
