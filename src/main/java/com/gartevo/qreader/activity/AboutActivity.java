/*
 * Shows the app's version and a privacy link. onCreate hides the action bar and colours the status
 * bar through BaseActivity. It then binds three views and fills in the version text. The privacy
 * text opens a web page through an ACTION_VIEW intent, and the back icon closes the screen.
 */
package com.gartevo.qreader.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.gartevo.qreader.R;

public class AboutActivity extends BaseActivity {

    private TextView versionView, privacyView;
    private ImageView backView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        hideActionBar();
        // The argument is a colour resource id, which applyStatusBarColor hands to ImmersionBar.
        applyStatusBarColor(R.color.color_1A1A1A);

        versionView = findViewById(R.id.id_tv_about_version);
        privacyView = findViewById(R.id.id_tv_about_privacy);
        backView = findViewById(R.id.id_iv_back_about);

        // A value of "1.0" from AppUtils.getAppVersionName() shows as "V 1.0".
        String version = "V" + " " + AppUtils.getAppVersionName();
        versionView.setText(version);
        privacyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                // The page address is fixed here, so moving the policy page means editing this
                // string.
                Uri content_url = Uri.parse("http://privacy.example/qreader/privacy.html");
                intent.setData(content_url);
                // The intent names no target class, so the system picks which installed app views
                // the page.
                ActivityUtils.startActivity(intent);
            }
        });
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back icon makes the same ActivityUtils.finishActivity(this) call that the other
                // screens use for their back buttons.
                ActivityUtils.finishActivity(AboutActivity.this);
            }
        });
    }

}
