/*
 * Stand-in for Fragmentation's ISupportActivity: an activity that owns a support delegate.
 */
package b.a.a;

public interface b_2 {
    e h();

    b.a.a.a.b_2 i();

    b.a.a.a.b_2 j();
}
