/*
 * Names the status codes as constants and maps each code back to its name for messages. toStatus
 * goes through StatusUtil, which calls getStatusString again for the message. getStatusString
 * calls nothing back, so the two classes never loop.
 */
package gamesapi;

import com.google.android.gms.common.api.Status;

/**
 * The Play Games status codes that the service answers with.
 */
public final class StatusCodes {
    public static final int STATUS_OK = 0;
    public static final int STATUS_ACHIEVEMENT_UNLOCK_FAILURE = 3000;
    public static final int STATUS_ACHIEVEMENT_UNKNOWN = 3001;
    public static final int STATUS_ACHIEVEMENT_NOT_INCREMENTAL = 3002;
    public static final int STATUS_ACHIEVEMENT_UNLOCKED = 3003;

    private StatusCodes() {
    }

    public static Status toStatus(int statusCode) {
        return StatusUtil.createStatus(statusCode);
    }

    public static String getStatusString(int statusCode) {
        switch (statusCode) {
            case STATUS_OK:
                return "STATUS_OK";
            case STATUS_ACHIEVEMENT_UNLOCK_FAILURE:
                return "STATUS_ACHIEVEMENT_UNLOCK_FAILURE";
            case STATUS_ACHIEVEMENT_UNKNOWN:
                return "STATUS_ACHIEVEMENT_UNKNOWN";
            case STATUS_ACHIEVEMENT_NOT_INCREMENTAL:
                return "STATUS_ACHIEVEMENT_NOT_INCREMENTAL";
            case STATUS_ACHIEVEMENT_UNLOCKED:
                return "STATUS_ACHIEVEMENT_UNLOCKED";
            default:
                // Any other code keeps its number in the text; for example, 42 gives "unknown
                // status code: 42".
                return "unknown status code: " + statusCode;
        }
    }
}
