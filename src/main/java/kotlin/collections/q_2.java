/*
 * Returns v1_2.h(base.g0() + delta); the int sum wraps around on overflow.
 */
package kotlin.collections;

public final class q_2 {
    public static int a(kotlin.v1_2 base, int delta) {
        return kotlin.v1_2.h(base.g0() + delta);
    }
}
