/*
 * Static facade that forwards Set helpers to r1_2 and s1_2 under one class name, which also
 * inherits t1_2's statics; the private constructor prevents instances, and no state is kept.
 */
package kotlin.collections;

import java.util.Set;

public final class q1_2 extends t1_2 {

    private q1_2() {}

    public static <E> Set<E> a(Set<E> set) {
        return r1_2.a(set);
    }

    public static <E> Set<E> e(int size) {
        return r1_2.e(size);
    }

    public static <T> Set<T> f(T item) {
        return r1_2.f(item);
    }

    public static <T> Set<T> k() {
        return s1_2.k();
    }

    public static <T> Set<T> r(Set<? extends T> s) {
        return s1_2.r(s);
    }
}
