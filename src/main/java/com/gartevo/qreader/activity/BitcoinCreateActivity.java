/*
 * Builds a bitcoin payment URI from an address and an optional amount, records it in
 * CodeRepository history, and opens the QR creation screen with it as BITCOIN content. The address
 * is required, and an empty amount is written as 0.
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
import com.gartevo.qreader.util.Analytics;

public class BitcoinCreateActivity extends BaseActivity {
    private ImageView backButton;
    private TextView nextButton;
    private TextInputEditText addressEdit;
    /**
     * Filled from the layout id ending in tel; it holds the amount, not a phone number.
     */
    private TextInputEditText amountEdit;

    private void initListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.finishActivity(BitcoinCreateActivity.this);
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The address is checked first, so only one toast shows per tap.
                if (addressEdit.getText() == null || TextUtils.isEmpty(addressEdit.getText().toString())) {
                    ToastUtils.showShort(R.string.enter_bitcoin_address);
                } else if (amountEdit.getText() == null) {
                    ToastUtils.showShort(R.string.enter_bitcoin_amount);
                } else {
                    String address = addressEdit.getText().toString();
                    String amount = amountEdit.getText().toString();
                    if (TextUtils.isEmpty(amount)) {
                        amount = "0";
                    }
                    // Neither value is validated or encoded; e.g. address abc with no amount gives
                    // "bitcoin:abc?amount=0".
                    String result = "bitcoin:" + address + "?amount=" + amount;
                    CodeRepository.getInstance().addCreateCode(QRType.BITCOIN.name(), result, TimeUtils.getNowString());

                    Bundle bundle = new Bundle();
                    bundle.putString("key_qr_content", result);
                    bundle.putString("key_code_type", QRType.BITCOIN.name());
                    Intent intent = new Intent(BitcoinCreateActivity.this, QRCodeCreateActivity.class);
                    intent.putExtras(bundle);
                    ActivityUtils.startActivity(intent);
                    Analytics.logCodeCreated(result, QRType.BITCOIN.name());
                }
            }
        });
    }

    private void initViews() {
        backButton = findViewById(R.id.id_iv_back_bitcoin_create);
        nextButton = findViewById(R.id.id_tv_bitcoin_create_next);
        // The ids ending in name and tel are the address and amount fields.
        addressEdit = findViewById(R.id.id_et_bitcoin_create_name);
        amountEdit = findViewById(R.id.id_et_bitcoin_create_tel);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bitcoin_create);
        hideActionBar();
        applyStatusBarColor(R.color.color_3d3d3d);
        initViews();
        initListeners();
        Analytics.logPageView("user view bitcoin create page");
    }
}
