/*
 * Both factories take the message from StatusCodes.getStatusString. The second also attaches a
 * PendingIntent that a caller can launch to resolve the status.
 */
package gamesapi;

import android.app.PendingIntent;

import com.google.android.gms.common.api.Status;

/**
 * Builds a Status whose message is the code's name.
 */
public final class StatusUtil {
    private StatusUtil() {
    }

    public static Status createStatus(int statusCode) {
        return new Status(statusCode, StatusCodes.getStatusString(statusCode));
    }

    public static Status createStatusWithResolution(int statusCode, PendingIntent resolution) {
        return new Status(statusCode, StatusCodes.getStatusString(statusCode), resolution);
    }
}
