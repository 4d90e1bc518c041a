package com.gartevo.qreader.history;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.gartevo.qreader.data.QRType;

/**
 * Enum singleton, so INSTANCE is created once by the JVM.
 */
public enum ScanResultHelper {
    INSTANCE;

    /**
     * Query the "_data" column of the first matching row
     *
     * @param where selection, may be null
     * @return file path, or null if nothing was found
     */
    private String queryDataColumn(Context context, Uri uri, String where) {
        // A null projection requests all columns. A null cursor, no rows or no "_data" column
        // leaves the result null.
        Cursor cursor = context.getContentResolver().query(uri, null, where, null, null);
        String filePath = null;
        if (cursor != null) {
            int dataColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            if (cursor.moveToFirst() && dataColumn >= 0) {
                filePath = cursor.getString(dataColumn);
            }
            cursor.close();
        }

        return filePath;
    }

    /**
     * Get image's file path
     *
     * @param context   Activity instance
     * @param imageData intent
     * @return file path
     */
    public String getFilePath(Context context, Intent imageData) {
        String filePath = null;
        Uri uri = imageData.getData();

        // API 19, which brought document URIs, and above take the document-aware path. Lower
        // levels query the URI directly.
        if (Build.VERSION.SDK_INT >= 19) {
            Log.d("uri=intent.getData :", uri + "");
            if (DocumentsContract.isDocumentUri(context, uri)) {
                String docId = DocumentsContract.getDocumentId(uri);
                Log.d("getDocumentId(uri) :", docId + "");
                Log.d("uri.getAuthority() :", uri.getAuthority() + "");
                if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                    // The media document id is expected as "type:id". For example, "image:42"
                    // selects _ID=42 in external images, and an id without a colon would throw at
                    // split[1].
                    String[] split = docId.split(":");
                    String imageId = split[1];
                    String selection = MediaStore.Images.Media._ID + "=" + imageId;

                    filePath = queryDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
                } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                    // The downloads document id is parsed as a number. A non-numeric id, as newer
                    // versions give, leaves the result null.
                    try {
                        uri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                        filePath = queryDataColumn(context, uri, null);
                    } catch (NumberFormatException e) {
                        // filePath stays null.
                    }
                }
                // Document URIs from any other authority return null.
                return filePath;
            } else if ("content".equalsIgnoreCase(uri.getScheme())) {
                filePath = queryDataColumn(context, uri, null);
            }
            return filePath;
        } else {
            filePath = queryDataColumn(context, uri, null);
            return filePath;
        }
    }

    public QRType detectResultType(String addr) {
        if (TextUtils.isEmpty(addr)) {
            return QRType.UNKNOWN;
        }
        if (addr.toUpperCase().startsWith("MECARD:")) {
            return QRType.CONTACTS;
        } else if (addr.toUpperCase().startsWith("MAILTO:")
                || addr.toUpperCase().startsWith("MATMSG:")
                || addr.toUpperCase().startsWith("SMTP:")) {
            return QRType.EMAIL;
        } else if (addr.toUpperCase().startsWith("SMSTO:")) {
            return QRType.SMS;
        } else if (addr.toUpperCase().startsWith("HTTP:")
                || addr.toUpperCase().startsWith("HTTPS:")) {
            return QRType.WEBSITE;
        } else if (addr.toUpperCase().startsWith("TEL:")) {
            return QRType.TEL;
        } else {
            // Any all-digit string is reported as ISBN, whatever its length.
            if (TextUtils.isDigitsOnly(addr)) {
                return QRType.ISBN;
            }
            return QRType.TEXT;
        }
    }

}
