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
import com.gartevo.qreader.R;
import com.gartevo.qreader.data.QRType;
import com.gartevo.qreader.history.CodeRepository;

public class WebsiteCreateActivity extends BaseActivity {

    private ImageView backButton;
    private TextView nextButton;
    private TextInputLayout inputLayout;
    private TextInputEditText editText;

    private void setListeners() {

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.finishActivity(WebsiteCreateActivity.this);
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A null or zero-length input only shows a toast. Nothing is saved and no screen
                // is opened.
                if (editText.getText() == null || TextUtils.isEmpty(editText.getText().toString())) {
                    ToastUtils.showShort(R.string.enter_website);
                } else {

                    String content = editText.getText().toString();
                    // Prefix a scheme when the input has none
                    if (!(content.toUpperCase().startsWith("HTTP:") || content.toUpperCase().startsWith("HTTPS:"))) {
                        content = "http://" + content;
                    }

                    // The same possibly-prefixed value goes into both the saved record and the
                    // extras, so the history list and the QR screen show identical content.
                    CodeRepository.getInstance().addCreateCode(
                            QRType.WEBSITE.name(), content, TimeUtils.getNowString());

                    Bundle bundle = new Bundle();
                    bundle.putString("key_qr_content", content);
                    bundle.putString("key_code_type", QRType.WEBSITE.name());
                    Intent intent = new Intent(WebsiteCreateActivity.this, QRCodeCreateActivity.class);
                    intent.putExtras(bundle);
                    ActivityUtils.startActivity(intent);
                }
            }
        });
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.id_iv_back_website_create);
        nextButton = (TextView) findViewById(R.id.id_tv_website_create_next);
        inputLayout = (TextInputLayout) findViewById(R.id.id_til_website_create);
        editText = (TextInputEditText) findViewById(R.id.id_et_website_create);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_website_create);
        hideActionBar();
        applyStatusBarColor(R.color.color_3d3d3d);
        initViews();
        setListeners();
    }
}
