/*
 * Collects a phone number and a message. When both are non-empty, it builds SMSTO:<tel>:<message>
 * and records it in CodeRepository as an SMS code with the current time. It then opens
 * QRCodeCreateActivity with the content and type under the same extra keys the detail screen
 * reads. onCreate calls initViews before setListeners because the listeners attach to the
 * looked-up views.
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

public class SmsCreateActivity extends BaseActivity {
    private ImageView backButton;
    private TextView nextButton;
    private TextInputEditText messageInput;
    private TextInputEditText telInput;

    private void setListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.finishActivity(SmsCreateActivity.this);
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone is checked before the message, so with both empty only the phone
                // prompt shows and nothing is saved.
                if (telInput.getText() == null || TextUtils.isEmpty(telInput.getText().toString())) {
                    ToastUtils.showShort(R.string.enter_tel);
                    return;
                }
                if (messageInput.getText() == null || TextUtils.isEmpty(messageInput.getText().toString())) {
                    ToastUtils.showShort(R.string.leave_your_message);
                    return;
                }

                //开始创建Short Message Service二维码
                String content = "SMSTO:" + telInput.getText().toString() + ":" + messageInput.getText().toString();
                // Saved before the next screen opens, so history holds the entry even if the user
                // backs out of the preview.
                CodeRepository.getInstance().addCreateCode(QRType.SMS.name(), content, TimeUtils.getNowString());

                Bundle bdl = new Bundle();
                bdl.putString("key_qr_content", content);
                bdl.putString("key_code_type", QRType.SMS.name());

                Intent intent = new Intent(SmsCreateActivity.this, QRCodeCreateActivity.class);
                intent.putExtras(bdl);
                // This screen is not finished, so back from the preview returns here with the
                // fields still filled.
                ActivityUtils.startActivity(intent);
            }
        });
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.id_iv_back_sms_create);
        nextButton = (TextView) findViewById(R.id.id_tv_sms_create_next);
        messageInput = (TextInputEditText) findViewById(R.id.id_et_sms_create_message);
        telInput = (TextInputEditText) findViewById(R.id.id_et_sms_create_tel);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_create);
        hideActionBar();
        applyStatusBarColor(R.color.color_3d3d3d);

        initViews();
        setListeners();
    }
}
