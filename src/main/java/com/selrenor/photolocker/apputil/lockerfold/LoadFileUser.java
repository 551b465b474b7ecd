/*
 * Holds one shared radix tree of Sentinel values keyed by strings, reached through
 * getLoadFileUser. isTheOneFaker reports whether a key is present by exact match only.
 */
package com.selrenor.photolocker.apputil.lockerfold;

import app.sentinel.Sentinel;

import com.googlecode.concurrenttrees.radix.ConcurrentRadixTree;

import com.googlecode.concurrenttrees.radix.node.concrete.DefaultCharArrayNodeFactory;

public class LoadFileUser {
    public static LoadFileUser getLoadFileUser() {
        return LoadFileUser.InstanceOf.USER;
    }

    public static class InstanceOf {
        /**
         * The holder class creates the instance once, when getLoadFileUser first touches it.
         */
        private static final LoadFileUser USER = new LoadFileUser();

        private InstanceOf() {
        }
    }

    private ConcurrentRadixTree<Sentinel> theFakerDocs = new ConcurrentRadixTree<>(new DefaultCharArrayNodeFactory());

    public boolean isTheOneFaker(String str) {
        return loadAllFakers().getValueForExactKey(str) != null;
    }

    private LoadFileUser() {
    }

    public ConcurrentRadixTree<Sentinel> loadAllFakers() {
        return theFakerDocs;
    }
}
