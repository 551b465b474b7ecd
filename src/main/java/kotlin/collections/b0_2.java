/*
 * Static facade that puts list and iterable helpers from d0_2, e0_2, f0_2, h0_2, i0_2, k0_2, c0_2
 * and its superclass m0_2 under one class name. Each method passes its arguments straight to one
 * of these and returns the result unchanged; V2 and X2 are the exceptions, since they replace
 * their last argument. The private constructor leaves only static use, including the statics
 * inherited from m0_2. No state is kept, so calls need no particular order.
 */
package kotlin.collections;

import app.functions.Function1;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

public final class b0_2 extends m0_2 {

    private b0_2() {}

    public static <T> List<T> F() {
        return d0_2.F();
    }

    public static kotlin.ranges.k_2 G(Collection<?> collection) {
        return d0_2.G(collection);
    }

    /**
     * Naming m0_2 makes the call reach m0_2's G5 rather than this class's own G5, which would call
     * itself; the same holds for every forwarder to m0_2 here.
     */
    public static <T> List<T> G5(Iterable<? extends T> iterable) {
        return m0_2.G5(iterable);
    }

    public static <T> int H(List<? extends T> list) {
        return d0_2.H(list);
    }

    public static <T> List<T> J5(Collection<? extends T> collection) {
        return m0_2.J5(collection);
    }

    public static <T> T L0(List<T> list) {
        return i0_2.L0(list);
    }

    /**
     * Because M, Q and s are varargs, callers may list separate items or pass one array; the
     * language packs either form into items before it is forwarded.
     */
    public static <T> List<T> M(T... items) {
        return d0_2.M(items);
    }

    public static <T> boolean N0(
            Iterable<? extends T> iterable,
            Function1<? super T, Boolean> predicate) {
        return i0_2.N0(iterable, predicate);
    }

    public static <T> List<T> N1(Iterable<? extends T> iterable, int count) {
        return m0_2.N1(iterable, count);
    }

    public static <T> List<T> Q(T... items) {
        return d0_2.Q(items);
    }

    public static <T> T Q4(Iterable<? extends T> iterable) {
        return m0_2.Q4(iterable);
    }

    public static <T> List<T> R(List<? extends T> list) {
        return d0_2.R(list);
    }

    /**
     * The context argument is ignored and null goes in its place; buffer, separator, prefix,
     * postfix, limit, truncated, transform and mask pass through unchanged.
     */
    public static Appendable V2(Iterable iterable, Appendable buffer, CharSequence separator, CharSequence prefix, CharSequence postfix, int limit, CharSequence truncated, Function1 transform, int mask, Object context) {
        return m0_2.V2(iterable, buffer, separator, prefix, postfix, limit, truncated, transform, mask, null);
    }

    /**
     * The bound restricts V3 to element types comparable to themselves or to a supertype, so other
     * element types fail at compile time.
     */
    public static <T extends Comparable<? super T>> T V3(Iterable<? extends T> iterable) {
        return m0_2.V3(iterable);
    }

    public static <T> T V4(List<? extends T> list) {
        return m0_2.V4(list);
    }

    /**
     * W and X take nothing and return nothing; they only invoke d0_2.W and d0_2.X.
     */
    public static void W() {
        d0_2.W();
    }

    public static void X() {
        d0_2.X();
    }

    /**
     * As in V2, the context argument is dropped and null is passed instead.
     */
    public static String X2(Iterable iterable, CharSequence separator, CharSequence prefix, CharSequence postfix, int limit, CharSequence truncated, Function1 transform, int mask, Object context) {
        return m0_2.X2(iterable, separator, prefix, postfix, limit, truncated, transform, mask, null);
    }

    public static <T> int Z(Iterable<? extends T> iterable, int target) {
        return e0_2.Z(iterable, target);
    }

    public static <T> T a3(List<? extends T> list) {
        return m0_2.a3(list);
    }

    public static <E> List<E> b(List<E> list) {
        return c0_2.b(list);
    }

    public static <T> List<T> b0(Iterable<? extends Iterable<? extends T>> iterable) {
        return e0_2.b0(iterable);
    }

    public static <T> void c1(List<T> list) {
        k0_2.c1(list);
    }

    public static <T> Iterator<T> d0(Enumeration<T> enumeration) {
        return f0_2.d0(enumeration);
    }

    public static <T> List<T> d2(Iterable<? extends T> iterable) {
        return m0_2.d2(iterable);
    }

    public static <T> List<T> f5(Iterable<? extends T> iterable, Comparator<? super T> comparator) {
        return m0_2.f5(iterable, comparator);
    }

    public static <E> List<E> k(int size) {
        return c0_2.k(size);
    }

    public static <T extends Comparable<? super T>> void k0(List<T> list) {
        h0_2.k0(list);
    }

    public static <T> List<T> l(T item) {
        return c0_2.l(item);
    }

    public static <T> kotlin.sequences.m_2<T> l1(Iterable<? extends T> iterable) {
        return m0_2.l1(iterable);
    }

    public static <T> T m2(List<? extends T> list) {
        return m0_2.m2(list);
    }

    public static <T> void n0(List<T> list, Comparator<? super T> comparator) {
        h0_2.n0(list, comparator);
    }

    public static <T> boolean o0(Collection<? super T> collection, Iterable<? extends T> iterable) {
        return i0_2.o0(collection, iterable);
    }

    public static <T> boolean p0(Collection<? super T> collection, kotlin.sequences.m_2<? extends T> sequence) {
        return i0_2.p0(collection, sequence);
    }

    public static long p5(Iterable<Long> iterable) {
        return m0_2.p5(iterable);
    }

    public static <T> boolean q0(Collection<? super T> collection, T[] items) {
        return i0_2.q0(collection, items);
    }

    public static <T> T r2(List<? extends T> list) {
        return m0_2.r2(list);
    }

    public static <T> ArrayList<T> s(T... items) {
        return d0_2.s(items);
    }
}
