/*
 * Hosts four pages (scan, history, create and settings) in a ViewPager under a CommonTabLayout tab
 * bar, and keeps the two in step. A tab tap moves the pager, and a swipe moves the highlighted
 * tab. In onCreate, initTabData must run before initFragments, because each fragment is created
 * with its tab's title. The adapter then serves those pre-built fragments by position. Pressing
 * back twice within two seconds finishes every activity, while a single press only shows a hint.
 */
package com.gartevo.qreader.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gartevo.qreader.R;
import com.gartevo.qreader.fragment.CreateFragment;
import com.gartevo.qreader.fragment.HistoryFragment;
import com.gartevo.qreader.fragment.ScanFragment2;
import com.gartevo.qreader.fragment.SettingsFragment;
import com.gartevo.qreader.model.TabEntity;

import java.util.ArrayList;

public class MainActivity extends BaseActivity {

    private CommonTabLayout tabLayout;
    private ViewPager viewPager;
    private View mainView;

    /**
     * Index i in fragments, titles and tabEntities refers to the same tab, and both icon arrays
     * follow that order too.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private ArrayList<String> titles = new ArrayList<>();
    /**
     * Time in milliseconds of the last back press that showed the exit hint. Because it starts at
     * 0, the first press always shows the hint.
     */
    private long lastBackPressTime = 0;

    /**
     * The order must match the titles added in initTabData: scan, history, create, settings.
     */
    private int[] unselectedIcons = new int[]{
            R.drawable.ic_scan_unselected,
            R.drawable.ic_history_unselected,
            R.drawable.ic_qrbar_unselected,
            R.drawable.ic_settings_unselected
    };

    private int[] selectedIcons = new int[] {
            R.drawable.ic_scan_selected,
            R.drawable.ic_history_selected,
            R.drawable.ic_qrbar_selected,
            R.drawable.ic_settings_selected
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        hideActionBar();
        applyStatusBarColor(R.color.color_1A1A1A);
        findViews();
        initTabData();
        initFragments();
        //初期化ビューページャ
        viewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager()));
        tabLayout.setTabData(tabEntities);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int i) {
                // The tab is set here and again by onPageSelected once the pager moves; both calls
                // use the same index.
                tabLayout.setCurrentTab(i);
                viewPager.setCurrentItem(i);
            }

            @Override
            public void onTabReselect(int i) {

            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                // Keeps the tab bar in step when the user swipes instead of tapping a tab.
                tabLayout.setCurrentTab(i);
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        viewPager.setCurrentItem(0);
    }

    private void findViews() {
        tabLayout = findViewById(R.id.id_tl_main);
        viewPager = findViewById(R.id.id_vp_main);
        mainView = findViewById(R.id.id_view_main);
    }

    private void initTabData() {
        //初始化tabtitle
        titles.add(getString(R.string.tab_scan));
        titles.add(getString(R.string.tab_history));
        titles.add(getString(R.string.tab_create));
        titles.add(getString(R.string.tab_settings));
        //初始化tabselectedicon
        for (int i = 0; i < selectedIcons.length; i++) {
            // The loop length comes from selectedIcons, so titles and unselectedIcons need at
            // least as many entries, or the get call or array read throws.
            tabEntities.add(new TabEntity(titles.get(i), selectedIcons[i],
                    unselectedIcons[i]));
        }
    }

    private void initFragments() {
        fragments.add(ScanFragment2.newInstance(titles.get(0)));
        fragments.add(HistoryFragment.newInstance(titles.get(1)));
        fragments.add(CreateFragment.newInstance(titles.get(2)));
        fragments.add(SettingsFragment.newInstance(titles.get(3)));
    }

    /**
     * getItem returns the fragments built in initFragments instead of creating new ones.
     * FragmentPagerAdapter asks for a position only when it holds no fragment for it yet.
     */
    private class MainPagerAdapter extends FragmentPagerAdapter {

        public MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    /**
     * 两秒内连按返回键退出应用程序。
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Example: the hint last showed at 9000 ms and the next press comes at 10000 ms, a gap of
        // 1000 ms, so the app exits. At 12500 ms the gap is 3500 ms, so the hint shows again and
        // the timer restarts.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            //判断最后一次按键处理时间和当前时间
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                //一次按键提示
                ToastUtils.showShort(R.string.press_again_to_exit);
                //更新当前时间
                lastBackPressTime = System.currentTimeMillis();
            } else {
                //退出程序
                ActivityUtils.finishAllActivities();
            }
            // Every back key-down is consumed here, so the default back handling never closes this
            // screen directly.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
