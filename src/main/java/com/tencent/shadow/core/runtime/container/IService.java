/*
 * Declares a single accessor that returns a String.
 */
package com.tencent.shadow.core.runtime.container;

public interface IService {
    String getPluginLaunchService();
}
