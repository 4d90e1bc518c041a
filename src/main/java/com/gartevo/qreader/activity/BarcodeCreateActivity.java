/*
 * Lets the user type barcode content, pick one of seven barcode formats, and open the QR creation
 * screen with both. initViews fills the spinner from the format names, and its listener keeps
 * barcodeFormat in step with the selection. initListeners wires the back and next buttons, so it
 * must run after initViews has bound the fields it uses. On next, non-empty content is stored in
 * CodeRepository history under the ISBN type and passed on together with the chosen format's name.
 */
package com.gartevo.qreader.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.zxing.BarcodeFormat;

import com.gartevo.qreader.R;
import com.gartevo.qreader.data.QRType;
import com.gartevo.qreader.history.CodeRepository;
import com.gartevo.qreader.util.Analytics;

public class BarcodeCreateActivity extends BaseActivity {
    private ImageView backButton;
    private TextView nextButton;
    private TextInputEditText contentEdit;
    private Spinner typeSpinner;
    /**
     * Default before any selection callback; it matches spinner position 0, so the first automatic
     * selection leaves it unchanged.
     */
    private BarcodeFormat barcodeFormat = BarcodeFormat.CODE_128;

    private void initListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.finishActivity(BarcodeCreateActivity.this);
                Analytics.logClick("back", "barcode create page");
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getText can return null; whitespace-only input passes, since isEmpty only checks
                // for zero length.
                if (contentEdit.getText() != null
                        && !TextUtils.isEmpty(contentEdit.getText().toString())) {
                    String content = contentEdit.getText().toString();
                    // Whatever format is chosen, the history entry and the extras use the ISBN
                    // type; the format travels only as its own extra.
                    CodeRepository.getInstance().addCreateCode(QRType.ISBN.name(), content, TimeUtils.getNowString());

                    Bundle bundle = new Bundle();
                    bundle.putString("key_qr_content", content);
                    bundle.putString("key_code_type", QRType.ISBN.name());
                    // Passed as the enum constant's name string, e.g. "EAN_13".
                    bundle.putString("key_barcode_format", barcodeFormat.name());
                    Intent intent = new Intent(BarcodeCreateActivity.this, QRCodeCreateActivity.class);
                    intent.putExtras(bundle);
                    ActivityUtils.startActivity(intent);
                    Analytics.logCodeCreated(content, QRType.ISBN.name());
                } else {
                    ToastUtils.showShort(R.string.enter_barcode_num);
                }
            }
        });
    }

    private void initViews() {
        backButton = findViewById(R.id.id_iv_back_barcode_create);
        nextButton = findViewById(R.id.id_tv_barcode_create_next);
        contentEdit = findViewById(R.id.id_et_barcode_create);
        typeSpinner = findViewById(R.id.id_spinner_barcode_type);

        // Array order sets spinner positions: 0 CODE_128, 1 CODE_93, 2 CODE_39, 3 EAN_8, 4 EAN_13,
        // 5 UPC_A, 6 UPC_E. The content is not checked against the chosen format here.
        String[] formats = new String[]{BarcodeFormat.CODE_128.name(), BarcodeFormat.CODE_93.name(),
                BarcodeFormat.CODE_39.name(), BarcodeFormat.EAN_8.name(), BarcodeFormat.EAN_13.name(),
                BarcodeFormat.UPC_A.name(), BarcodeFormat.UPC_E.name()};
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(this, R.layout.item_select, formats);
        typeSpinner.setAdapter(spinnerAdapter);
        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Matches by name, not by index, e.g. position 4 holds "EAN_13" and so selects
                // EAN_13; a name with no branch leaves the previous format in place.
                if (formats[position].equals(BarcodeFormat.CODE_128.name())) {
                    barcodeFormat = BarcodeFormat.CODE_128;
                } else if (formats[position].equals(BarcodeFormat.CODE_93.name())) {
                    barcodeFormat = BarcodeFormat.CODE_93;
                } else if (formats[position].equals(BarcodeFormat.CODE_39.name())) {
                    barcodeFormat = BarcodeFormat.CODE_39;
                } else if (formats[position].equals(BarcodeFormat.EAN_13.name())) {
                    barcodeFormat = BarcodeFormat.EAN_13;
                } else if (formats[position].equals(BarcodeFormat.EAN_8.name())) {
                    barcodeFormat = BarcodeFormat.EAN_8;
                } else if (formats[position].equals(BarcodeFormat.UPC_A.name())) {
                    barcodeFormat = BarcodeFormat.UPC_A;
                } else if (formats[position].equals(BarcodeFormat.UPC_E.name())) {
                    barcodeFormat = BarcodeFormat.UPC_E;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Falls back to the same default as the field.
                barcodeFormat = BarcodeFormat.CODE_128;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_barcode_create);
        hideActionBar();
        applyStatusBarColor(R.color.color_3d3d3d);
        initViews();
        initListeners();
        Analytics.logPageView("user view barcode create page");
    }
}
