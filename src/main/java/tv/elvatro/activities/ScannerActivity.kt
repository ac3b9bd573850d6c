/*
 * Scans QR codes with the camera and hands each decoded text to a ListImporter. handleResult
 * resolves the text as a media URL when a resolver recognises it, and otherwise wraps it as base64
 * data. The importer's onLoaded or onError callback resumes the camera preview so scanning
 * continues. The camera starts in onStart once permission is granted and stops in onPause, and the
 * current importer is disposed in onDestroy.
 */
package tv.elvatro.activities

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import me.dm7.barcodescanner.zxing.ZXingScannerView
import st.lowlevel.framework.extensions.encodeBase64String
import st.lowlevel.framework.extensions.toUri
import tv.elvatro.resolver2.MediaResolvers
import tv.elvatro.datasource.handler.Base64DataSource
import tv.elvatro.importer2.ImportPresenter
import tv.elvatro.models.Wiselists
import tv.elvatro.sharing.ListImporter

class ScannerActivity : FragmentActivity(), ZXingScannerView.ResultHandler, ImportPresenter.Callback {

    override fun handleResult(rawResult: Result) {
        val result = rawResult.text
        // A URL the resolvers recognise takes priority; otherwise the code's text is imported
        // as base64 data.
        val parent = MediaResolvers.resolveUrl(this, result) ?: createResultFromRaw(rawResult)
        resultHandler = ListImporter(this).apply {
            setCallback(this@ScannerActivity)
            load(parent)
        }
    }

    private fun createResultFromRaw(rawResult: Result): Base64DataSource {
        // The decoded text is turned into bytes, base64-encoded and prefixed with "base64:" to
        // form the URI that Base64DataSource reads.
        val encodedString = rawResult.text.toByteArray().encodeBase64String()
        return Base64DataSource(this, "base64:$encodedString".toUri())
    }

    /**
     * Stopping before starting lets this be called while the camera is already running, for
     * example after permission is granted.
     */
    fun restartCamera() {
        scannerView.stopCamera()
        scannerView.startCamera()
    }

    fun closeScanner() {
        finish()
    }

    override fun onError() {
        scannerView.resumeCameraPreview(this)
    }

    override fun onLoaded(lists: Wiselists) {
        scannerView.resumeCameraPreview(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(scannerView)
    }

    override fun onDestroy() {
        super.onDestroy()
        resultHandler?.dispose()
    }

    override fun onPause() {
        super.onPause()
        scannerView.stopCamera()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards to the two-argument extension, which starts the camera or closes the scanner
        // when the request code is the camera one.
        onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun onStart() {
        super.onStart()
        scannerView.apply {
            setAutoFocus(true)
            setFormats(ScannerActivity.formats)
            setResultHandler(this@ScannerActivity)
        }
        startCameraWithPermissionCheck()
    }

    companion object {
        private val formats = listOf(BarcodeFormat.QR_CODE)
    }

    private var resultHandler: ImportPresenter? = null
    private val scannerView by lazy { ZXingScannerView(this) }
}
