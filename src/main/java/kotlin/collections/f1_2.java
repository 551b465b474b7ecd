/*
 * Static facade that forwards map helpers to i1_2 and h1_2 under one class name, which also
 * carries the statics inherited from j1_2; each method returns the callee's result unchanged, and
 * the private constructor prevents instances.
 */
package kotlin.collections;

import java.util.HashMap;
import java.util.Map;

public final class f1_2 extends j1_2 {

    private f1_2() {}

    public static <K, V> Map<K, V> B0(Iterable<? extends kotlin.t0_2<? extends K, ? extends V>> pairs) {
        return i1_2.B0(pairs);
    }

    public static <K, V> HashMap<K, V> M(kotlin.t0_2<? extends K, ? extends V>... entries) {
        return i1_2.M(entries);
    }

    public static <K, V> Map<K, V> W(kotlin.t0_2<? extends K, ? extends V>... pairs) {
        return i1_2.W(pairs);
    }

    public static <K, V> Map<K, V> d(Map<K, V> map) {
        return h1_2.d(map);
    }

    public static <K, V> Map<K, V> h(int capacity) {
        return h1_2.h(capacity);
    }

    public static int j(int size) {
        return h1_2.j(size);
    }

    public static <K, V> Map<K, V> z() {
        return i1_2.z();
    }
}
