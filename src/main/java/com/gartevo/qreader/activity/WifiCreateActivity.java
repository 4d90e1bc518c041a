/*
 * Builds a WIFI: network string from an SSID, a password and a security type chosen in a spinner,
 * records it in CodeRepository history, and opens the QR creation screen with it. The spinner
 * listener keeps securityType in step and clears the password when nopass is picked. The SSID is
 * always required; the password is required unless the type is nopass. Values are escaped before
 * they go into the string.
 */
package com.gartevo.qreader.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gartevo.qreader.R;
import com.gartevo.qreader.data.QRType;
import com.gartevo.qreader.history.CodeRepository;
import com.gartevo.qreader.util.Analytics;

public class WifiCreateActivity extends BaseActivity {
    private ImageView backButton;
    private TextView nextButton;
    private TextInputEditText ssidEdit;
    private TextInputEditText pwdEdit;
    private Spinner typeSpinner;
    /**
     * Set only by the spinner listener, so it stays null until the first selection callback.
     */
    private String securityType;

    private void initListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.finishActivity(WifiCreateActivity.this);
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ssidEdit.getText() == null || TextUtils.isEmpty(ssidEdit.getText().toString())) {
                    ToastUtils.showShort(R.string.enter_ssid);
                } else if (pwdEdit.getText() == null ||
                        (!securityType.equals("nopass") && TextUtils.isEmpty(pwdEdit.getText().toString()))) {
                    ToastUtils.showShort(R.string.enter_password);
                } else {
                    String result;
                    // nopass leaves out the P field, e.g. SSID Cafe gives "WIFI:S:Cafe;T:nopass;".
                    if (securityType.equals("nopass")) {
                        result = "WIFI:S:" + escape(ssidEdit.getText().toString()) + ";T:" + securityType + ";";
                    } else {
                        // The label WPA/WPA2 is written as WPA, while WEP is kept as is. The field
                        // itself is overwritten, so the log below prints WPA.
                        if (securityType.equals("WPA/WPA2")) {
                            securityType = "WPA";
                        }
                        // Values go in as typed, with \ ; , : escaped, e.g. SSID Home, password
                        // abc, WPA/WPA2 gives "WIFI:S:Home;T:WPA;P:abc;".
                        result = "WIFI:S:" + escape(ssidEdit.getText().toString()) + ";T:" + securityType + ";P:" +
                                escape(pwdEdit.getText().toString()) + ";";
                    }
                    // Logs only the type, not the SSID or password.
                    Log.d("WifiCreateActivity", "wifi: result type " + securityType);
                    CodeRepository.getInstance().addCreateCode(QRType.WIFI.name(), result, TimeUtils.getNowString());
                    Bundle bundle = new Bundle();
                    bundle.putString("key_qr_content", result);
                    bundle.putString("key_code_type", QRType.WIFI.name());
                    Intent intent = new Intent(WifiCreateActivity.this, QRCodeCreateActivity.class);
                    intent.putExtras(bundle);
                    ActivityUtils.startActivity(intent);
                    // The network name only: the payload holds the password.
                    Analytics.logCodeCreated(ssidEdit.getText().toString(), QRType.WIFI.name());
                }
            }
        });
    }

    /** Backslash before each character that the WIFI: format reserves. */
    private static String escape(String value) {
        // Inserts a backslash before each \ ; , or :, e.g. a;b becomes a\;b and a\b becomes a\\b;
        // the regex and replacement are doubly escaped for Java strings.
        return value.replaceAll("([\\\\;,:])", "\\\\$1");
    }

    private void initViews() {
        backButton = findViewById(R.id.id_iv_back_wifi_create);
        nextButton = findViewById(R.id.id_tv_wifi_create_next);
        ssidEdit = findViewById(R.id.id_et_wifi_create_ssid);
        pwdEdit = findViewById(R.id.id_et_wifi_create_pwd);
        typeSpinner = findViewById(R.id.id_spinner_type);

        // Array order sets spinner positions: 0 WPA/WPA2, 1 WEP, 2 nopass; the listener reads the
        // type from this array by position.
        final String[] securityTypes = {"WPA/WPA2", "WEP", "nopass"};
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(this, R.layout.item_select, securityTypes);
        typeSpinner.setAdapter(spinnerAdapter);
        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                securityType = securityTypes[position];
                if (securityType.equals("nopass")) {
                    // Clears any typed password, since nopass output has no P field.
                    pwdEdit.setText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Fallback when the selection is lost: the code is built with no password.
                securityType = "nopass";
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_create);
        hideActionBar();
        applyStatusBarColor(R.color.color_3d3d3d);
        initViews();
        initListeners();
        Analytics.logPageView("user view wifi create page");
    }
}
