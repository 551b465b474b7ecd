/*
 * Non-instantiable holder whose a passes an initializer function to e0_2.a and returns its result.
 */
package kotlin;

import app.functions.Function0;

public
final
class d0_2
extends f0_2
{
    private
    d0_2()
    {

    }

    public static <T> c0_2<T> a(Function0<? extends T> initializer)
    {
        return e0_2.a(initializer);
    }
}
