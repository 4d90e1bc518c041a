/*
 * Shared base for CreateFragment, HistoryFragment, the two history list fragments and
 * ScanFragment. Every Android lifecycle callback it overrides, and each method of the c_2
 * interface, passes straight through to one delegate that is built with this fragment when the
 * object is constructed. Subclasses that override any of these methods keep the forwarding only by
 * calling super.
 */
package com.gartevo.qreader.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.animation.Animation;

import b.a.a.c_2;

/**
 * Fragment that forwards its lifecycle callbacks to a b.a.a.f delegate.
 */
public class BaseFragment extends Fragment implements c_2 {
    /**
     * Final and built with this fragment, so a() always hands out the same instance that the
     * lifecycle calls feed.
     */
    final b.a.a.f delegate = new b.a.a.f(this);
    /**
     * Null until onAttach runs, and then set from the delegate rather than taken from the activity
     * argument.
     */
    protected FragmentActivity host;

    @Override
    public b.a.a.f a() {
        return delegate;
    }

    @Override
    public void a(int requestCode, int resultCode, Bundle data) {
        delegate.a(requestCode, resultCode, data);
    }

    @Override
    public void a(Bundle bundle) {
        delegate.d(bundle);
    }

    @Override
    public void b() {
        delegate.e();
    }

    @Override
    public void b(Bundle bundle) {
        delegate.e(bundle);
    }

    @Override
    public void c() {
        delegate.f();
    }

    /**
     * Final, so a subclass cannot change the answer the delegate gives.
     */
    @Override
    public final boolean d() {
        return delegate.g();
    }

    @Override
    public b.a.a.a.b_2 e() {
        return delegate.h();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Creation-side callbacks such as this one call super first and then the delegate.
        delegate.c(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        delegate.a(activity);
        // k() is asked only after the delegate has been given the activity by the call above.
        host = delegate.k();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        delegate.a(savedInstanceState);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // The delegate alone supplies the animation, and super is not consulted.
        return delegate.a(transit, enter, nextAnim);
    }

    @Override
    public void onDestroy() {
        // Teardown reverses the creation order: the delegate runs before super here and in
        // onDestroyView, while attach, create, resume, pause and save call super first.
        delegate.d();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        delegate.c();
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        delegate.a(hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        delegate.b();
    }

    @Override
    public void onResume() {
        super.onResume();
        delegate.a();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        delegate.b(outState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        delegate.b(isVisibleToUser);
    }
}
