/*
 * Shows a check-in QR code built from the code that QrCodeService keeps in shared preferences, and
 * closes at once if no stored code is within the time limit. On create it first displays any image
 * already saved under the app's files folder. It then renders a fresh 700x700 code, replaces the
 * saved image with it, and shows it. The Next button hands control to StationCheckInViewModel,
 * whose stationsViewState emissions decide whether the screen closes, reports an error or moves on
 * to the badge screen. viewModel is lateinit, so setupViewModel has to run before the button can
 * be tapped.
 */
package com.norrevex.genesisapp.sccrm.qrcode

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProviders
import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.analytics.AnalyticsEvent
import com.norrevex.genesisapp.analytics.MbaTypes
import com.norrevex.genesisapp.demo.activities.ExitActivity
import com.norrevex.genesisapp.helpers.Constants
import com.norrevex.genesisapp.helpers.Logging
import com.norrevex.genesisapp.sccrm.checkin.CheckInCompleteActivity
import com.norrevex.genesisapp.sccrm.checkin.PeopleSelectActivity
import com.norrevex.genesisapp.shared.GenesisBaseActivity
import mb.android.kits.sccrm.checkin.CurrentCheckinManager
import mb.android.kits.sccrm.checkin.viewModels.StationCheckInViewModel
import mb.android.kits.sccrm.checkin.viewStates.StationsViewState
import mb.android.kits.sccrm.service.QrCodeService
import net.glxn.qrgen.android.QRCode
import net.glxn.qrgen.core.image.ImageType
import org.threeten.bp.Instant
import java.io.File
import java.io.FileOutputStream

class QRCodeActivity : GenesisBaseActivity(), GestureDetector.OnGestureListener {
    companion object {
        /**
         * Extra key under which showPeopleSelectCheckin passes true to PeopleSelectActivity.
         */
        const val NAVIGATED_FROM_QR_CODE_SCREEN = "CAME_FROM_QR_CODE_SCREEN"
        /**
         * Appended to the string form of filesDir to build the folder path that showSampleCode
         * reads and saveImage clears and rewrites.
         */
        const val QR_CODE_IMAGE_PATH = "qr_code"
    }

    private var mDetector: GestureDetector? = null
    private lateinit var viewModel: StationCheckInViewModel
    /**
     * Used both as the log tag in showError and as the screen name sent to trackScreenView.
     */
    var SCREEN_NAME = "SCCRM - Checkin QR Code"

    /**
     * The observer is bound to this activity's lifecycle, so LiveData delivers states only while
     * the screen is active and stops when it is destroyed.
     */
    private fun setupViewModel() {
        viewModel = ViewModelProviders.of(this).get(StationCheckInViewModel::class.java)
        viewModel.stationsViewState.observe(
            this
        ) { newState -> viewStateChanged(newState) }
    }

    /**
     * The authFailure flag from the error state is handed to the base class's
     * handleAuthenticatedResponse, which decides how an unauthenticated response is handled.
     */
    private fun showError(message: String, unAuthenticated: Boolean) {
        Log.d(SCREEN_NAME, "Error in response")
        Logging.i("Error message: $message")
        handleAuthenticatedResponse(unAuthenticated)
    }

    /**
     * Forwards the same three config extras as the other launches, then finishes so the QR screen
     * is not left on the back stack.
     */
    protected fun showBadgeScreen() {
        val intent = Intent(this@QRCodeActivity, CheckInCompleteActivity::class.java)
        intent.putExtra(Constants.argAppConfig, configObject)
        intent.putExtra(Constants.argCurrentModuleConfig, currentModule)
        intent.putExtra(Constants.argCurrentMenuConfig, currentMenuObject)
        startActivity(intent)
        finish()
    }

    /**
     * StationsRetrieveInProgress and StationsReturned are ignored here. LoadQRCodeScreen closes
     * this screen rather than reloading it, and any other state, null included, also closes it.
     */
    private fun viewStateChanged(newState: StationsViewState?) {
        when (newState) {
            is StationsViewState.StationsRetrieveInProgress -> {
            }
            is StationsViewState.ShowError -> {
                showError(newState.message, newState.authFailure)
            }
            is StationsViewState.StationsReturned -> {
            }
            is StationsViewState.LoadQRCodeScreen -> {
                closeScreen()
            }
            is StationsViewState.LoadBadgeScreen -> {
                showBadgeScreen()
            }
            else -> {
                closeScreen()
            }
        }
    }

    private fun closeScreen() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sccrm_qrcode)
        // This check runs before any setup, so without a valid stored code the view model, the
        // image and the listeners are never set up.
        if (!QrCodeService().hasStoredCodeWithinTimeLimit()) {
            finish()
            return
        }
        setupViewModel()

        // The saved image is shown first, then createSampleQRCode replaces it with a newly
        // rendered code and overwrites the saved file.
        showSampleCode()

        createSampleQRCode()

        themeUI()

        demoAppSetup()

        findViewById<Button>(R.id.nextBtn).setOnClickListener {
            // The outcome comes back through viewStateChanged and is not returned here.
            viewModel.handleActiveQRCodeOrActiveCheckedIns()
        }
        findViewById<TextView>(R.id.editSelections).setOnClickListener { showPeopleSelectCheckin() }


    }

    /**
     * Launches the selection screen only when CurrentCheckinManager has a station. finish() runs
     * in either case, so with no station the screen simply closes.
     */
    private fun showPeopleSelectCheckin() {
        val intent = Intent(this@QRCodeActivity, PeopleSelectActivity::class.java)
        intent.putExtra(Constants.argAppConfig, configObject)
        intent.putExtra(Constants.argCurrentModuleConfig, currentModule)
        intent.putExtra(Constants.argCurrentMenuConfig, currentMenuObject)
        intent.putExtra(Constants.argCurrentMenuConfig, currentMenuObject)
        intent.putExtra(NAVIGATED_FROM_QR_CODE_SCREEN, true)
        val station = CurrentCheckinManager.getStation()
        if (station != null) {
            intent.putExtra("com.norrevex.genesisapp.sccrm.Station", station)
            startActivityForResult(intent, checkInRequestCode)
        }

        finish()
    }

    private fun themeUI() {
        // The light theme uses plain white; otherwise the base class applies its own background
        // color to the parent layout.
        if (isLightTheme) {
            findViewById<ConstraintLayout>(R.id.layout_parent).setBackgroundColor(Color.WHITE)
        } else {
            setBackgroundColor(findViewById(R.id.layout_parent))
        }

        setPrimaryTextColor(findViewById(R.id.qrtitle))
        setSecondaryTextColor(findViewById(R.id.qrdescription))
        findViewById<Button>(R.id.nextBtn).setTextColor(secondaryTextColor)
        findViewById<TextView>(R.id.editSelections).setTextColor(colorAction)

    }

    /**
     * Each file in the folder is decoded and set in turn, so with several files the last one
     * listed stays on screen.
     */
    private fun showSampleCode() {
        val path = filesDir.toString() + QR_CODE_IMAGE_PATH
        val directory = File(path)
        if (directory.isDirectory) {
            val files = directory.listFiles()
            for (file in files) {
                val codeImage = BitmapFactory.decodeFile(file.path)
                findViewById<ImageView>(R.id.qrCodeImage).setImageBitmap(codeImage)
            }
        }
    }

    private fun createSampleQRCode() {
        // The content is scannableCode(), so a stored code X yields the text "qr_checkin:X". The
        // resulting bitmap is shown directly, and saveImage stores it as a PNG.
        val qrCodeImage =
            QRCode.from(scannableCode()).to(ImageType.JPG).withSize(700, 700).bitmap()
        saveImage(qrCodeImage)
        findViewById<ImageView>(R.id.qrCodeImage).setImageBitmap(qrCodeImage)
    }

    private fun scannableCode(): String {
        return "qr_checkin:" +
                QrCodeService().getCodeFromSharedPrefs()
    }

    /**
     * Every entry in the folder is deleted recursively before writing. mkdir has no effect when
     * the folder already exists. The new file is named after the current epoch second, so only the
     * latest image remains.
     */
    private fun saveImage(qrCodeImage: Bitmap) {
        // remove old image
        val path = filesDir.toString() + QR_CODE_IMAGE_PATH
        val directory = File(path)
        if (directory.isDirectory) {
            val files = directory.listFiles()
            for (file in files) {
                deleteAnyPreexistingImages(file)
            }
        }
        val timestamp = Instant.now().epochSecond
        directory.mkdir()

        val file = File(path, timestamp.toString())

        val fileOutputStream = FileOutputStream(file)
        // PNG is lossless, so the quality value of 100 has no effect on the output.
        qrCodeImage.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)
        fileOutputStream.flush()
        fileOutputStream.close()
    }

    /**
     * Deletes depth-first, children before the parent, because File.delete cannot remove a
     * directory that still has contents.
     */
    private fun deleteAnyPreexistingImages(file: File) {
        if (file.isDirectory) {
            val files = file.listFiles()
            for (aFile in files) {
                deleteAnyPreexistingImages(aFile)
            }
        }
        file.delete()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this screen logs another page view.
        this.logAnalyticsForScreen()
    }

    /**
     * Any exception from analytics is caught and logged so that a tracking failure cannot crash
     * the screen.
     */
    private fun logAnalyticsForScreen() {
        try {
            AnalyticsEvent.logPageView(MbaTypes.EventNames.CHECKIN_QRCODE)
            trackScreenView(SCREEN_NAME)
        } catch (e: Exception) {
            Logging.logException(e)
        }
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        return super.dispatchTouchEvent(event)
    }

    /**
     * Launch the exit dialog
     */
    private fun exitDialog() {
        startActivity(Intent(this, ExitActivity::class.java))
    }

    /**
     * Empty hook that onCreate calls after theming.
     */
    internal fun demoAppSetup() {

    }

    /**
     * Each gesture callback either returns false, leaving the event unconsumed, or does nothing.
     */
    override fun onDown(event: MotionEvent): Boolean {
        return false
    }

    override fun onFling(
        event1: MotionEvent, event2: MotionEvent,
        velocityX: Float, velocityY: Float
    ): Boolean {
        return false
    }

    override fun onLongPress(event: MotionEvent) {
    }

    override fun onScroll(
        event1: MotionEvent, event2: MotionEvent, distanceX: Float,
        distanceY: Float
    ): Boolean {
        return false
    }

    override fun onShowPress(event: MotionEvent) {
    }

    override fun onSingleTapUp(event: MotionEvent): Boolean {
        return false
    }


}
