/*
 * Stand-in for Share2: shares a text or a file through the system chooser. Its builder is a_2.
 */
package a.a.a;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class b_2 {

    private final a_2 builder;

    private b_2(a_2 builder) {
        this.builder = builder;
    }

    public void a() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(builder.contentType);
        if (builder.fileUri != null) {
            intent.putExtra(Intent.EXTRA_STREAM, builder.fileUri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.putExtra(Intent.EXTRA_TEXT, builder.text);
        }
        builder.activity.startActivity(Intent.createChooser(intent, builder.title));
    }

    public static class a_2 {
        private final Activity activity;
        private String contentType;
        private String text;
        private String title;
        private Uri fileUri;

        public a_2(Activity activity) {
            this.activity = activity;
        }

        public a_2 a(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public a_2 c(String text) {
            this.text = text;
            return this;
        }

        public a_2 b(String title) {
            this.title = title;
            return this;
        }

        public a_2 a(Uri fileUri) {
            this.fileUri = fileUri;
            return this;
        }

        public b_2 a() {
            return new b_2(this);
        }
    }
}
