/*
 * Hands out one NamedClient per name, each built from the shared Context and connector supplier.
 * getInstance caches clients in a map so a repeated name reuses the first client, while
 * createInstance always builds a new client that is not cached.
 */
package analytics;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import client.NamedClient;

import supply.ValueSupplier;

public class AnalyticsRegistry {
    private final Context context;
    private final ValueSupplier<com.google.firebase.analytics.connector.a_2> connector;
    private final Map<String, NamedClient> instances = new HashMap<>();

    public AnalyticsRegistry(Context context, ValueSupplier<com.google.firebase.analytics.connector.a_2> connector) {
        this.context = context;
        this.connector = connector;
    }

    public NamedClient createInstance(String name) {
        return new NamedClient(this.context, this.connector, name);
    }

    /**
     * Synchronized so two threads asking for the same new name cannot both create and store a
     * client.
     */
    public synchronized NamedClient getInstance(String name) {
        if (!this.instances.containsKey(name)) {
            this.instances.put(name, createInstance(name));
        }
        return this.instances.get(name);
    }
}
