/*
 * Robolectric tests of the scan tab, where a QR code found in a camera preview frame or in a
 * picture picked from the gallery is saved to CodeRepository and then opens QRDetailActivity.
 * openScanTab builds the main screen, fires the surface callbacks so the fragment opens the
 * camera, and fixes the preview at 300 x 300 to match the frames that previewFrame builds.
 * galleryPicture writes a PNG into the MediaStore, and pick sends its Uri back as the picker's
 * result. The tests expect AppTest.awaitStart to give null when no screen was started.
 */
package com.gartevo.qreader.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.v4.view.ViewPager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.gartevo.qreader.AppTest;
import com.gartevo.qreader.R;
import com.gartevo.qreader.activity.MainActivity;
import com.gartevo.qreader.activity.QRDetailActivity;
import com.gartevo.qreader.history.CodeRepository;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;

public class ScanFragment2Test extends AppTest {

    private MainActivity main;

    /** The main screen with its scan tab's camera open on a 300 x 300 preview. */
    private Camera openScanTab() {
        // The callbacks are copied to an array before the loop, so a callback that adds or removes
        // callbacks while it runs does not disturb the iteration. surfaceCreated is what makes the
        // fragment open its camera, and the preview size is set only after that, on the camera the
        // fragment holds.
        grantPermissions();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SurfaceView surface = main.findViewById(R.id.id_sv_scan);
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) shadowOf(surface)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks().toArray(new SurfaceHolder.Callback[0])) {
            callback.surfaceCreated(holder);
        }
        Camera camera = scanTab().getCameraManager().getOpenCamera().getCamera();
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(300, 300);
        camera.setParameters(parameters);
        return camera;
    }

    private ScanFragment2 scanTab() {
        // Relies on the scan fragment being the first fragment the activity's manager holds.
        return (ScanFragment2) main.getSupportFragmentManager().getFragments().get(0);
    }

    /** A preview frame (NV21) that shows a QR code of the text. */
    private static byte[] previewFrame(String text) throws Exception {
        // An NV21 frame of 300 x 300 takes 300*300*3/2 = 135000 bytes: the first 90000 are the
        // luminance plane, one byte per pixel in row-major order, and the remaining 45000 chroma
        // bytes stay zero. Only luminance carries the code, with dark modules as 0 and light as
        // 255.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        byte[] nv21 = new byte[300 * 300 * 3 / 2];
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                nv21[y * 300 + x] = (byte) (matrix.get(x, y) ? 0 : 255);
            }
        }
        return nv21;
    }

    /** Puts a picture in the gallery, with a QR code of the text unless it is null. */
    private Uri galleryPicture(String text) throws Exception {
        // The bitmap starts all white, so with a null text the picture has no code in it.
        // Otherwise every pixel is copied from the 200 x 200 matrix.
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        if (text != null) {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
            for (int y = 0; y < 200; y++) {
                for (int x = 0; x < 200; x++) {
                    bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "code.png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // The image row is made first and the PNG bytes are then written through its Uri;
        // try-with-resources closes the stream, so the picture is complete before it is picked.
        Uri picture = main.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream out = main.getContentResolver().openOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return picture;
    }

    private void pick(Uri picture) {
        // The click must start a pick for a result. The started list is cleared afterwards so that
        // awaitStart only sees a screen started by the result. The picture's Uri is then delivered
        // as the data of a RESULT_OK reply to that same intent.
        main.findViewById(R.id.id_iv_scan_image).performClick();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(main).clearNextStartedActivities();
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
    }

    @Test
    public void cameraFrameWithQrCodeIsSavedAndOpened() throws Exception {
        Camera camera = openScanTab();
        shadowOf(camera).invokePreviewCallback(previewFrame("https://example.org/a"));

        // A website code must be recognised as WEBSITE, passed on in the intent and stored as the
        // first scan row.
        Intent started = awaitStart(main);
        assertEquals(QRDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("https://example.org/a", started.getStringExtra("key_qr_content"));
        assertEquals("WEBSITE", started.getStringExtra("key_code_type"));
        assertEquals("https://example.org/a", CodeRepository.getInstance().listScanCodes().get(0).getContent());
    }

    @Test
    public void pickedPictureWithCodeIsSavedAndOpened() throws Exception {
        openScanTab();
        pick(galleryPicture("TEL:12345"));

        Intent started = awaitStart(main);
        assertEquals(QRDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("TEL:12345", started.getStringExtra("key_qr_content"));
        assertEquals("TEL", started.getStringExtra("key_code_type"));
        assertEquals("TEL", CodeRepository.getInstance().listScanCodes().get(0).getType());
    }

    /**
     * A white picture with no code must start no screen, show the scan_failed toast and save
     * nothing.
     */
    @Test
    public void pickedPictureWithoutCodeShowsScanFailed() throws Exception {
        openScanTab();
        pick(galleryPicture(null));

        assertNull(awaitStart(main));
        assertEquals(main.getString(R.string.scan_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(CodeRepository.getInstance().listScanCodes().isEmpty());
    }

    /** Answers, as many pickers' providers do, with a name and no file path. */
    public static class NameOnlyProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            // Returning true marks the provider as loaded, so queries reach it.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Projection, selection and sort order are all ignored: every query gives one row
            // whose only column is the display name, taken from the Uri's last path segment. The
            // reader therefore never finds a file path.
            MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME});
            cursor.addRow(new Object[]{uri.getLastPathSegment()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // insert, delete and update do nothing; the test only queries this provider.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void pickedPicturesWithoutAFilePathAreSkipped() throws Exception {
        openScanTab();
        // The provider is registered under the authority that the first picked Uri uses.
        Robolectric.buildContentProvider(NameOnlyProvider.class).create("org.example.files");
        pick(Uri.parse("content://org.example.files/code.png"));

        // The downloads documents provider is registered, with an intent filter for
        // DocumentsContract.PROVIDER_INTERFACE, so that the package manager knows the authority of
        // the document Uri picked next.
        ProviderInfo downloads = new ProviderInfo();
        downloads.authority = "com.android.providers.downloads.documents";
        downloads.packageName = "com.android.providers.downloads";
        downloads.name = "DownloadStorageProvider";
        shadowOf(main.getPackageManager()).addOrUpdateProvider(downloads);
        shadowOf(main.getPackageManager()).addIntentFilterForProvider(new ComponentName(downloads.packageName,
                downloads.name), new IntentFilter(DocumentsContract.PROVIDER_INTERFACE));
        // Neither pick may start a screen or save a row; the check comes after both.
        pick(DocumentsContract.buildDocumentUri(downloads.authority, "msf:12"));

        assertNull(awaitStart(main));
        assertTrue(CodeRepository.getInstance().listScanCodes().isEmpty());
    }

    @Test
    public void resultWhileTabHiddenIsIgnoredUntilShownAgain() throws Exception {
        Camera camera = openScanTab();
        ViewPager pager = main.findViewById(R.id.id_vp_main);
        // Moving the pager to item 1 hides the scan tab, so the frame delivered now must start
        // nothing and save nothing. After going back to item 0, a new frame is handled as usual.
        pager.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        shadowOf(camera).invokePreviewCallback(previewFrame("hidden"));
        assertNull(awaitStart(main));
        assertTrue(CodeRepository.getInstance().listScanCodes().isEmpty());

        pager.setCurrentItem(0);
        ShadowLooper.idleMainLooper();
        shadowOf(camera).invokePreviewCallback(previewFrame("shown"));
        assertEquals("shown", awaitStart(main).getStringExtra("key_qr_content"));
    }

    @Test
    public void lightButtonTurnsTheTorchOnAndOff() {
        Camera camera = openScanTab();
        // Each click on the light button toggles the torch: the first sets FLASH_MODE_TORCH on the
        // camera's parameters and the second sets FLASH_MODE_OFF.
        main.findViewById(R.id.id_iv_scan_light).performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        main.findViewById(R.id.id_iv_scan_light).performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
    }
}
