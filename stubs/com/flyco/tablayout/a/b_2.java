/*
 * Stand-in for FlycoTabLayout's OnTabSelectListener: a(position) for a tap on another tab,
 * b(position) for a tap on the current one.
 */
package com.flyco.tablayout.a;

public interface b_2 {
    void a(int position);

    void b(int position);
}
