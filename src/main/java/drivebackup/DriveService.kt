/*
 * Wraps a Drive client so that each call runs on one background thread and returns a Task. Because
 * the executor has a single thread, queued calls never overlap and run in the order they were
 * submitted. Each method builds its request, executes it and turns the response into the Task's
 * result. Any exception thrown by the request fails that Task.
 */
package drivebackup

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.api.client.http.FileContent
import com.google.api.services.drive.Drive
import com.google.api.services.drive.model.File
import com.google.api.services.drive.model.FileList
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * Runs each Drive call off the main thread and hands its outcome back as a Task, whose listeners
 * then run on the main thread.
 */
class DriveService(private val drive: Drive) {
    /**
     * One thread serves the service's whole lifetime. A slow upload therefore delays any list or
     * download queued after it.
     */
    private val executor: Executor = Executors.newSingleThreadExecutor()

    /** The bytes of a downloaded file. */
    class FileBytes(val bytes: ByteArray?)

    /** Creates an empty file in the given folder and returns its id. */
    fun createFile(fileName: String, mimeType: String, folderId: String): Task<String> = Tasks.call(executor) {
        val metadata = File().setName(fileName).setMimeType(mimeType).setParents(listOf(folderId))
        // setFields("id") asks Drive for just the new file's id, which then becomes the Task's
        // result.
        drive.files().create(metadata).setFields("id").execute().id
    }

    /** Lists the files of the app's hidden appDataFolder. */
    fun queryAppDataFiles(): Task<FileList> = Tasks.call(executor) {
        // Only each file's id and name come back, which is enough for callers to match a file by
        // name and then act on it by id.
        drive.files().list().setSpaces("appDataFolder").setFields("files(id, name)").execute()
    }

    /** Replaces the content of the file with the given id by the local file's bytes. */
    fun saveFile(fileId: String, fileName: String, mimeType: String, content: java.io.File): Task<Void> =
        Tasks.call(executor) {
            drive.files().update(fileId, File().setName(fileName), FileContent(mimeType, content)).execute()
            // The callable has to return a value, and a Task<Void> completes with null.
            null
        }

    fun readFileAsByteArray(fileId: String): Task<FileBytes> = Tasks.call(executor) {
        // use closes the download stream even if reading fails. The whole file is read into memory
        // before the Task completes.
        drive.files().get(fileId).executeMediaAsInputStream().use { FileBytes(it.readBytes()) }
    }
}
