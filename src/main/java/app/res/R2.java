/*
 * Holds int constants grouped by kind in the nested classes Attr, Color, Dimen, Strings and
 * Styleable; neither R2 nor any nested class can be instantiated. Every value is set in a static
 * initializer block rather than at its declaration, so the fields are not compile-time constants.
 * Other classes read them at run time instead of inlining them, and they cannot serve as switch
 * case labels or annotation values. Styleable pairs an ATTRS array with indexes into it.
 */
package app.res;

public
final
class R2
{
    private
    R2()
    {

    }

    public
    static
    final
    class Attr
    {
        public static final int attr0;
        public static final int attr1;
        public static final int attr2;
        public static final int attr3;
        public static final int attr4;
        public static final int attr5;
        public static final int attr6;
        public static final int attr7;
        public static final int attr8;
        public static final int attr9;
        public static final int attr10;
        public static final int attr11;

        static {
            attr0 = 0x7f040075;
            attr1 = 0x7f040076;
            attr2 = 0x7f040077;
            attr3 = 0x7f040079;
            attr4 = 0x7f04007a;
            attr5 = 0x7f04007b;
            attr6 = 0x7f04007c;
            attr7 = 0x7f0400ca;
            attr8 = 0x7f0400cb;
            attr9 = 0x7f0400cc;
            attr10 = 0x7f0400cd;
            attr11 = 0x7f0400ce;
        }

        private
        Attr()
        {

        }
    }

    public
    static
    final
    class Color
    {
        public static final int color0;
        public static final int color1;
        public static final int color2;
        public static final int color3;

        static {
            color0 = 0x7f06002f;
            color1 = 0x7f060030;
            color2 = 0x7f060031;
            color3 = 0x7f060032;
        }

        private
        Color()
        {

        }
    }

    public
    static
    final
    class Dimen
    {
        public static final int dimen0;
        public static final int dimen1;
        public static final int dimen2;

        static {
            dimen0 = 0x7f070056;
            dimen1 = 0x7f070057;
            dimen2 = 0x7f070058;
        }

        private
        Dimen()
        {

        }
    }

    public
    static
    final
    class Strings
    {
        public static final int string0;
        public static final int string1;
        public static final int string2;
        public static final int string3;

        static {
            string0 = 0x7f12000e;
            string1 = 0x7f1200e1;
            string2 = 0x7f1200e2;
            string3 = 0x7f1200e3;
        }

        private
        Strings()
        {

        }
    }

    public
    static
    final
    class Styleable
    {
        public static final int index0;
        public static final int index1;
        public static final int index2;
        public static final int index3;
        public static final int index4;
        public static final int index5;
        public static final int index6;
        public static final int index7;
        public static final int index8;
        public static final int index9;
        public static final int index10;
        public static final int index11;
        public static final int index12;

        /**
         * Thirteen entries in ascending order, which Android's styled-attribute lookup expects;
         * index0 through index12 are positions 0 to 12 in this array.
         */
        public static final int[] ATTRS;

        static {
            index0 = 0x0;
            index1 = 0x1;
            index2 = 0x2;
            index3 = 0x3;
            index4 = 0x4;
            index5 = 0x5;
            index6 = 0x6;
            index7 = 0x7;
            index8 = 0x8;
            index9 = 0x9;
            index10 = 0xa;
            index11 = 0xb;
            index12 = 0xc;

            // Entries 2 to 7 equal Attr.attr0 to attr5 and entries 8 to 12 equal attr7 to attr11;
            // Attr.attr6 has no entry here, so no index constant refers to it.
            ATTRS = new int[] {
                    0x0101013f,
                    0x01010140,
                    0x7f040075,
                    0x7f040076,
                    0x7f040077,
                    0x7f040079,
                    0x7f04007a,
                    0x7f04007b,
                    0x7f0400ca,
                    0x7f0400cb,
                    0x7f0400cc,
                    0x7f0400cd,
                    0x7f0400ce
            };
        }

        private
        Styleable()
        {

        }
    }
}
