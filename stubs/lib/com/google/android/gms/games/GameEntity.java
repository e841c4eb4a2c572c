/*
 * Stand-in for play-services-games' GameEntity, which no registry serves here: the connection bundle of
 * the Play Games service carries one, and GamesGmsClient reads it back. Compiled with the app's
 * sources, never packaged with it.
 */
package com.google.android.gms.games;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds only a game ID, unlike play-services-games' GameEntity, which implements Game with the
 * full game details.
 */
public class GameEntity implements Parcelable {
    private final String gameId;

    public GameEntity(String gameId) {
        this.gameId = gameId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(gameId);
    }

    public static final Creator<GameEntity> CREATOR = new Creator<GameEntity>() {
        @Override
        public GameEntity createFromParcel(Parcel in) {
            return new GameEntity(in.readString());
        }

        @Override
        public GameEntity[] newArray(int size) {
            return new GameEntity[size];
        }
    };
}
