/*
 * Stand-in for Fragmentation's FragmentAnimator (b.a.a.a): the screens here keep the system's
 * default transitions, so it carries no animation of its own.
 */
package b.a.a.a;

public class b_2 {
}
