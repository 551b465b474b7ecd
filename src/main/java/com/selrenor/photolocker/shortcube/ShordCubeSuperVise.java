package com.selrenor.photolocker.shortcube;

import android.content.ComponentName;

/**
 * Listener of the foreground watcher (survivalkniter.KnitGlobalService): the watch starts, pauses,
 * resumes and ends; the app in front changes; usage access is lost; a package is added or removed;
 * the screen goes off or on.
 */
public interface ShordCubeSuperVise {
    void workerBegin();

    void workerReBack();

    void workerPause();

    void workerEnd();

    void wokerMakeChange(ComponentName from, ComponentName to);

    void whenAppUsingLose();

    void whenBeginTheWork(String toPackage, boolean openApp);

    void whenAppModify(String action, String packageName);

    void whenWindowModify(String windowName);
}
