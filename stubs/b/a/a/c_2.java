/*
 * Stand-in for Fragmentation's ISupportFragment: a fragment that forwards to a delegate (f) and is
 * told when it becomes visible (b) and invisible (c) to the user.
 */
package b.a.a;

import android.os.Bundle;

public interface c_2 {
    f a();

    void a(int requestCode, int resultCode, Bundle data);

    void a(Bundle args);

    void b();

    void b(Bundle args);

    void c();

    boolean d();

    b.a.a.a.b_2 e();
}
