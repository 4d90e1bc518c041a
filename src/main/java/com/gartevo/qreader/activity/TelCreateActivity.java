/*
 * Collects a phone number and, when it is non-empty, builds TEL:<number> and records it in
 * CodeRepository as a TEL code with the current time. It then opens QRCodeCreateActivity with the
 * content and type under the extra keys the detail screen reads. initViews must run before
 * setListeners in onCreate.
 */
package com.gartevo.qreader.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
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

public class TelCreateActivity extends BaseActivity {

    private ImageView backButton;
    private TextView nextButton;
    private TextInputEditText telInput;

    private void setListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.finishActivity(TelCreateActivity.this);
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty field only shows a prompt; nothing is saved or opened.
                if (telInput.getText() == null || TextUtils.isEmpty(telInput.getText().toString())) {
                    ToastUtils.showShort(R.string.enter_tel);
                } else {
                    //开始创建二维码
                    String content = "TEL:" + telInput.getText().toString();
                    // Stored before navigating, so the history entry exists even if the preview is
                    // left at once.
                    CodeRepository.getInstance().addCreateCode(QRType.TEL.name(), content, TimeUtils.getNowString());

                    Bundle bdl = new Bundle();
                    bdl.putString("key_qr_content", content);
                    bdl.putString("key_code_type", QRType.TEL.name());

                    Intent intent = new Intent(TelCreateActivity.this, QRCodeCreateActivity.class);
                    intent.putExtras(bdl);
                    // This screen stays open underneath, so back from the preview returns to the
                    // filled-in form.
                    ActivityUtils.startActivity(intent);
                }
            }
        });
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.id_iv_back_tel_create);
        nextButton = (TextView) findViewById(R.id.id_tv_tel_create_next);
        telInput = (TextInputEditText) findViewById(R.id.id_et_tel_create);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tel_create);
        hideActionBar();
        applyStatusBarColor(R.color.color_3d3d3d);

        initViews();
        setListeners();
    }
}
