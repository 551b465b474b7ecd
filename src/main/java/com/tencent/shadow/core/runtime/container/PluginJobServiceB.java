/*
 * Empty subclass of PluginJobService that inherits all job handling and container forwarding
 * unchanged.
 */
package com.tencent.shadow.core.runtime.container;

public class PluginJobServiceB extends PluginJobService {
}
