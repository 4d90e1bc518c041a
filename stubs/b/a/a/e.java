/*
 * Stand-in for Fragmentation's SupportActivityDelegate: holds the activity's fragment animator.
 * Touches pass through, as no swipe-back is set up here.
 */
package b.a.a;

import android.os.Bundle;
import android.view.MotionEvent;

public class e {

    private b.a.a.a.b_2 animator;

    public e(b_2 activity) {
    }

    public void a(Bundle savedInstanceState) {
        animator = new b.a.a.a.b_2();
    }

    public void e() {
        animator = null;
    }

    public b.a.a.a.b_2 b() {
        return animator;
    }

    public b.a.a.a.b_2 c() {
        return animator;
    }

    /** True only when the delegate swallows the touch, which it never does here. */
    public boolean a(MotionEvent ev) {
        return false;
    }
}
