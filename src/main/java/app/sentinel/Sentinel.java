/*
 * Marker value whose instances all equal each other, hash to 1 and print as "-", so INSTANCE can
 * stand for any of them.
 */
package app.sentinel;

public
class Sentinel
{
    public static final Sentinel INSTANCE = new Sentinel();

    @Override
    public
    boolean equals(Object other)
    {
        return other instanceof Sentinel;
    }

    @Override
    public
    int hashCode()
    {
        return 1;
    }

    @Override
    public
    String toString()
    {
        return "-";
    }
}
