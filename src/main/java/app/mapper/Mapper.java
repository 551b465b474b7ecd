/*
 * Converts in both directions between a model type P and a data type D.
 */
package app.mapper;

public
interface Mapper<P, D>
{
    P toModel(D data);
    D toData(P data);
}
