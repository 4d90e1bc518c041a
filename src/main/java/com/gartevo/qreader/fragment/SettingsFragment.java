/*
 * Shows four on/off preferences kept in AppConfig, plus rows for feedback mail, the About screen
 * and deleting all scan history. onCreateView inflates fragment_settings, bindViews finds the rows
 * and switches and seeds each switch from its stored value, and then setListeners wires the rows.
 * A tap on a toggle row flips its switch and saves the new state at once, under the same key the
 * switch was seeded from. The four boolean fields hold only the values read at bind time; later
 * taps do not update them.
 */
package com.gartevo.qreader.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gartevo.qreader.R;
import com.gartevo.qreader.activity.AboutActivity;
import com.gartevo.qreader.data.AppConfig;
import com.gartevo.qreader.history.CodeRepository;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.util.Locale;

public class SettingsFragment extends BaseFragment {

    private String argument;
    private LinearLayout openWebSettingsItem;
    private LinearLayout autoCopySettingsItem;
    private LinearLayout soundSettingsItem;
    private LinearLayout vibrateSettingsItem;
    private LinearLayout aiSettingsItem;
    private LinearLayout shareSettingsItem;
    private LinearLayout feedbackSettingsItem;
    private LinearLayout aboutSettingsItem;

    private Switch openWebSwitch;
    private Switch autoCopySwitch;
    private Switch soundSwitch;
    private Switch vibrateSwitch;
    
    /**
     * Snapshot of the four AppConfig values taken in bindViews; the listeners read the switches,
     * not these fields.
     */
    private boolean openWebEnabled=false, autoCopyEnabled=false, soundEnabled=false, vibrateEnabled=false;

    public static SettingsFragment newInstance(String argument) {
        Bundle args = new Bundle();
        SettingsFragment fragment = new SettingsFragment();
        fragment.argument = argument;
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View rootView = inflater.inflate(R.layout.fragment_settings, container, false);
        // bindViews must run before setListeners, since every listener uses row and switch fields
        // that bindViews assigns.
        bindViews(rootView);
        setListeners();
        return rootView;
    }


    private void bindViews(View rootView) {
        openWebSettingsItem = rootView.findViewById(R.id.id_ll_open_web_settings);
        autoCopySettingsItem = rootView.findViewById(R.id.id_ll_auto_copy_settings);
        soundSettingsItem = rootView.findViewById(R.id.id_ll_sound_settings);
        vibrateSettingsItem = rootView.findViewById(R.id.id_ll_vibrate_settings);
        aiSettingsItem = rootView.findViewById(R.id.id_ll_ai_settings);
        shareSettingsItem = rootView.findViewById(R.id.id_ll_share_settings);
        feedbackSettingsItem = rootView.findViewById(R.id.id_ll_feedback_settings);
        aboutSettingsItem = rootView.findViewById(R.id.id_ll_about_settings);
        
        openWebSwitch = rootView.findViewById(R.id.id_switch_open_web_settings);
        autoCopySwitch = rootView.findViewById(R.id.id_switch_auto_copy_settings);
        soundSwitch = rootView.findViewById(R.id.id_switch_sound_settings);
        vibrateSwitch = rootView.findViewById(R.id.id_switch_vibrate_settings);

        // These keys must match the ones the listeners write. SoundEffects and Vibrate are also
        // read by ScanFragment2.b().
        openWebEnabled = AppConfig.getBoolean("OpenWebPagesAutomatically");
        autoCopyEnabled = AppConfig.getBoolean("AutoCopyToClipboard");
        soundEnabled = AppConfig.getBoolean("SoundEffects");
        vibrateEnabled = AppConfig.getBoolean("Vibrate");
        openWebSwitch.setChecked(openWebEnabled);
        autoCopySwitch.setChecked(autoCopyEnabled);
        soundSwitch.setChecked(soundEnabled);
        vibrateSwitch.setChecked(vibrateEnabled);
    }


    private void setListeners() {
        openWebSettingsItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are handled on the row, which drives the switch. The new value is the
                // inverse of the switch's current state, so after each tap the switch and the
                // stored value agree.
                boolean isChecked = !openWebSwitch.isChecked();
                openWebSwitch.setChecked(isChecked);
                AppConfig.setBoolean("OpenWebPagesAutomatically", isChecked);
            }
        });

        autoCopySettingsItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flip-and-save pattern as the open-web row, under AutoCopyToClipboard.
                boolean isChecked = !autoCopySwitch.isChecked();
                autoCopySwitch.setChecked(isChecked);
                AppConfig.setBoolean("AutoCopyToClipboard", isChecked);
            }
        });


        // ScanFragment2.b() reads "SoundEffects" and "Vibrate", so changes to them take
        // effect on the next scan start.
        soundSettingsItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isChecked = !soundSwitch.isChecked();
                soundSwitch.setChecked(isChecked);
                AppConfig.setBoolean("SoundEffects", isChecked);
            }
        });


        vibrateSettingsItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern under the Vibrate key that ScanFragment2.b() reads.
                boolean isChecked = !vibrateSwitch.isChecked();
                vibrateSwitch.setChecked(isChecked);
                AppConfig.setBoolean("Vibrate", isChecked);
            }
        });

        aiSettingsItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This row only shows the next_version toast.
                ToastUtils.showShort(R.string.next_version);
            }
        });


        feedbackSettingsItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each detail line starts with a newline, so the body ends with one label-value
                // line per item, such as "Country:  " followed by the locale's country code.
                String packageName = "\nPackage Name:  " + AppUtils.getAppPackageName();
                String country = "\nCountry:  " + Locale.getDefault().getCountry();
                String brand = "\nBrand:  " + DeviceUtils.getManufacturer();
                String model = "\nModel:  " + DeviceUtils.getModel();
                String appVersion = "\nApp version:  " + AppUtils.getAppVersionName();
                String androidVersion = "\nAndroid version:  " + DeviceUtils.getSDKVersionName();

                String uriStr = "mailto:" + "feedback@mail.example";
                Uri uri = Uri.parse(uriStr);

                // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle mailto.
                // createChooser shows the picker titled choose_email_app each time.
                Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback for QReader");
                // Nine leading newlines leave blank lines above the device details in the mail
                // body.
                String content = "\n\n\n\n\n\n\n\n\n" + packageName + country + brand + model + appVersion + androidVersion;
                intent.putExtra(Intent.EXTRA_TEXT, content);
                startActivity(Intent.createChooser(intent, getString(R.string.choose_email_app)));
            }
        });

        aboutSettingsItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(new Intent(getActivity(), AboutActivity.class));
            }
        });


        shareSettingsItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This row opens a delete-all confirmation. Cancel only dismisses it; confirm
                // dismisses it and then clears the history.
                new QMUIDialog.MessageDialogBuilder(getContext())
                        .setTitle(R.string.confirm_to_delete)
                        .setMessage(R.string.all_history_will_be_delete)
                        .addAction(R.string.cancel, new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        })
                        .addAction(R.string.confirm, new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                                // clearAll and the delete_success toast run on a new Thread
                                // started by runInBackground, after the dialog has been dismissed.
                                runInBackground(new Runnable() {
                                    @Override
                                    public void run() {
                                        CodeRepository.getInstance().clearAll();
                                        ToastUtils.showShort(R.string.delete_success);
                                    }
                                });
                            }
                        }).show();
            }
        });


    }

    /**
     * Starts one unpooled Thread per call; nothing keeps a reference to it or waits for it to
     * finish.
     */
    private void runInBackground(Runnable command) {
        new Thread(command).start();
    }


}
