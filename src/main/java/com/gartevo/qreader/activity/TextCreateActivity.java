/*
 * Collects free text from one input field, saves it as a created TEXT code through CodeRepository
 * with the current time string, and opens QRCodeCreateActivity with it. onCreate sets the layout,
 * then initViews binds the view fields, then setListeners attaches the click handlers. That order
 * matters because the handlers read the fields that initViews fills.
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
import com.gartevo.qreader.R;
import com.gartevo.qreader.data.QRType;
import com.gartevo.qreader.history.CodeRepository;

public class TextCreateActivity extends BaseActivity {

    private ImageView backButton;
    private TextView nextButton;
    private TextInputLayout inputLayout;
    private TextInputEditText editText;

    private void setListeners() {

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.finishActivity(TextCreateActivity.this);
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A null Editable and a zero-length string both count as no input. Either case
                // only shows a toast, with nothing saved and no screen opened. Whitespace-only
                // text has a nonzero length, so it is accepted.
                if (editText.getText() == null || TextUtils.isEmpty(editText.getText().toString())) {
                    ToastUtils.showShort(R.string.enter_text);
                } else {
                    // The record is saved before navigation. Its type is stored as the enum name
                    // string, and the history adapters match rows against that same string with
                    // QRType.X.name().
                    CodeRepository.getInstance().addCreateCode(
                            QRType.TEXT.name(), editText.getText().toString(), TimeUtils.getNowString());

                    // The extras carry the raw text under key_qr_content and the type name under
                    // key_code_type. The receiving screen has to look them up under these exact
                    // key strings.
                    Bundle bundle = new Bundle();
                    bundle.putString("key_qr_content", editText.getText().toString());
                    bundle.putString("key_code_type", QRType.TEXT.name());
                    Intent intent = new Intent(TextCreateActivity.this, QRCodeCreateActivity.class);
                    intent.putExtras(bundle);
                    ActivityUtils.startActivity(intent);
                }
            }
        });
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.id_iv_back_text_create);
        nextButton = (TextView) findViewById(R.id.id_tv_text_create_next);
        inputLayout = (TextInputLayout) findViewById(R.id.id_til_text_create);
        editText = (TextInputEditText) findViewById(R.id.id_et_text_create);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_create);
        hideActionBar();
        applyStatusBarColor(R.color.color_3d3d3d);
        initViews();
        setListeners();
    }
}
