/*
 * Collects an email address and a message. It checks that both are filled in and that the address
 * passes RegexUtils.isEmail. It then builds an SMTP-prefixed string and records it in
 * CodeRepository as a created EMAIL code with the current time. Finally it opens
 * QRCodeCreateActivity with the string and the type. findViews must run before setupListeners,
 * since the click handlers read the bound inputs. The screen stays open after Next.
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
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gartevo.qreader.R;
import com.gartevo.qreader.data.QRType;
import com.gartevo.qreader.history.CodeRepository;

public class EmailCreateActivity extends BaseActivity {

    private ImageView backButton;
    private TextView nextButton;
    private TextInputEditText emailInput, messageInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_create);
        hideActionBar();
        applyStatusBarColor(R.color.color_3d3d3d);
        findViews();
        setupListeners();
    }

    private void findViews() {
        backButton = findViewById(R.id.id_iv_back_email_create);
        nextButton = findViewById(R.id.id_tv_email_create_next);
        messageInput = findViewById(R.id.id_et_email_create_message);
        emailInput = findViewById(R.id.id_et_email_create_email);
    }

    private void setupListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtils.finishActivity(EmailCreateActivity.this);
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in order: empty address, empty message, then address format. Only
                // the first failing check shows a toast, so a malformed address with an empty
                // message reports the missing message first.
                if (emailInput.getText() == null ||
                        TextUtils.isEmpty(
                                emailInput.getText().toString())) {
                    ToastUtils.showShort(R.string.enter_email_adress);
                    return;
                }
                if (messageInput.getText() == null ||
                        TextUtils.isEmpty(
                                messageInput.getText().toString())) {
                    ToastUtils.showShort(R.string.enter_email_content);
                    return;
                }

                // Format is tested only once both fields hold text, so an empty address never
                // reaches RegexUtils.
                if (!RegexUtils.isEmail(emailInput.getText().toString())) {
                    ToastUtils.showShort(R.string.enter_correct_email);
                    return;
                }

                // 跳转到创建成功的页面
                String qrContent = "SMTP:"+ emailInput.getText().toString() +":" + messageInput
                        .getText().toString();
                CodeRepository.getInstance().addCreateCode(QRType.EMAIL.name(), qrContent,
                        TimeUtils.getNowString());
                Bundle bundle = new Bundle();
                bundle.putString("key_qr_content", qrContent);
                // The type travels as the enum name string "EMAIL" under the same keys the
                // contacts screen uses.
                bundle.putString("key_code_type", QRType.EMAIL.name());
                Intent intent = new Intent(EmailCreateActivity.this, QRCodeCreateActivity.class);
                intent.putExtras(bundle);
                ActivityUtils.startActivity(intent);

            }
        });
    }
}
