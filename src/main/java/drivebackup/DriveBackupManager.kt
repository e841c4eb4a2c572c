package drivebackup

import android.app.ProgressDialog
import android.content.Context
import android.text.format.DateFormat
import android.util.Log
import android.widget.Toast
import app.review.ReviewRepository
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.api.services.drive.Drive
import com.google.api.services.drive.model.File
import eu.talnetia.publishyourreview.MainActivity
import eu.talnetia.publishyourreview.R
import java.io.FileOutputStream
import java.util.Calendar
import com.google.android.gms.tasks.Task
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.google.api.client.http.javanet.NetHttpTransport
import com.google.api.client.json.gson.GsonFactory

class DriveBackupManager(context: Context, showProgress: Boolean) {
    private var backupTime: String = ""
    val dbManager = ReviewRepository(context)
    val context: Context = context

    // Callback taking a GoogleSignInAccount
    var onAccountFetched: ((GoogleSignInAccount) -> Unit)? = null

    private var drive: DriveService? = null
    var dialog: ProgressDialog? = null
        private set

    init {
        // Initialize ProgressDialog
        dialog = if (showProgress) {
            ProgressDialog(context).apply {
                // Not cancelable, so the dialog stays up until the Drive call ends in dismiss or
                // announceError.
                setCancelable(false)
                setMessage(context.getString(R.string.wait))
            }
        } else {
            null
        }

        // Initialize backupTime from database
        dbManager.open()
        // Kept as the last recorded backup time, and set again by each backup that succeeds, so
        // announceError can write it back if a later upload fails.
        backupTime = dbManager.getStringParameter("PARAMETER_DRIVE_BACKUP_TIME")
        dbManager.close()
    }

    // Passes the signed-in account to the listener and sets up the Drive service
    fun handleSignInResult(googleAccount: GoogleSignInAccount) {
        onAccountFetched?.invoke(googleAccount)
        createDriveService(googleAccount)
    }

    // Restores the database file from the Drive appDataFolder
    fun restoreAppDataFile() {
        dialog?.show()
        listAppDataFiles { files ->
            restoreFromDrive("EU_VOPO_PURE.DB", files) { data ->
                // Save database to the default location
                FileOutputStream(context.getDatabasePath("EU_VOPO_PURE.DB").absolutePath).use { outputStream ->
                    outputStream.write(data)
                }
                dbManager.open()
                // The restored file is opened and upgraded before the UI reloads, so the app never
                // reads it unprocessed.
                dbManager.upgradeDatabase()
                dbManager.close()
                Toast.makeText(context, R.string.restored, Toast.LENGTH_SHORT).show()
                dialog?.dismiss()
                (context as? MainActivity)?.mSynchroFragment?.reloadDriveBackupTime()
            }
        }
    }

    fun restoreFromDrive(fileName: String, files: List<File>, restoreCallback: (ByteArray) -> Unit) {
        val driveFiles = files.filter { it.name == fileName }
        if (driveFiles.isNotEmpty()) {
            // File found in Drive
            drive!!.readFileAsByteArray(driveFiles[0].id).addOnSuccessListener { response ->
                // Notify the callback with file contents
                restoreCallback(response.bytes!!)
            }.addOnFailureListener { exception: Exception? ->
                // Notify with error
                announceError(exception, "ERROR_RESTORE_FILE")
            }
        } else {
            // File not found in Drive
            announceError(type = "ERROR_FILE_NOT_FOUND")
        }
    }

    fun saveFileToDrive(
        silent: Boolean,
        folderId: String,
        fileName: String,
        mimeType: String,
        files: List<File>,
        readSourceFile: () -> java.io.File,
        onSuccess: () -> Unit
    ) {
        // Search for a matching file by name
        val driveFiles = files.filter { it.name == fileName }
        // An existing file with this name is updated in place; only the first match is used when
        // names repeat.
        if (driveFiles.isNotEmpty()) {
            // Matching file found in Drive
            val fileId = driveFiles[0].id
            // Only success is handled here; saveFileContent already reports failures through
            // announceError.
            saveFileContent(fileName, mimeType, fileId, readSourceFile)?.addOnSuccessListener {
                onBackupSaved(silent, onSuccess)
            }
        } else {
            // No matching file found
            createFile(fileName, mimeType, folderId) { newFileId ->
                saveFileContent(fileName, mimeType, newFileId, readSourceFile)?.addOnSuccessListener {
                    onBackupSaved(silent, onSuccess)
                }
            }
        }
    }

    fun saveOrUpdateAppDataFile(silent: Boolean) {
        if (!silent) {
            this.dialog?.show()
        }

        // Save backup time to DB
        dbManager.open()
        val currentTime = Calendar.getInstance().time
        val dateFormat = DateFormat.getDateFormat(context)
        val timeFormat = DateFormat.getTimeFormat(context)
        // Date and time use the device's locale formats, joined by one space.
        val newBackupTime = dateFormat.format(currentTime) + " " + timeFormat.format(currentTime)
        // Stored before the upload starts; if any Drive step fails, announceError restores the
        // previous value from backupTime.
        dbManager.updateStringParameter("PARAMETER_DRIVE_BACKUP_TIME", newBackupTime)
        dbManager.close()

        // Upload file to Drive
        listAppDataFiles { files ->
            saveFileToDrive(
                silent,
                "appDataFolder",
                "EU_VOPO_PURE.DB",
                "application/octet-stream",
                files,
                { java.io.File(context.getDatabasePath("EU_VOPO_PURE.DB").absolutePath) },
                {
                    backupTime = newBackupTime
                    // Silent saves never showed the dialog, so there is nothing to dismiss.
                    if (!silent) {
                        this.dialog?.dismiss()
                        (context as? MainActivity)?.mSynchroFragment?.reloadDriveBackupTime()
                    }
                }
            )
        }
    }

    fun saveSilently() {
        val account = GoogleSignIn.getLastSignedInAccount(context)
        // Runs only when an account is already signed in; no dialog is shown and no success toast
        // appears.
        if (account != null) {
            createDriveService(account)
            saveOrUpdateAppDataFile(true)
        }
    }

    private fun createDriveService(account: GoogleSignInAccount) {
        // Use the authenticated account to sign in to the Drive service
        val credential = GoogleAccountCredential.usingOAuth2(
            context, setOf(
                "https://www.googleapis.com/auth/drive.file",
                "https://www.googleapis.com/auth/drive.appdata"
            )
        )
        credential.selectedAccount = account.account
        val googleDriveService = Drive.Builder(
            NetHttpTransport(),
            GsonFactory.getDefaultInstance(), credential
        ).setRootUrl(System.getProperty(ROOT_URL_SETTING, Drive.DEFAULT_ROOT_URL))
            .setApplicationName("Races Results").build()

        // Wraps the Drive client for the file operations used here
        this.drive = DriveService(googleDriveService)
    }

    // Creates an empty file on Google Drive
    private fun createFile(fileName: String, mimeType: String, folderId: String, callback: (String) -> Unit) {
        // Without a Drive service nothing runs and the callback is never invoked.
        drive?.let { driveService ->
            driveService.createFile(fileName, mimeType, folderId)
                .addOnSuccessListener { fileId ->
                    // Notify the callback with the created file's ID
                    callback(fileId)
                }
                .addOnFailureListener { exception ->
                    // Handle the failure
                    announceError(exception, "ERROR_SAVE_FILE")
                }
        }
    }

    // Retrieves all files in the appDataFolder
    private fun fetchAppDataFiles(callback: (List<File>) -> Unit) {
        // Without a Drive service nothing runs and the callback is never invoked.
        drive?.let { driveService ->
            driveService.queryAppDataFiles()
                .addOnSuccessListener { fileList ->
                    // Notify the callback with the list of files
                    callback(fileList.files)
                }
                .addOnFailureListener { exception ->
                    // Handle the failure
                    announceError(exception, "ERROR_READ_FILE")
                }
        }
    }

    // Utility to list files
    private fun listAppDataFiles(callback: (List<File>) -> Unit) {
        fetchAppDataFiles { files ->
            callback(files)
        }
    }

    private fun saveFileContent(
        fileName: String,
        mimeType: String,
        fileId: String,
        readSourceFile: () -> java.io.File
    ): Task<Void>? {
        // readSourceFile is called only when a Drive service exists, so the local file is read
        // after listing succeeds. A null result means no service was created, and no callback
        // runs.
        return drive?.saveFile(fileId, fileName, mimeType, readSourceFile())?.addOnFailureListener { exception: Exception? ->
            // Report failure
            announceError(exception, "ERROR_SAVE_FILE")
        }
    }

    private fun onBackupSaved(silent: Boolean, onSuccess: () -> Unit) {
        // The toast needs both a non-silent save and a MainActivity context.
        if (!silent && context is MainActivity) {
            Toast.makeText(context, R.string.backed_up, Toast.LENGTH_SHORT).show()
        }
        onSuccess()
    }

    fun announceError(e: Exception? = null, type: String = "Unknown") {
        Log.e("DriveBackup", type, e)
        dbManager.open()
        dbManager.updateStringParameter("PARAMETER_DRIVE_BACKUP_TIME", backupTime)
        dbManager.close()
        // The dialog is hidden rather than dismissed, so it can be shown again.
        dialog?.hide()
        // Any type not listed falls back to the generic failure message.
        val messageResId = when (type) {
            "ERROR_SIGN_IN" -> R.string.err_author
            "ERROR_RESTORE_FILE" -> R.string.sign_in_failed
            "ERROR_FILE_NOT_FOUND" -> R.string.failed_not_found
            "ERROR_READ_FILE" -> R.string.failed_read_file
            "ERROR_SAVE_FILE" -> R.string.failed_save_file
            else -> R.string.failed_toast
        }
        Toast.makeText(context, messageResId, Toast.LENGTH_LONG).show()
    }

    companion object {
        /** System property naming the Drive server's root URL; Google's own when it is not set. */
        const val ROOT_URL_SETTING = "drive.root.url"
    }
}
