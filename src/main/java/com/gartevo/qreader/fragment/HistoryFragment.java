/*
 * Hosts the two history lists as pages of a ViewPager under a two-tab bar, with scan history at
 * index 0 and create history at index 1. onCreateView builds the tab titles, then the page
 * fragments from those titles, then a pager adapter backed by the fragments list. It also links
 * tab taps and page swipes so that each one moves the other. The three lists live on the fragment
 * and are cleared before every rebuild.
 */
package com.gartevo.qreader.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gartevo.qreader.R;
import com.gartevo.qreader.model.TabEntity;

import java.util.ArrayList;

public class HistoryFragment extends BaseFragment {
    private ViewPager viewPager;
    private CommonTabLayout tabLayout;
    private String title;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private ArrayList<String> titles = new ArrayList<>();

    public static HistoryFragment newInstance(String title) {
        Bundle args = new Bundle();
        HistoryFragment fragment = new HistoryFragment();
        fragment.title = title;
        fragment.setArguments(args);
        return fragment;
    }

    private void initTitles() {
        // Clearing first keeps a second onCreateView from doubling the tabs. Each title then gets
        // one TabEntity in the same order, so tab i always matches title i.
        if (titles.size() > 0) {
            titles.clear();
        }
        if (tabEntities.size() > 0) {
            tabEntities.clear();
        }
        titles.add(getString(R.string.tab_scan));
        titles.add(getString(R.string.tab_create));
        for (int i = 0; i < titles.size(); i++) {
            tabEntities.add(new TabEntity(titles.get(i)));
        }
    }

    private void initFragments() {
        // Must follow initTitles, since it reads titles 0 and 1. Its order fixes the page order,
        // scan then create, to match the tabs.
        if (fragments.size() > 0) {
            fragments.clear();
        }
        fragments.add(HistoryScanFragment.newInstance(titles.get(0)));
        fragments.add(HistoryCreateFragment.newInstance(titles.get(1)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history, container, false);
        tabLayout = view.findViewById(R.id.id_tl_history);
        viewPager = view.findViewById(R.id.id_vp_history);
        initTitles();
        initFragments();
        // The child fragment manager is used because the pages are nested inside this fragment.
        viewPager.setAdapter(new HistoryPagerAdapter(getChildFragmentManager()));

        tabLayout.setTabData(tabEntities);
        // Keep the tabs and the pager on the same page.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                tabLayout.setCurrentTab(position);
                viewPager.setCurrentItem(position);
                Log.d("HistoryFragment", "onTabSelect: position: " + position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swipes move the tab highlight. Together with onTabSelect this keeps both on one
                // index; for example, swiping to page 1 selects the create tab.
                tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Opens on the scan page.
        viewPager.setCurrentItem(0);
        return view;
    }

    private class HistoryPagerAdapter extends FragmentPagerAdapter {

        public HistoryPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instance at that index instead of creating one. The count is
            // fragments.size(), which is 2 after initFragments.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
