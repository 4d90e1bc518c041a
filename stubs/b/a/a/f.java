/*
 * Stand-in for Fragmentation's SupportFragmentDelegate: follows the fragment's lifecycle and tells
 * it when it becomes visible (c_2.b) or invisible (c_2.c) to the user: resumed, user-visible, not
 * hidden and its parent fragment visible. A change passes on to its child fragments.
 */
package b.a.a;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.animation.Animation;

public class f {

    private final c_2 support;
    private final Fragment fragment;
    private FragmentActivity activity;
    private boolean resumed;
    private boolean visible;

    public f(c_2 support) {
        this.support = support;
        this.fragment = (Fragment) support;
    }

    public void a(Activity activity) {
        this.activity = (FragmentActivity) activity;
    }

    public FragmentActivity k() {
        return activity;
    }

    public void a(Bundle savedInstanceState) {
    }

    public void c(Bundle savedInstanceState) {
    }

    public void a() {
        resumed = true;
        update();
    }

    public void b() {
        resumed = false;
        update();
    }

    public void c() {
        resumed = false;
        update();
    }

    public void d() {
    }

    public void a(boolean hidden) {
        update();
    }

    public void b(boolean isVisibleToUser) {
        update();
    }

    public void b(Bundle outState) {
    }

    public void a(int requestCode, int resultCode, Bundle data) {
    }

    public void d(Bundle args) {
    }

    public void e(Bundle args) {
    }

    /** Called back by the fragment when it has become visible. */
    public void e() {
    }

    /** Called back by the fragment when it has become invisible. */
    public void f() {
    }

    /** Back press handled by the fragment: never here. */
    public boolean g() {
        return false;
    }

    public b.a.a.a.b_2 h() {
        return activity instanceof b_2 ? ((b_2) activity).j() : null;
    }

    public Animation a(int transit, boolean enter, int nextAnim) {
        return null;
    }

    boolean isVisible() {
        return visible;
    }

    private void update() {
        Fragment parent = fragment.getParentFragment();
        boolean shouldBeVisible = resumed && fragment.getUserVisibleHint() && !fragment.isHidden()
                && (!(parent instanceof c_2) || ((c_2) parent).a().isVisible());
        if (shouldBeVisible == visible) {
            return;
        }
        visible = shouldBeVisible;
        if (visible) {
            support.b();
        } else {
            support.c();
        }
        if (fragment.isAdded()) {
            for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
                if (child instanceof c_2) {
                    ((c_2) child).a().update();
                }
            }
        }
    }
}
