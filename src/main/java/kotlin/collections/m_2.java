/*
 * Static facade over array helpers for byte, short, int, long, char and object arrays. Each method
 * passes its arguments unchanged to its superclass u_2 or to the separate class p_2 and returns
 * that call's result; qg is the exception, since it replaces its last argument with null. Each
 * element type has its own method name rather than an overload, so callers choose a variant by
 * name. The private constructor allows only static use, and since nothing is stored, calls need no
 * particular order.
 */
package kotlin.collections;

import java.util.Collection;
import java.util.List;

import app.functions.Function1;

public final class m_2 extends u_2 {

    private m_2() {}

    /**
     * A4, I4, K4 and O4 form one family over byte, int, long and short arrays, each returning
     * u_2's boolean; naming u_2 makes each call reach u_2's method rather than this class's own
     * member of the same name.
     */
    public static boolean A4(byte[] bytes) {
        return u_2.A4(bytes);
    }

    public static void Aq(short[] array) {
        u_2.Aq(array);
    }

    /**
     * These single-array readers return a primitive of the array's own element type from u_2: As,
     * Vg, mb and yv for long; qs, cb and Lg for byte; Es, Zg and qb for short; ss for char.
     */
    public static long As(long[] array) {
        return u_2.As(array);
    }

    /**
     * At, Ct, Gt and st take an array plus a Collection<Integer>, while Bt, Dt, Ht and tt take a
     * kotlin.ranges.k_2 instead; each returns an array of the same element type from u_2.
     */
    public static int[] At(int[] values, Collection<Integer> collection) {
        return u_2.At(values, collection);
    }

    /**
     * B2, N2, Q2, T2 and X2 take an array and one element value, and D2, P2, S2 and Y2 take a
     * second array of the same type; all of them forward to p_2, not u_2.
     */
    public static byte[] B2(byte[] array, byte value) {
        return p_2.B2(array, value);
    }

    public static void Bq(short[] array, int from, int until) {
        u_2.Bq(array, from, until);
    }

    public static int[] Bt(int[] values, kotlin.ranges.k_2 range) {
        return u_2.Bt(values, range);
    }

    public static long[] Ct(long[] values, Collection<Integer> collection) {
        return u_2.Ct(values, collection);
    }

    public static byte[] D2(byte[] left, byte[] right) {
        return p_2.D2(left, right);
    }

    public static long[] Dt(long[] values, kotlin.ranges.k_2 range) {
        return u_2.Dt(values, range);
    }

    /**
     * Ed, Id, Jd and Ld return u_2's kotlin.ranges.k_2 for byte, int, long and short arrays.
     */
    public static kotlin.ranges.k_2 Ed(byte[] array) {
        return u_2.Ed(array);
    }

    public static short Es(short[] array) {
        return u_2.Es(array);
    }

    /**
     * G1, K1, L1, M1 and N1 take an array with from and until and forward all three to p_2 in the
     * order received.
     */
    public static byte[] G1(byte[] bytes, int from, int until) {
        return p_2.G1(bytes, from, until);
    }

    public static short[] Gt(short[] values, Collection<Integer> collection) {
        return u_2.Gt(values, collection);
    }

    public static short[] Ht(short[] values, kotlin.ranges.k_2 range) {
        return u_2.Ht(values, range);
    }

    public static boolean I4(int[] ints) {
        return u_2.I4(ints);
    }

    public static kotlin.ranges.k_2 Id(int[] array) {
        return u_2.Id(array);
    }

    /**
     * J7, K7, N7, O7 and Q7 each take an array and a value of its element type and return u_2's
     * boolean; K7 is the char member of this group.
     */
    public static boolean J7(byte[] array, byte value) {
        return u_2.J7(array, value);
    }

    public static kotlin.ranges.k_2 Jd(long[] array) {
        return u_2.Jd(array);
    }

    public static int[] K1(int[] ints, int from, int until) {
        return p_2.K1(ints, from, until);
    }

    public static boolean K4(long[] longs) {
        return u_2.K4(longs);
    }

    public static boolean K7(char[] array, char value) {
        return u_2.K7(array, value);
    }

    /**
     * Kb, Ws and ob return a single T from a T[] through u_2, so the result already has the
     * array's element type and needs no cast.
     */
    public static <T> T Kb(T[] array) {
        return u_2.Kb(array);
    }

    public static long[] L1(long[] longs, int from, int until) {
        return p_2.L1(longs, from, until);
    }

    public static kotlin.ranges.k_2 Ld(short[] array) {
        return u_2.Ld(array);
    }

    public static byte Lg(byte[] array) {
        return u_2.Lg(array);
    }

    public static <T> T[] M1(T[] array, int from, int until) {
        return p_2.M1(array, from, until);
    }

    public static short[] N1(short[] shortArray, int from, int until) {
        return p_2.N1(shortArray, from, until);
    }

    public static int[] N2(int[] array, int value) {
        return p_2.N2(array, value);
    }

    public static boolean N7(int[] array, int value) {
        return u_2.N7(array, value);
    }

    /**
     * Nd, Rd, Sd and Ud take byte, int, long and short arrays, while kb, Tg, wv and ys take int
     * arrays; all of them return u_2's int.
     */
    public static int Nd(byte[] array) {
        return u_2.Nd(array);
    }

    /**
     * Nq, Rq, Sq and Uq return an array of the argument's own type from u_2.
     */
    public static byte[] Nq(byte[] bytes) {
        return u_2.Nq(bytes);
    }

    public static boolean O4(short[] array) {
        return u_2.O4(array);
    }

    public static boolean O7(long[] array, long value) {
        return u_2.O7(array, value);
    }

    public static int[] P2(int[] array, int[] values) {
        return p_2.P2(array, values);
    }

    public static long[] Q2(long[] array, long value) {
        return p_2.Q2(array, value);
    }

    public static boolean Q7(short[] array, short value) {
        return u_2.Q7(array, value);
    }

    public static int Rd(int[] array) {
        return u_2.Rd(array);
    }

    public static int[] Rq(int[] array) {
        return u_2.Rq(array);
    }

    public static long[] S2(long[] array, long[] values) {
        return p_2.S2(array, values);
    }

    public static int Sd(long[] array) {
        return u_2.Sd(array);
    }

    public static long[] Sq(long[] longArray) {
        return u_2.Sq(longArray);
    }

    public static <T> T[] T2(T[] array, T value) {
        return p_2.T2(array, value);
    }

    public static int Tg(int[] array) {
        return u_2.Tg(array);
    }

    public static int Ud(short[] array) {
        return u_2.Ud(array);
    }

    public static short[] Uq(short[] array) {
        return u_2.Uq(array);
    }

    public static long Vg(long[] array) {
        return u_2.Vg(array);
    }

    /**
     * W0, a1, b1, c1 and d1 take source values, a destination array, an offset and a from-until
     * pair, pass all five to p_2 in the order received, and return the array p_2 returns.
     */
    public static byte[] W0(byte[] values, byte[] destination, int offset, int from, int until) {
        return p_2.W0(values, destination, offset, from, until);
    }

    public static <T> T Ws(T[] array) {
        return u_2.Ws(array);
    }

    public static short[] X2(short[] array, short value) {
        return p_2.X2(array, value);
    }

    public static short[] Y2(short[] array, short[] values) {
        return p_2.Y2(array, values);
    }

    /**
     * Ze, df, ef and gf, and likewise dh, hh, ih and kh, are two families over byte, int, long and
     * short arrays; each takes a value of the element type and returns u_2's int.
     */
    public static int Ze(byte[] array, byte value) {
        return u_2.Ze(array, value);
    }

    public static short Zg(short[] array) {
        return u_2.Zg(array);
    }

    public static int[] a1(int[] values, int[] destination, int offset, int from, int until) {
        return p_2.a1(values, destination, offset, from, until);
    }

    public static long[] b1(long[] values, long[] destination, int offset, int from, int until) {
        return p_2.b1(values, destination, offset, from, until);
    }

    public static <T> T[] c1(T[] values, T[] destination, int offset, int from, int until) {
        return p_2.c1(values, destination, offset, from, until);
    }

    public static byte cb(byte[] array) {
        return u_2.cb(array);
    }

    public static short[] d1(short[] values, short[] destination, int offset, int from, int until) {
        return p_2.d1(values, destination, offset, from, until);
    }

    public static int df(int[] array, int value) {
        return u_2.df(array, value);
    }

    public static int dh(byte[] array, byte value) {
        return u_2.dh(array, value);
    }

    public static int ef(long[] array, long value) {
        return u_2.ef(array, value);
    }

    /**
     * ey and oy both turn a T[] into a List<T> through u_2, while t returns a List<T> from p_2
     * instead.
     */
    public static <T> List<T> ey(T[] array) {
        return u_2.ey(array);
    }

    public static int gf(short[] array, short value) {
        return u_2.gf(array, value);
    }

    /**
     * h2, l2, m2 and o2 return nothing; they pass an array, a value of its element type and a
     * from-until pair to p_2.
     */
    public static void h2(byte[] array, byte value, int from, int until) {
        p_2.h2(array, value, from, until);
    }

    /**
     * The return type is spelled out in full because inside this class the simple name m_2 would
     * mean kotlin.collections.m_2, not the sequences class.
     */
    public static <T> kotlin.sequences.m_2<T> h5(T[] array) {
        return u_2.h5(array);
    }

    public static int hh(int[] array, int value) {
        return u_2.hh(array, value);
    }

    public static int ih(long[] array, long value) {
        return u_2.ih(array, value);
    }

    public static int kb(int[] array) {
        return u_2.kb(array);
    }

    public static int kh(short[] array, short value) {
        return u_2.kh(array, value);
    }

    public static void l2(int[] array, int value, int from, int until) {
        p_2.l2(array, value, from, until);
    }

    public static void m2(long[] array, long value, int from, int until) {
        p_2.m2(array, value, from, until);
    }

    public static long mb(long[] array) {
        return u_2.mb(array);
    }

    /**
     * mq, uq, wq and Aq take a whole array, while nq, vq, xq and Bq add a from-until pair; all
     * eight return nothing and forward to u_2.
     */
    public static void mq(byte[] bytes) {
        u_2.mq(bytes);
    }

    public static void nq(byte[] bytes, int from, int until) {
        u_2.nq(bytes, from, until);
    }

    public static void o2(short[] array, short value, int from, int until) {
        p_2.o2(array, value, from, until);
    }

    public static <T> T ob(T[] array) {
        return u_2.ob(array);
    }

    public static <T> List<T> oy(T[] array) {
        return u_2.oy(array);
    }

    public static short qb(short[] array) {
        return u_2.qb(array);
    }

    public static Appendable qg(
            Object[] array,
            Appendable buffer,
            CharSequence separator,
            CharSequence prefix,
            CharSequence postfix,
            int limit,
            CharSequence truncated,
            Function1 transform,
            int mask,
            Object extra) {
        // The extra argument is ignored and null goes in its place; every other argument passes
        // through unchanged, and the Appendable from u_2 is handed back.
        return u_2.qg(array, buffer, separator, prefix, postfix, limit, truncated, transform, mask, null);
    }

    public static byte qs(byte[] array) {
        return u_2.qs(array);
    }

    public static char ss(char[] array) {
        return u_2.ss(array);
    }

    public static byte[] st(byte[] values, Collection<Integer> collection) {
        return u_2.st(values, collection);
    }

    public static <T> List<T> t(T[] array) {
        return p_2.t(array);
    }

    public static byte[] tt(byte[] values, kotlin.ranges.k_2 range) {
        return u_2.tt(values, range);
    }

    public static void uq(int[] ints) {
        u_2.uq(ints);
    }

    public static void vq(int[] ints, int from, int until) {
        u_2.vq(ints, from, until);
    }

    public static void wq(long[] longs) {
        u_2.wq(longs);
    }

    public static int wv(int[] ints) {
        return u_2.wv(ints);
    }

    public static void xq(long[] longs, int from, int until) {
        u_2.xq(longs, from, until);
    }

    public static int ys(int[] ints) {
        return u_2.ys(ints);
    }

    public static long yv(long[] longs) {
        return u_2.yv(longs);
    }
}
