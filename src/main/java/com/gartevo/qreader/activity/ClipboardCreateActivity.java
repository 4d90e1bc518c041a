/*
 * Prefills a text field with the current clipboard text and turns whatever the field holds into
 * CLIPBOARD-type content. On next, non-empty text is recorded in CodeRepository history, passed to
 * QRCodeCreateActivity and logged. A banner ad is requested once the views are bound.
 */
package com.gartevo.qreader.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.gartevo.qreader.R;
import com.gartevo.qreader.data.QRType;
import com.gartevo.qreader.history.ClipboardUtils;
import com.gartevo.qreader.history.CodeRepository;
import com.gartevo.qreader.util.Analytics;

public class ClipboardCreateActivity extends BaseActivity {
    private ImageView backButton;
    private TextView nextButton;
    private AdView adView;
    private TextInputLayout inputLayout;
    private TextInputEditText contentEdit;

    private void initListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.finishActivity(ClipboardCreateActivity.this);
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getText can return null; whitespace-only text passes, since isEmpty only checks
                // for zero length.
                if (contentEdit.getText() != null
                        && !TextUtils.isEmpty(contentEdit.getText().toString())) {
                    // The field is read again at each use below; all reads happen in the same
                    // click, so they see the same text.
                    CodeRepository.getInstance().addCreateCode(QRType.CLIPBOARD.name(),
                            contentEdit.getText().toString(), TimeUtils.getNowString());

                    Bundle bundle = new Bundle();
                    // Same text as the history entry, so history and the created code agree.
                    bundle.putString("key_qr_content", contentEdit.getText().toString());
                    bundle.putString("key_code_type", QRType.CLIPBOARD.name());
                    Intent intent = new Intent(ClipboardCreateActivity.this, QRCodeCreateActivity.class);
                    intent.putExtras(bundle);
                    ActivityUtils.startActivity(intent);
                    Analytics.logCodeCreated(contentEdit.getText().toString(), QRType.CLIPBOARD.name());
                } else {
                    ToastUtils.showShort(R.string.enter_text);
                }
            }
        });
    }

    private void initViews() {
        backButton = findViewById(R.id.id_iv_back_clipboard_create);
        nextButton = findViewById(R.id.id_tv_clipboard_create_next);
        inputLayout = findViewById(R.id.id_til_clipboard_create);
        contentEdit = findViewById(R.id.id_et_clipboard_create);
        adView = findViewById(R.id.id_adv_clipboard_create);
        // The clipboard is read twice; when it has no text, the field keeps its layout content.
        if (ClipboardUtils.getClipboardText() != null) {
            contentEdit.setText(ClipboardUtils.getClipboardText());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clipboard_create);
        hideActionBar();
        applyStatusBarColor(R.color.color_3d3d3d);
        initViews();
        initListeners();
        Analytics.logPageView("user view clipboard create page");
        // Runs after initViews, because adView is null until it is bound there.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }
}
