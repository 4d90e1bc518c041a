/*
 * Shows one scanned or created code on a detail screen. onCreate reads the code type, raw content
 * and list position from the intent extras, falling back to TEXT, empty content and 0. It then
 * calls bindContent, which sets a title, an icon and three action buttons for that type. For
 * EMAIL, CONTACTS, SMS and TEL the raw content is parsed and the content field is replaced by a
 * labelled summary, so later copy, share and auto-copy steps use the summary; a parse exception
 * drops back to the plain text layout. A rewarded video ad is loaded at creation, and its
 * callbacks keep a persisted scan counter: when the count read at start is 10 or more and the ad
 * has loaded, a non-cancelable dialog offers the ad, and a reward resets the counter to 0.
 */
package com.gartevo.qreader.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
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
import com.gartevo.qreader.history.ClipboardUtils;
import com.gartevo.qreader.history.QrContentParser;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.util.HashMap;
import java.util.Locale;

/**
 * 用户查看二维条码等码结果详细数据页面
 */
public class QRDetailActivity extends BaseActivity implements RewardedVideoAdListener {

    private ImageView backButton;

    /**
     * Raw text from the key_qr_content extra at first; the structured branches of bindContent
     * overwrite it with a summary, and every copy, share and auto-copy step reads whatever value
     * it holds at that moment.
     */
    private String content;
    /**
     * Name of a QRType constant, compared with equals against each type's name() in bindContent;
     * it defaults to TEXT when the extra or the whole bundle is absent.
     */
    private String codeType;
    /**
     * Index received under key_position and handed back unchanged in the result intent when the
     * back button is pressed.
     */
    private int position;

    private ImageView iconView;
    private TextView titleView;
    private TextView contentView;

    /**
     * The three action slots are filled per type; slot 3 is share for every type, while slots 1
     * and 2 vary (copy or call, then open, search, send or add to contacts).
     */
    private ImageView action1Icon;
    private ImageView action2Icon;
    private ImageView action3Icon;

    private TextView action1Text;
    private TextView action2Text;
    private TextView action3Text;

    private LinearLayout action1Layout;
    private LinearLayout action2Layout;
    private LinearLayout action3Layout;

    private AdView adView;

    /**
     * Obtained in onCreate with this activity as its listener; onPause, onResume and onDestroy
     * forward the lifecycle to it.
     */
    private RewardedVideoAd rewardedVideoAd;

    /**
     * Set to false when playback starts and to true when it completes. The close handler calls
     * ActivityUtils.finishActivity(this) only while it is still false.
     */
    private boolean rewardCompleted = false;

    /**
     * Read once from key_scan_time in onCreate; the ad callbacks write back scanCount + 1 or 0, so
     * the stored value grows by one per visit until a reward resets it. For example, stored 9
     * gives a load callback that writes 10, and the next visit reads 10 and shows the watch-ad
     * dialog instead of counting.
     */
    private int scanCount;

    /**
     * 根据二维码类型绑定详细数据以及响应动作
     *
     * @param codeType 二维码类型
     */
    private void bindContent(String codeType) {
        //初始化广告条
        adView = (AdView) findViewById(R.id.id_av_qr_detail);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);

        // All view lookups happen here, before any type branch runs; bindTextContent and the back
        // button in onCreate rely on these fields already being assigned.
        contentView = (TextView) findViewById(R.id.id_tv_qr_detail_content);
        // Lets long content scroll inside the text view instead of being cut off.
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());

        titleView = (TextView) findViewById(R.id.id_tv_qr_detail_title);
        backButton = (ImageView) findViewById(R.id.id_iv_back_qr_detail);

        iconView = (ImageView) findViewById(R.id.id_qrdetail_icon);

        action1Icon = (ImageView) findViewById(R.id.id_iv_qr_detail_1);
        action2Icon = (ImageView) findViewById(R.id.id_iv_qr_detail_2);
        action3Icon = (ImageView) findViewById(R.id.id_iv_qr_detail_3);

        action1Layout = (LinearLayout) findViewById(R.id.id_ll_qr_detail_1);
        action2Layout = (LinearLayout) findViewById(R.id.id_ll_qr_detail_2);
        action3Layout = (LinearLayout) findViewById(R.id.id_ll_qr_detail_3);

        action1Text = (TextView) findViewById(R.id.id_tv_qr_detail_1);
        action2Text = (TextView) findViewById(R.id.id_tv_qr_detail_2);
        action3Text = (TextView) findViewById(R.id.id_tv_qr_detail_3);

        //绑定网页链接
        if (codeType.equals(QRType.WEBSITE.name())) {
            contentView.setText(content);
            titleView.setText(R.string.website);
            iconView.setImageResource(R.drawable.ic_website);

            action1Icon.setImageResource(R.drawable.ic_copy);
            action2Icon.setImageResource(R.drawable.ic_open);
            action3Icon.setImageResource(R.drawable.ic_share);

            action1Text.setText(R.string.copy);
            action2Text.setText(R.string.open);
            action3Text.setText(R.string.share);
            // With the OpenWebPagesAutomatically setting on, the URL is opened right away during
            // setup, on top of the Open button that stays bound below.
            if (AppConfig.getBoolean("OpenWebPagesAutomatically")) {
                openUrl(content);
            }

            //设置响应事件
            action1Layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //复制到剪切板
                    ClipboardUtils.copyText(content);
                    ToastUtils.showShort(R.string.copy_success);
                }
            });

            action2Layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The raw content is used as the URI as is, with no scheme added.
                    openUrl(content);
                }
            });

            action3Layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //分享文本内容
                    new a.a.a.b_2.a_2(QRDetailActivity.this)
                            .a("text/plain")
                            .c(content)
                            .b(getString(R.string.website))
                            .a()
                            .a();
                }
            });
        }

        //绑定文本和条形码数据
        if (codeType.equals(QRType.TEXT.name()) || codeType.equals(QRType.ISBN.name())) {
            // TEXT and ISBN share one layout; the passed type decides the title and icon, so ISBN
            // gets the barcode label.
            bindTextContent(codeType);
        }

        //绑定email数据
        if (codeType.equals(QRType.EMAIL.name())) {
            try {
                // Parsing comes first, so if it throws, content is still the raw text when the
                // catch falls back to the text layout.
                final HashMap<String, String> parsed = QrContentParser.parseEmail(content);
                content = getString(R.string.email) + ": " + parsed.get("key_email_name") + "\n" +
                        getString(R.string.content) + ": " + parsed.get("key_email_content");

                contentView.setText(content);
                titleView.setText(R.string.email);
                iconView.setImageResource(R.drawable.ic_email_create);

                action1Icon.setImageResource(R.drawable.ic_copy);
                action2Icon.setImageResource(R.drawable.ic_email);
                action3Icon.setImageResource(R.drawable.ic_share);

                action1Text.setText(R.string.copy);
                action2Text.setText(R.string.send_email);
                action3Text.setText(R.string.share);

                action1Layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClipboardUtils.copyText(content);
                        ToastUtils.showShort(R.string.copy_success);
                    }
                });

                action2Layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtils.showShort(R.string.send_email);
                        // The parsed address goes both into the mailto URI and into EXTRA_CC; the
                        // subject is empty and the body comes from the parsed content.
                        Uri emailUri = Uri.parse("mailto:" + parsed.get("key_email_name"));
                        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, emailUri);
                        emailIntent.putExtra(Intent.EXTRA_CC, parsed.get("key_email_name"));
                        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                        emailIntent.putExtra(Intent.EXTRA_TEXT, parsed.get("key_email_content"));
                        // A chooser is shown so the user picks the mail app on each send.
                        startActivity(Intent.createChooser(emailIntent, getString(R.string.choose_email_app)));
                    }
                });

                action3Layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new a.a.a.b_2.a_2(QRDetailActivity.this)
                                .a("text/plain")
                                .c(content)
                                .b(getString(R.string.email))
                                .a()
                                .a();
                    }
                });
            } catch (Exception e) {
                Log.d("QRDetailActivity", e.getMessage());
                // Any exception in this branch rebinds the screen as TEXT, which shows whatever
                // content holds and replaces all three click listeners.
                bindTextContent(QRType.TEXT.name());
            }
        }
        //绑定contacts数据
        if (codeType.equals(QRType.CONTACTS.name())) {
            try {
                final HashMap<String, String> parsed = QrContentParser.parseContact(content);
                // Summary shows name and phone on two lines; the parsed map stays captured by the
                // call and add listeners below, so they use the parsed values, not the summary.
                content = getString(R.string.name) + ": " + parsed.get("key_contacts_name") + "\n" +
                        getString(R.string.tel) + ": " + parsed.get("key_contacts_tel");


                contentView.setText(content);
                titleView.setText(R.string.contacts);
                iconView.setImageResource(R.drawable.ic_contacts);

                action1Icon.setImageResource(R.drawable.ic_make_call);
                action2Icon.setImageResource(R.drawable.ic_add_contacts);
                action3Icon.setImageResource(R.drawable.ic_share);

                action1Text.setText(R.string.call);
                action2Text.setText(R.string.add_to_contacts);
                action3Text.setText(R.string.share);

                action1Layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialNumber(parsed.get("key_contacts_tel"));
                    }
                });

                action2Layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the parsed name and phone to the contact insert screen.
                        insertContact(parsed.get("key_contacts_name"), parsed.get("key_contacts_tel"));
                    }
                });

                action3Layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new a.a.a.b_2.a_2(QRDetailActivity.this)
                                .a("text/plain")
                                .c(content)
                                .b(getString(R.string.contacts))
                                .a()
                                .a();
                    }
                });
            } catch (Exception e) {
                Log.d("QRDetailActivity", e.getMessage());
                bindTextContent(QRType.TEXT.name());
            }
        }

        //绑定sms数据
        if (codeType.equals(QRType.SMS.name())) {
            try {
                final HashMap<String, String> parsed = QrContentParser.parseSms(content);
                // Summary shows phone and message body; the send action below uses the parsed
                // values, while copy and share use this summary.
                content = getString(R.string.tel) + ": " + parsed.get("key_sms_phone") + "\n" +
                        getString(R.string.content) + ": " + parsed.get("key_sms_body");

                contentView.setText(content);
                titleView.setText(R.string.sms);
                iconView.setImageResource(R.drawable.ic_sms);

                action1Icon.setImageResource(R.drawable.ic_copy);
                action2Icon.setImageResource(R.drawable.ic_send_sms);
                action3Icon.setImageResource(R.drawable.ic_share);

                action1Text.setText(R.string.copy);
                action2Text.setText(R.string.send_sms);
                action3Text.setText(R.string.share);

                action1Layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClipboardUtils.copyText(content);
                        ToastUtils.showShort(R.string.copy_success);
                    }
                });

                action2Layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The phone goes into the smsto URI and the body into the sms_body extra,
                        // so the messaging app opens with both prefilled.
                        Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + parsed.get("key_sms_phone")));
                        smsIntent.putExtra("sms_body", parsed.get("key_sms_body"));
                        ActivityUtils.startActivity(smsIntent);
                    }
                });

                action3Layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new a.a.a.b_2.a_2(QRDetailActivity.this)
                                .a("text/plain")
                                .c(content)
                                .b(getString(R.string.sms))
                                .a()
                                .a();
                    }
                });
            } catch (Exception e) {
                Log.d("QRDetailActivity", e.getMessage());
                bindTextContent(QRType.TEXT.name());
            }
        }

        //绑定tel数据
        if (codeType.equals(QRType.TEL.name())) {
            try {
                final HashMap<String, String> parsed = QrContentParser.parseTel(content);
                // TEL produces a one-line summary with just the parsed number.
                content = getString(R.string.tel) + ": " + parsed.get("key_tel");

                contentView.setText(content);
                titleView.setText(R.string.tel);
                iconView.setImageResource(R.drawable.ic_tel);
                action1Icon.setImageResource(R.drawable.ic_make_call);
                action2Icon.setImageResource(R.drawable.ic_add_contacts);
                action3Icon.setImageResource(R.drawable.ic_share);

                action1Text.setText(R.string.call);
                action2Text.setText(R.string.add_to_contacts);
                action3Text.setText(R.string.share);

                action1Layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialNumber(parsed.get("key_tel"));
                    }
                });

                action2Layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty name is passed because a TEL code carries only a number.
                        insertContact("", parsed.get("key_tel"));
                    }
                });

                action3Layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new a.a.a.b_2.a_2(QRDetailActivity.this)
                                .a("text/plain")
                                .c(content)
                                .b(getString(R.string.tel))
                                .a()
                                .a();
                    }
                });

            } catch (Exception e) {
                Log.d("QRDetailActivity", e.getMessage());
                bindTextContent(QRType.TEXT.name());
            }
        }
    }

    /**
     * 添加一条新的联系人
     *
     * @param name  联系人姓名
     * @param phone 联系人电话
     */
    private void insertContact(String name, String phone) {
        // Opens the contacts insert screen through the contacts provider authority, with the type
        // set by the last setType call below.
        Intent intent = new Intent(Intent.ACTION_INSERT,
                Uri.withAppendedPath(Uri.parse("content://com.android.contacts"), "contacts"));
        intent.setType("vnd.android.cursor.dir/person");
        intent.setType("vnd.android.cursor.dir/contact");
        intent.setType("vnd.android.cursor.dir/raw_contact");

        // Name and phone go in as extras under the keys name and phone; name may be empty, as from
        // the TEL branch.
        intent.putExtra("name", name);
        intent.putExtra("phone", phone);
        ActivityUtils.startActivity(intent);
    }

    /**
     * Views any string parsed as a URI; used for website content, the auto-open setting and the
     * search URLs built in bindTextContent.
     */
    private void openUrl(String url) {
        Intent inetIntent = new Intent();
        inetIntent.setAction(Intent.ACTION_VIEW);
        inetIntent.setData(Uri.parse(url));
        ActivityUtils.startActivity(inetIntent);
    }

    /**
     * The DIAL action only opens the dialer with the number filled in; it does not place the call.
     */
    private void dialNumber(String phone) {
        Intent phoneIntent = new Intent("android.intent.action.DIAL");
        phoneIntent.setData(Uri.parse("tel:" + phone));
        ActivityUtils.startActivity(phoneIntent);
    }

    /**
     * Shows content unchanged and binds copy, search and share. TEXT gets the text title and icon,
     * and any other type, such as ISBN, gets the barcode ones. It must run after bindContent's
     * view lookups, since it uses those fields.
     */
    private void bindTextContent(String codeType) {
        contentView.setText(content);
        if (codeType.equals(QRType.TEXT.name())) {
            titleView.setText(R.string.text);
            iconView.setImageResource(R.drawable.ic_text);
        } else {
            titleView.setText(R.string.barcode);
            iconView.setImageResource(R.drawable.ic_isbn);
        }

        action1Icon.setImageResource(R.drawable.ic_copy);
        action2Icon.setImageResource(R.drawable.ic_search);
        action3Icon.setImageResource(R.drawable.ic_share);

        action1Text.setText(R.string.copy);
        action2Text.setText(R.string.search);
        action3Text.setText(R.string.share);

        action1Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardUtils.copyText(content);
                ToastUtils.showShort(R.string.copy_success);
            }
        });

        action2Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A country code containing CN picks the first search URL, any other the second.
                // Content is URI-encoded so spaces and symbols survive in the query, e.g. "a b"
                // becomes "a%20b".
                if (Locale.getDefault().getCountry() != null &&
                        Locale.getDefault().getCountry().toUpperCase().contains("CN")) {
                    openUrl("https://www.baidu.com/s?wd=" + Uri.encode(content));
                } else {
                    openUrl("https://www.google.com/search?q=" + Uri.encode(content));
                }
            }
        });

        action3Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new a.a.a.b_2.a_2(QRDetailActivity.this)
                        .a("text/plain")
                        .c(content)
                        .b(getString(R.string.text))
                        .a()
                        .a();
            }
        });
    }


    /**
     * 显示广告
     */
    private void showRewardedAd() {
        // Shows the ad only when it is loaded; otherwise the Watch action just closes the dialog.
        if (rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.show();
        }
    }

    /**
     * 当激励广告加载失败的时候调用
     *
     * @param errorCode 错误码
     */
    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        Log.d("QRDetailActivity", "onRewardedVideoAdFailedToLoad: ");
        // A failed load still counts this visit, so a missing ad never stops the counter from
        // growing.
        AppConfig.setInt("key_scan_time", scanCount + 1);
    }

    /**
     * 当用户完成观看激励广告的时候调用
     *
     * @param rewardItem 奖励
     */
    @Override
    public void onRewarded(RewardItem rewardItem) {
        Log.d("QRDetailActivity", "onRewarded: ");
        // A granted reward resets the stored count to 0, so the dialog stays away for the next ten
        // visits.
        AppConfig.setInt("key_scan_time", 0);
    }

    /**
     * 当激励广告开始播放的时候被调用
     */
    @Override
    public void onRewardedVideoStarted() {
        Log.d("QRDetailActivity", "onRewardedVideoStarted: ");
        // Clears the flag at the start of each playback, so only a completion during this playback
        // keeps the screen open on close.
        rewardCompleted = false;
    }

    /**
     * 当激励广告被关闭的时候被调用
     */
    @Override
    public void onRewardedVideoAdClosed() {
        Log.d("QRDetailActivity", "onRewardedVideoAdClosed: ");
        // Closing before playback completes finishes this screen, so leaving the ad early also
        // leaves the detail view; after a completed video the screen stays.
        if (!rewardCompleted)
            ActivityUtils.finishActivity(this);
    }

    /**
     * 当激励广告加载成功的时候被调用
     */
    @Override
    public void onRewardedVideoAdLoaded() {
        Log.d("QRDetailActivity", "onRewardedVideoAdLoaded: ");

        // Only a count of 10 or more read at creation, with the ad ready, brings up the dialog. It
        // cannot be cancelled by back or an outside touch and has a single Watch action. Below the
        // threshold the visit is counted instead.
        if (scanCount >= 10 && rewardedVideoAd.isLoaded()) {
            new QMUIDialog.MessageDialogBuilder(this)
                    .setMessage(R.string.watch_ad_make_this_app_free)
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .setTitle(R.string.tips)
                    .addAction(R.string.watch, new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            // Starts the ad first and then dismisses the dialog; the close
                            // callback decides whether this screen survives.
                            showRewardedAd();
                            dialog.dismiss();
                        }
                    })
                    .show();
        } else {
            // Below the threshold, a successful load counts this visit by storing the count read
            // at creation plus one.
            AppConfig.setInt("key_scan_time", scanCount + 1);
        }
    }

    /**
     * 当激励广告播放完成时被调用
     */
    @Override
    public void onRewardedVideoCompleted() {
        Log.d("QRDetailActivity", "onRewardedVideoCompleted: ");
        rewardCompleted = true;
    }

    /**
     * 当激励广告加载成功后打开时被调用
     */
    @Override
    public void onRewardedVideoAdOpened() {
        Log.d("QRDetailActivity", "onRewardedVideoAdOpened: ");
    }

    /**
     * 当用户因广告离开应用的时候被调用
     */
    @Override
    public void onRewardedVideoAdLeftApplication() {
        Log.d("QRDetailActivity", "onRewardedVideoAdLeftApplication: ");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrdetail);
        applyStatusBarColor(R.color.color_1A1A1A);

        //初始化激励广告，并读取累计的扫描次数
        scanCount = AppConfig.getInt("key_scan_time");
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        // The listener is set before loadAd, so no load callback can be missed.
        rewardedVideoAd.setRewardedVideoAdListener(this);
        rewardedVideoAd.loadAd("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", new AdRequest.Builder().build());


        //获取条码等码信息
        Bundle bdl = getIntent().getExtras();
        // Without extras the screen shows an empty TEXT entry at position 0.
        if (bdl != null) {
            codeType = bdl.getString("key_code_type", QRType.TEXT.name());
            content = bdl.getString("key_qr_content", "");
            position = bdl.getInt("key_position", 0);
        } else {
            codeType = QRType.TEXT.name();
            content = "";
            position = 0;
        }

        // Must run before the back button is wired, because bindContent is where backButton is
        // looked up.
        bindContent(codeType);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("key_position", position);
                setResult(RESULT_OK, intent);
                // Finishes by class, with the position handed back so the caller knows which entry
                // was viewed.
                ActivityUtils.finishActivity(QRDetailActivity.class);
            }
        });

        //判断是否设置了自动复制到剪切板
        if (AppConfig.getBoolean("AutoCopyToClipboard")) {
            // Runs after bindContent, so structured types copy the summary, not the raw text.
            ClipboardUtils.copyText(content);
        }

    }

    @Override
    public void onDestroy() {
        // The ad is released before the activity tears down.
        rewardedVideoAd.destroy(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        rewardedVideoAd.pause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        rewardedVideoAd.resume(this);
        super.onResume();
    }
}
