/*
 * Collects a name and a phone number, then builds a MECARD-format string from them. The string is
 * recorded in CodeRepository as a created CONTACTS code, stamped with the current time. Then
 * QRCodeCreateActivity opens with the string and the type. findViews must run before
 * setupListeners, because the click handlers read the bound input fields. The screen is not
 * finished on Next, so going back from the result screen returns here.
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

public class ContactsCreateActivity extends BaseActivity {

    private ImageView backButton;
    private TextView nextButton;
    private TextInputEditText nameInput, telInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts_create);
        hideActionBar();
        applyStatusBarColor(R.color.color_3d3d3d);
        findViews();
        setupListeners();
    }

    private void findViews() {
        backButton = findViewById(R.id.id_iv_back_contacts_create);
        nextButton = findViewById(R.id.id_tv_contacts_create_next);
        nameInput = findViewById(R.id.id_et_contacts_create_name);
        telInput = findViewById(R.id.id_et_contacts_create_tel);
    }

    private void setupListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtils.finishActivity(ContactsCreateActivity.this);
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in order and stop at the first empty field, so with both blank
                // only the name prompt shows. Text of spaces only passes, because
                // TextUtils.isEmpty tests only for null or zero length.
                if (nameInput.getText() == null ||
                        TextUtils.isEmpty(nameInput.getText().toString())) {
                    ToastUtils.showShort(R.string.enter_name);
                    return;
                }
                if (telInput.getText() == null ||
                        TextUtils.isEmpty(telInput.getText().toString())) {
                    ToastUtils.showShort(R.string.enter_tel);
                    return;
                }

                // 跳转到创建成功的页面
                String qrContent = "MECARD:" + "N:" + nameInput.getText().toString()
                        + ";TEL:" + telInput.getText().toString() + ";";
                // Example: name Ann and tel 123 give MECARD:N:Ann;TEL:123; with the inputs
                // inserted as typed. The entry is saved before navigation, with the type stored as
                // the enum name string.
                CodeRepository.getInstance().addCreateCode(QRType.CONTACTS.name(), qrContent,
                        TimeUtils.getNowString());
                Bundle bundle = new Bundle();
                // The next screen finds the data under these two keys; the type is sent as the
                // name string "CONTACTS", not as the enum value.
                bundle.putString("key_qr_content", qrContent);
                bundle.putString("key_code_type", QRType.CONTACTS.name());
                Intent intent = new Intent(ContactsCreateActivity.this, QRCodeCreateActivity.class);
                intent.putExtras(bundle);
                ActivityUtils.startActivity(intent);
            }
        });
    }
}
