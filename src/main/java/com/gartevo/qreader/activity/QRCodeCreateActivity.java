/*
 * Shows a QR code built from content passed in the launching intent. The user can save it as a
 * JPEG in a QReader folder on external storage, or save it and hand the file on for sharing. A
 * rewarded video ad gates repeat use. onCreate reads the extras and sets up the views with save
 * and share disabled, then renders the bitmap on a new thread and posts the result to
 * ResultHandler, which shows it on the main thread. A count stored under key_create_time grows
 * when an ad loads below ten or fails to load; at ten or more a loaded ad opens a dialog, and a
 * reward resets the count to zero.
 */
package com.gartevo.qreader.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.SDCardUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.gartevo.qreader.R;
import com.gartevo.qreader.data.AppConfig;
import com.gartevo.qreader.data.QRType;
import com.king.zxing.util.CodeUtils;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.io.File;
import java.lang.ref.WeakReference;

public class QRCodeCreateActivity extends BaseActivity implements View.OnClickListener, RewardedVideoAdListener {

    private static final String TAG = "QRCodeCreateActivity";

    /**
     * Name of a QRType constant taken from the extras, TEXT when absent; it picks the title and is
     * passed along when sharing.
     */
    private String codeType;
    private String content;
    /**
     * Written by the background thread in onCreate and read by save and share, which check for
     * null because it stays null until rendering succeeds.
     */
    private Bitmap qrBitmap;
    private ResultHandler handler;
    /**
     * Path of the latest JPEG written by save or share; every successful directory check
     * overwrites it.
     */
    private String savedPath;

    private ImageView backButton;
    private TextView titleView;
    /**
     * ResultHandler reaches these through its weak reference to this activity.
     */
    private ProgressBar progressBar;
    private ImageView qrImageView;
    private QMUIRoundButton saveButton, shareButton;

    private AdView adView;
    private RewardedVideoAd rewardedVideoAd;
    /**
     * Stored count read once in onCreate. The callbacks write createCount + 1 or 0 to storage but
     * never change this field, so repeated callbacks in one instance store the same value.
     */
    private int createCount;
    /**
     * Tracks whether the current ad showing reached completion, so that onRewardedVideoAdClosed
     * can tell a finished video from an abandoned one.
     */
    private boolean rewardEarned = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_qrcode_create);
        hideActionBar();
        applyStatusBarColor(R.color.color_3d3d3d);

        createCount = AppConfig.getIntValue("key_create_time");

        // The ad is requested before the views exist; its load result arrives later through
        // onRewardedVideoAdLoaded or onRewardedVideoAdFailedToLoad, which update the stored count.
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        rewardedVideoAd.setRewardedVideoAdListener(this);
        rewardedVideoAd.loadAd("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
                new AdRequest.Builder().build());

        // codeType must be set before initViews, which calls codeType.equals for the title;
        // missing extras fall back to TEXT with empty content.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            codeType = bundle.getString("key_code_type", QRType.TEXT.name());
            content = bundle.getString("key_qr_content", "");
        } else {
            codeType = QRType.TEXT.name();
            content = "";
        }

        initViews();
        setClickListeners();

        // Created on the main thread before the worker starts, so the worker never sees a null
        // handler and handleMessage runs on the main thread.
        handler = new ResultHandler(this);

        runInBackground(new Runnable() {

            @Override
            public void run() {
                // Message 123 carries the finished bitmap and 124 reports that createQRCode
                // returned null; ResultHandler branches on exactly these two values.
                qrBitmap = createQrBitmap(content);
                Message message;
                if (qrBitmap != null) {
                    message = Message.obtain();
                    message.what = 123;
                    message.obj = qrBitmap;
                } else {
                    message = Message.obtain();
                    message.what = 124;
                }
                handler.sendMessage(message);
            }
        });
    }

    private Bitmap createQrBitmap(String content) {
        // Side length of 140 dp converted to pixels, for example about 280 px on a screen with
        // density 2.
        return CodeUtils.createQRCode(content, ConvertUtils.dp2px(140f));
    }

    /**
     * Static, holding the activity only weakly. Messages that arrive after the activity is gone
     * are dropped. It updates that activity's own view fields.
     */
    static class ResultHandler extends Handler {

        WeakReference<Activity> activityRef;

        public ResultHandler(Activity activity) {
            activityRef = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The cast relies on the reference having been built from this activity, as onCreate
            // does.
            QRCodeCreateActivity activity = (QRCodeCreateActivity) activityRef.get();
            if (null != activity) {
                if (msg.what == 123) {
                    activity.progressBar.setVisibility(View.GONE);
                    activity.qrImageView.setVisibility(View.VISIBLE);
                    activity.qrImageView.setImageBitmap((Bitmap) msg.obj);
                    activity.saveButton.setEnabled(true);
                    activity.shareButton.setEnabled(true);
                } else if (msg.what == 124) {
                    activity.progressBar.setVisibility(View.GONE);
                    activity.qrImageView.setVisibility(View.VISIBLE);
                    activity.qrImageView.setImageResource(R.drawable.ic_load_failed);
                    ToastUtils.showShort(R.string.create_failed);
                }
            }
        }
    }

    private void runInBackground(final Runnable runnable) {
        // One new thread per call, not tied to the activity's lifecycle; if the activity is
        // collected first, the weak reference makes the late message a no-op.
        new Thread(runnable).start();
    }

    private void setClickListeners() {
        shareButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    private void showRewardAd() {
        // show() is called only when isLoaded() reports true.
        if (rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.show();
        }
    }

    private void initViews() {
        adView = (AdView) findViewById(R.id.id_av_qr_create);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        backButton = (ImageView) findViewById(R.id.id_iv_back_qr_create);
        progressBar = (ProgressBar) findViewById(R.id.id_pb_qr_create);
        qrImageView = (ImageView) findViewById(R.id.id_iv_qr_code);
        saveButton = (QMUIRoundButton) findViewById(R.id.id_btn_save);
        shareButton = (QMUIRoundButton) findViewById(R.id.id_btn_share);
        titleView = (TextView) findViewById(R.id.id_tv_qr_create_title);

        // A codeType outside these six leaves whatever title the layout sets.
        if (codeType.equals(QRType.TEXT.name())) {
            titleView.setText(getString(R.string.text));
        } else if (codeType.equals(QRType.WEBSITE.name())) {
            titleView.setText(getString(R.string.website));
        } else if (codeType.equals(QRType.CONTACTS.name())) {
            titleView.setText(getString(R.string.contacts));
        } else if (codeType.equals(QRType.TEL.name())) {
            titleView.setText(getString(R.string.tel));
        } else if (codeType.equals(QRType.EMAIL.name())) {
            titleView.setText(getString(R.string.email));
        } else if (codeType.equals(QRType.SMS.name())) {
            titleView.setText(getString(R.string.sms));
        }

        // INVISIBLE keeps the image's space in the layout while the progress bar runs;
        // ResultHandler hides the bar and shows the image when rendering ends.
        qrImageView.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        saveButton.setEnabled(false);
        shareButton.setEnabled(false);
    }

    //============================ RewardAD listener ===================================//

    @Override
    public void onRewarded(RewardItem rewardItem) {
        // Resetting to zero means the dialog stays away until enough later loads or failures raise
        // the stored count back to ten.
        AppConfig.setIntValue("key_create_time", 0);
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoAdLoaded() {
        Log.d(TAG, "onRewardedVideoAdLoaded: ");
        // Example: a stored count of 9 skips the dialog and stores 10; on the next open the stored
        // count reads 10, so a loaded ad opens the dialog and the count is not raised further.
        if (createCount >= 10 && rewardedVideoAd.isLoaded()) {
            // Neither back nor an outside touch closes this dialog, so its single Watch action is
            // the only way out.
            new QMUIDialog.MessageDialogBuilder(this)
                    .setMessage(R.string.watch_ad_make_this_app_free)
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .setTitle(R.string.tips)
                    .addAction(R.string.watch,
                            new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog dialog, int index) {
                                    showRewardAd();
                                    dialog.dismiss();
                                }
                            }
                    ).show();
        } else {
            AppConfig.setIntValue("key_create_time", createCount + 1);
        }
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int code) {
        // A failed load counts the same as a load while under ten, so the count still advances
        // when no ad is available.
        AppConfig.setIntValue("key_create_time", createCount + 1);
    }

    @Override
    public void onRewardedVideoCompleted() {
        // Only a completed video sets the flag, which keeps the activity open after the ad closes.
        rewardEarned = true;
    }

    @Override
    public void onRewardedVideoStarted() {
        // Cleared at every start so that a completion from an earlier showing cannot carry over.
        rewardEarned = false;
    }

    @Override
    public void onRewardedVideoAdClosed() {
        // rewardEarned is set only by onRewardedVideoCompleted() and cleared by
        // onRewardedVideoStarted(). Without a completion since the last start, this makes the same
        // call as the back button.
        if (!rewardEarned) {
            ActivityUtils.finishActivity(this);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_iv_back_qr_create:
                ActivityUtils.finishActivity(this);
                break;
            case R.id.id_btn_save:
                // Nothing happens unless SDCardUtils.getSDCardPathByEnvironment() is non-empty, a bitmap
                // exists and FileUtils.createOrExistsDir returns true for the QReader folder.
                if (!TextUtils.isEmpty(SDCardUtils.getSDCardPathByEnvironment()) && qrBitmap != null
                        && FileUtils.createOrExistsDir(SDCardUtils.getSDCardPathByEnvironment() + File.separator + "QReader")) {
                    // Each tap writes a new file whose name comes from TimeUtils.getNowMills().
                    savedPath = SDCardUtils.getSDCardPathByEnvironment() + File.separator + "QReader" +
                            File.separator + TimeUtils.getNowMills() + ".jpg";
                    if (ImageUtils.save(qrBitmap, savedPath, Bitmap.CompressFormat.JPEG)) {
                        Log.d(TAG, "save success");
                        ToastUtils.showShort(R.string.save_success);
                    } else {
                        ToastUtils.showShort(R.string.save_failed);
                    }
                }
                Log.d(TAG, "save path: " + savedPath);
                break;
            case R.id.id_btn_share:
                // Share repeats the save conditions and writes its own new JPEG, so each share tap
                // leaves another file in the QReader folder.
                if (!TextUtils.isEmpty(SDCardUtils.getSDCardPathByEnvironment()) && qrBitmap != null
                        && FileUtils.createOrExistsDir(SDCardUtils.getSDCardPathByEnvironment() + File.separator + "QReader")) {
                    savedPath = SDCardUtils.getSDCardPathByEnvironment() + File.separator + "QReader" +
                            File.separator + TimeUtils.getNowMills() + ".jpg";
                    if (ImageUtils.save(qrBitmap, savedPath, Bitmap.CompressFormat.JPEG)) {
                        Log.d(TAG, "save success");
                        // The MIME type, codeType and the just-saved file are handed to this
                        // chain; only a failed save reaches the share_failed toast below.
                        new a.a.a.b_2.a_2(this)
                                .a("image/*")
                                .b(codeType)
                                .a(a.a.a.a_2.a(this, "image/*", FileUtils.getFileByPath(savedPath)))
                                .a()
                                .a();
                    } else {
                        ToastUtils.showShort(R.string.share_failed);
                    }
                }
                break;
        }
    }

    @Override
    public void onPause() {
        // Forwards the pause to the rewarded ad before the superclass runs, with the same order in
        // onResume.
        rewardedVideoAd.pause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        rewardedVideoAd.resume(this);
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Releases the rewarded ad together with the activity; its listener is this activity.
        rewardedVideoAd.destroy(this);
        super.onDestroy();
    }
}
