package com.selrenor.photolocker.shortcube;

/**
 * Changes of the box: a notification came in, one was taken out, one was replaced, or the box was
 * emptied. The int is the entry's index in the box.
 */
public interface IShortCubeObs {
    void whenDeliver(ShortCube shortCube, int location);

    void whenMakeNoSee(ShortCube shortCube, int location);

    void whenModified(ShortCube shortCube, int location);

    void whenNull();
}
