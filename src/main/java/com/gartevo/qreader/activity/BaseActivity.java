/*
 * Common base for the app's screens. It owns one helper of type e, created with this activity. The
 * helper receives the saved state on create and its e() call on destroy, and sees every touch
 * event first. It also gives subclasses ways to hide the action bar and set the status bar colour.
 */
package com.gartevo.qreader.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;

import b.a.a.e;

import com.gyf.immersionbar.ImmersionBar;

public class BaseActivity extends AppCompatActivity implements b.a.a.b_2 {

    /**
     * Created in the field initializer, so it already exists when onCreate passes it
     * savedInstanceState.
     */
    private final e mSwipeBackHelper = new e(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSwipeBackHelper.a(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mSwipeBackHelper.e();
    }

    @Override
    public e h() {
        return mSwipeBackHelper;
    }

    @Override
    public b.a.a.a.b_2 i() {
        return mSwipeBackHelper.b();
    }

    @Override
    public b.a.a.a.b_2 j() {
        return mSwipeBackHelper.c();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Short-circuit: when the helper's a(ev) returns true, the normal dispatch to views is
        // skipped for that event.
        return mSwipeBackHelper.a(ev) || super.dispatchTouchEvent(ev);
    }

    protected void hideActionBar() {
        // getSupportActionBar() may return null, so it is checked before hide() is called on the result.
        if(getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
    }

    /**
     * color is a colour resource id, as every caller passes an R.color value; ImmersionBar applies
     * it when init() runs.
     */
    protected void applyStatusBarColor(int color) {
        ImmersionBar.with(this)
                .statusBarColor(color)
                .init();
    }
}
