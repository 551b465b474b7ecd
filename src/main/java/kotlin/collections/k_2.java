/*
 * Passes count and the sum l_2.c(index) + delta to l_2.g, returning its result.
 */
package kotlin.collections;

public final class k_2 {
    public static int a(l_2 index, int delta, l_2 count) {
        return l_2.g(count, l_2.c(index) + delta);
    }
}
