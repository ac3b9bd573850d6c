/*
 * Checks the QR import path end to end. The main screen's add button opens a sheet, its scan entry
 * starts ScannerActivity, and a synthetic camera frame fed straight into the ZXing view imports
 * either a list's file URI or the list text itself. Each test clears the lists folder and declares
 * a camera feature first. Camera permission is granted or denied per test, and a denied request
 * must finish the scanner.
 */
package tv.elvatro.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.ViewGroup;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import tv.elvatro.Launcher;
import tv.elvatro.R;
import tv.elvatro.activities.MainActivity;
import tv.elvatro.activities.ScannerActivity;

/** The QR scanner, opened from the lists sheet; a camera frame carrying a list URL imports it. */
@RunWith(RobolectricTestRunner.class)
public class ScannerTest {

    @Before
    public void camera() {
        Lists.clear();
        // Declares a camera on the shadow package manager, so a hasSystemFeature check for it
        // returns true in these tests.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
    }

    private ActivityController<ScannerActivity> openScanner() {
        MainActivity main = Lists.main(null);
        main.findViewById(R.id.floatButton).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // The sheet is the latest dialog; the click climbs from the matching text to its nearest
        // clickable parent and returns false, failing here, if no entry reads the scan label.
        assertTrue(Lists.click(Lists.dialog(), main.getString(R.string.scan_qr), false));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ScannerActivity.class.getName(), next.getComponent().getClassName());
        // The scanner is built from the very intent the sheet started, so it gets the extras the
        // app sends.
        return Robolectric.buildActivity(ScannerActivity.class, next).setup();
    }

    /** A camera frame's luminance plane showing text as a QR code. */
    private static byte[] frame(String text, int size) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
        byte[] luminance = new byte[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                // QRCodeWriter draws the code into a size-by-size matrix; each set module becomes
                // 0 (black) and each clear one 255 (white), row by row at y * size + x, the layout
                // of a preview frame's luminance plane. For size 300 the array holds 90 000 bytes.
                luminance[y * size + x] = (byte) (matrix.get(x, y) ? 0 : 255);
            }
        }
        return luminance;
    }

    @Test
    public void qrFrameWithAListUrlImportsIt() throws Exception {
        File source = File.createTempFile("Scanned", ".m3u");
        java.nio.file.Files.write(source.toPath(), ImportTest.M3U.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ScannerActivity scanner = openScanner().get();
        ZXingScannerView view = (ZXingScannerView) ((ViewGroup) scanner.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(view.onPreviewFrame(frame(android.net.Uri.fromFile(source).toString(), 300), 300, 300));
        assertTrue(Launcher.await(() -> ShadowToast.getLatestToast() != null));
        assertEquals(scanner.getString(tv.elvatro.common.R.string.import_success), ShadowToast.getTextOfLatestToast());
        assertTrue(new File(Lists.folder(), source.getName()).isFile());
    }

    @Test
    public void qrFrameWithListTextImportsIt() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ScannerActivity scanner = openScanner().get();
        ZXingScannerView view = (ZXingScannerView) ((ViewGroup) scanner.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(view.onPreviewFrame(frame(ImportTest.M3U, 300), 300, 300));
        assertTrue(Launcher.await(() -> ShadowToast.getLatestToast() != null));
        assertEquals(scanner.getString(tv.elvatro.common.R.string.import_success), ShadowToast.getTextOfLatestToast());
        // List text has no file name to look for, so the test checks only that exactly one file
        // landed in the emptied folder.
        assertEquals(1, Lists.folder().list().length);
    }

    @Test
    public void deniedCameraClosesTheScanner() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        ScannerActivity scanner = openScanner().get();
        assertEquals(Manifest.permission.CAMERA, shadowOf(scanner).getLastRequestedPermission().requestedPermissions[0]);
        // The denial is delivered by hand with request code 2 and the single CAMERA entry; the
        // scanner must finish in response.
        scanner.onRequestPermissionsResult(2, new String[] {Manifest.permission.CAMERA}, new int[] {PackageManager.PERMISSION_DENIED});
        assertTrue(scanner.isFinishing());
    }
}
