/*
 * Lists the user-installed apps and turns a tapped one into a store link for the QR creation
 * screen. onCreate shows a loading view and starts a background thread. That thread reads every
 * installed app, drops system apps, builds AppModel entries and posts them to AppListHandler as
 * message 125. The handler runs on the main thread, appends the entries to the same appModels list
 * the adapter was built with, refreshes the adapter, and swaps the loading view for the list or an
 * empty message. A tap records the link in CodeRepository history and opens QRCodeCreateActivity
 * with the app name, link and APP type as extras.
 */
package com.gartevo.qreader.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gartevo.qreader.R;
import com.gartevo.qreader.adapter.AppAdapter;
import com.gartevo.qreader.data.QRType;
import com.gartevo.qreader.history.CodeRepository;
import com.gartevo.qreader.util.Analytics;
import com.gartevo.qreader.model.AppModel;
import com.qmuiteam.qmui.widget.QMUIEmptyView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ApplistActivity extends BaseActivity {
    private ImageView backButton;
    private QMUIEmptyView emptyView;
    private RecyclerView recyclerView;
    private AppAdapter adapter;
    /**
     * Static, so it is shared by every instance of this screen and outlives it. It is written on
     * the worker thread and read by the static handler for its empty check.
     */
    private static List<AppUtils.AppInfo> installedApps = new ArrayList<>();
    /**
     * Backing list handed to the adapter; it is only changed on the main thread, inside the
     * handler.
     */
    private List<AppModel> appModels = new ArrayList<>();
    /**
     * Assigned before the worker thread starts, because that thread sends its result through this
     * field.
     */
    private AppListHandler handler;

    /**
     * Each call starts a new plain thread, with no pool and no way to cancel it; the runnable runs
     * to completion even if the screen closes.
     */
    private void runInBackground(final Runnable runnable) {
        new Thread(runnable).start();
    }

    private void loadInstalledApps() {
        // Created on the main thread here, so the no-argument Handler binds to the main looper and
        // handleMessage runs on the UI thread.
        handler = new AppListHandler(this);

        runInBackground(new Runnable() {
            @Override
            public void run() {
                // Replaces the static list on each load. Only entries that pass the filter below
                // are handed to the main thread for appModels.
                installedApps = AppUtils.getAppsInfo();
                List<AppModel> loaded = new ArrayList<>();
                for (AppUtils.AppInfo appInfo : installedApps) {
                    // Only apps that are not system apps are listed
                    if (!appInfo.isSystem()) {
                        AppModel appModel = new AppModel();
                        appModel.setAppName(appInfo.getName());
                        appModel.setAppIcon(appInfo.getIcon());
                        appModel.setAppPackageName(appInfo.getPackageName());
                        loaded.add(appModel);
                    }
                }

                // The what value 125 must match the case in AppListHandler; obj carries the
                // filtered list, not installedApps.
                Message message = Message.obtain();
                message.what = 125;
                message.obj = loaded;
                handler.sendMessage(message);
            }
        });
    }

    private void initViews() {
        backButton = findViewById(R.id.id_iv_back_app_list);
        emptyView = findViewById(R.id.id_empty_view_app_list);
        recyclerView = findViewById(R.id.id_rv_app_list);
        // The list stays hidden and a loading message shows until the handler reports a result.
        recyclerView.setVisibility(View.INVISIBLE);
        emptyView.show(true);
        emptyView.setDetailText(getString(R.string.loading));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_list);
        hideActionBar();
        applyStatusBarColor(R.color.color_1A1A1A);
        initViews();
        // The result comes through the main looper, so handleMessage cannot run until onCreate
        // returns, and by then the adapter below is set.
        loadInstalledApps();

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.finishActivity(ApplistActivity.this);
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter holds the appModels instance that the handler fills.
        adapter = new AppAdapter(R.layout.item_app, appModels, this);
        adapter.openLoadAnimation(3);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AppModel appModel = (AppModel) adapter.getItem(position);
                if (appModel != null) {
                    // The package name becomes the id parameter of a store details address, e.g.
                    // package a.b gives the address ending in id=a.b.
                    String url = "https://play.google.com/store/apps/details?id=" + appModel.getAppPackageName();
                    String appName = appModel.getAppName();

                    // Recorded in history before navigation, so the entry exists even if the next
                    // screen fails to open.
                    CodeRepository.getInstance().addCreateCode(QRType.APP.name(), url, TimeUtils.getNowString());

                    Bundle bundle = new Bundle();
                    bundle.putString("key_app_name", appName);
                    bundle.putString("key_qr_content", url);
                    bundle.putString("key_code_type", QRType.APP.name());
                    Intent intent = new Intent(ApplistActivity.this, QRCodeCreateActivity.class);
                    intent.putExtras(bundle);
                    ActivityUtils.startActivity(intent);
                    Analytics.logClick("item click", "applist page");
                } else {
                    // Reached when getItem returns null for the tapped position.
                    ToastUtils.showShort(R.string.skip_failed);
                }
            }
        });
        Analytics.logPageView("user view applist page");
    }

    /**
     * Static nested class, so it keeps no implicit reference to the activity; the weak reference
     * lets a closed screen be collected, and the result is then dropped.
     */
    static class AppListHandler extends Handler {
        WeakReference<Activity> activityRef;

        public AppListHandler(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The cast assumes only ApplistActivity builds this handler, as loadInstalledApps
            // does.
            ApplistActivity activity = (ApplistActivity) activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    // The app list has finished loading
                    case 125:
                        // Filled in place on the main thread: the adapter holds this list.
                        activity.appModels.addAll((List<AppModel>) msg.obj);
                        activity.adapter.notifyDataSetChanged();
                        // Branches on the size of installedApps as the worker thread set it, which
                        // counts system apps too; show(false) hides the spinner and shows the
                        // message.
                        if (installedApps.size() == 0) {
                            activity.emptyView.show(false);
                            activity.emptyView.setDetailText(activity.getString(R.string.empty_app_list));
                        } else {
                            activity.emptyView.hide();
                            activity.recyclerView.setVisibility(View.VISIBLE);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
