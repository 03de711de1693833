/*
 * Keeps a check-in code and its QR image usable for 90 minutes after they are saved. The code and
 * its save time share one private shared-preferences file, and reading the code after the window
 * clears that file and returns an empty string. Images are PNG files named by their save epoch
 * second. Reading an image returns the first unexpired file and deletes any expired files it
 * passes along the way.
 */
package mb.android.kits.sccrm.service

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory

import java.io.File
import java.io.FileOutputStream

import javax.inject.Inject

import mb.android.kits.sccrm.SimpleChurchApplication

import net.glxn.qrgen.android.QRCode
import net.glxn.qrgen.core.image.ImageType

import org.threeten.bp.Instant
import org.threeten.bp.temporal.ChronoUnit

class QrCodeService {

    @Inject lateinit var context: Application
    /**
     * Injection runs at construction, so context is set before any method uses it.
     */
    init {
        SimpleChurchApplication.netComponent.inject(this)
    }

    // A stored code stays valid for 90 minutes after it was saved
    fun hasStoredCodeWithinTimeLimit(): Boolean {
        // When nothing was saved this is 0, so the window ended 90 minutes after the epoch and the
        // result is false.
        val storedTime = getTimeStoredFromSharedPrefs()
        val expirationInstant = Instant.ofEpochSecond(storedTime).plus(90L, ChronoUnit.MINUTES)

        return expirationInstant > Instant.now()
    }
    /**
     * This goes through getCodeFromSharedPrefs, so checking it can also clear an expired code.
     */
    fun hasStoredCode() : Boolean = getCodeFromSharedPrefs().isNotEmpty()

    fun getCodeFromSharedPrefs(): String {
        return if (hasStoredCodeWithinTimeLimit()) {
            context.getSharedPreferences(
                    "mb.android.kits.sccrm.qrcode.storeselfcheckin",
                    Context.MODE_PRIVATE
            ).getString("PREF_CODE", "") ?: ""
        } else {
            // Clearing removes the code and its time together.
            clearCodeSharedPrefs()
            ""
        }
    }
    fun getTimeStoredFromSharedPrefs(): Long {
        return context.getSharedPreferences(
                "mb.android.kits.sccrm.qrcode.storeselfcheckin",
                Context.MODE_PRIVATE
        ).getLong("PREF_TIME_STORED", 0)
    }
    fun saveCodeToSharedPrefs(code: String) {
        context.getSharedPreferences(
                "mb.android.kits.sccrm.qrcode.storeselfcheckin",
                Context.MODE_PRIVATE
        ).edit()
                .putLong("PREF_TIME_STORED", Instant.now().epochSecond)
                .putString("PREF_CODE", code).commit()
    }

    fun clearCodeSharedPrefs() {
        context.getSharedPreferences(
                "mb.android.kits.sccrm.qrcode.storeselfcheckin",
                Context.MODE_PRIVATE
        ).edit().clear().apply()
    }

    // Image files are named after the epoch second they were stored at
    fun getQrCodeImageCodeOrNull() : Bitmap? {
        val folder = getFolder()
        if (folder.isDirectory) {
            // listFiles has no set order, so if several files are unexpired, any one of them may
            // be returned.
            val listOfFiles: Array<File> = folder.listFiles()
            for (file in listOfFiles) {
                val storedTime = file.name
                // For example, a file named 1000 expires at 1000 + 5400 = 6400 seconds.
                val expirationInstant = Instant.ofEpochSecond(storedTime.toLong()).plus(90L, ChronoUnit.MINUTES)

                if (expirationInstant > Instant.now()) {
                    // Returning here ends the scan, so expired files later in the list stay until
                    // the next call.
                    return BitmapFactory.decodeFile(file.path)
                } else {
                    deleteAnyPreexistingImages(file)
                }
            }
        }
        return null
    }
    private fun getFolder() = File("${context.filesDir}$QR_CODE_IMAGE_PATH")

    fun createAndStoreQrCodeImage(qrCodeMessage: String) : Bitmap {
        val qrCodeImage =
                QRCode.from(qrCodeMessage)
                .to(ImageType.JPG)
                .withSize(400,400)
                .bitmap()

        saveImage(qrCodeImage)

        return qrCodeImage
    }
    private fun saveImage(qrCodeImage: Bitmap) {
        val kitsFolderPath = "${context.filesDir}$QR_CODE_IMAGE_PATH"
        // Two saves in the same second get the same name, and the later one overwrites the
        // earlier.
        val fileName = Instant.now().epochSecond
        File(kitsFolderPath).mkdir()
        val mFile = File(kitsFolderPath, fileName.toString())
        val out = FileOutputStream(mFile)
        qrCodeImage.compress(Bitmap.CompressFormat.PNG, 100, out)
        out.flush()
        out.close()
    }

    /**
     * The default is the whole folder. Children are deleted first because File.delete fails on a
     * directory that is not empty.
     */
    fun deleteAnyPreexistingImages(file: File = getFolder()) {
        if (file.isDirectory) {
            for (child in file.listFiles()) deleteAnyPreexistingImages(child);
        }
        file.delete()
    }

    companion object {
        /**
         * getFolder and saveImage both use this, so reads and writes build the same path.
         */
        const val QR_CODE_IMAGE_PATH = "qr_code"
    }
}
