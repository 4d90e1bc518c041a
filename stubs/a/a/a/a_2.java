/*
 * Stand-in for Share2's FileUtil: a content Uri that other apps may read for a file, through the
 * support library's FileProvider declared in the manifest.
 */
package a.a.a;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

public final class a_2 {

    private a_2() {
    }

    public static Uri a(Context context, String contentType, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }
}
