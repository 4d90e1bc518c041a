package com.gartevo.qreader;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gartevo.qreader.activity.BaseActivity;
import com.gartevo.qreader.activity.MainActivity;
import com.gartevo.qreader.data.AppConfig;

import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Launch screen. It writes default settings on the first run, then moves on to MainActivity. The
 * onPermissionsGranted and onPermissionsDenied methods below come from
 * EasyPermissions.PermissionCallbacks.
 */
public class SplashActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    private String[] requiredPermissions = {
            "android.permission.CAMERA",
            "android.permission.WRITE_EXTERNAL_STORAGE"
    };
    /**
     * Overwritten in onCreate before it is ever read.
     */
    private boolean notFirstUsing = true;

    @Override
    public void onPermissionsGranted(final int requestCode, List<String> perms) {
        //请求权限结果(申请的所有权限都通过才进行下面操作)
        if (EasyPermissions.hasPermissions(this, requiredPermissions)) {
            ActivityUtils.startActivity(new Intent(this, MainActivity.class));
            // Only when all are granted: otherwise onPermissionsDenied follows and decides, and may
            // still need this screen for the settings dialog's result.
            ActivityUtils.finishActivity(this);
        }
    }

    @Override
    public void onPermissionsDenied(final int requestCode, List<String> perms) {
        //请求权限结果(申请的权限有一个未通过就会进入)
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        } else {
            ToastUtils.showLong(R.string.has_no_camera_permission);
            ActivityUtils.finishActivity(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //从系统权限设置界面返回
        if (requestCode == 16061) {
            if (EasyPermissions.hasPermissions(this, requiredPermissions)) {
                ActivityUtils.startActivity(new Intent(this, MainActivity.class));
            } else {
                ToastUtils.showLong(R.string.has_no_camera_permission);
            }
            // Called on both branches, as in onPermissionsGranted.
            ActivityUtils.finishActivity(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        //隐藏标题栏
        hideActionBar();
        //首次使用时写入默认设置
        notFirstUsing = AppConfig.getBoolean("UnFirstUsing");
        if (!notFirstUsing) {
            AppConfig.initDefaults();
            AppConfig.setBoolean("UnFirstUsing", true);
        }

        if (!EasyPermissions.hasPermissions(this, requiredPermissions)) {
            // 111 is the request code passed here. Neither callback reads requestCode, so
            // changing it has no effect on the code shown.
            EasyPermissions.requestPermissions(this,
                    getString(R.string.need_camera_permission),
                    111, requiredPermissions);
        } else {
            // The Handler is created on the main thread in onCreate, so the Runnable runs there
            // after a 400 ms delay. It holds a reference to this activity until then.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ActivityUtils.startActivity(new Intent(SplashActivity.this, MainActivity.class));
                    ActivityUtils.finishActivity(SplashActivity.this);
                }
            }, 400);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // The super call runs first, then the same arguments are forwarded unchanged.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
