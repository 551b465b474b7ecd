/*
 * Maps resource ids seen by the plugin to the ids of same-named resources in the host app, and
 * reads resource names. Each getHost*Id method asks the plugin ShadowApplication for an id's entry
 * name, and for general resources also its type. It then looks that name up in the host context's
 * package and stores the answer in a static cache. When there is no host match, the plugin id
 * itself is cached and returned. The getHost*Name methods run the matching lookup and then name
 * the result through the host resources.
 */
package com.tencent.shadow.core.runtime.container;

import android.content.Context;

import com.tencent.shadow.core.runtime.ShadowApplication;
import com.tencent.shadow.wrapper.ShadowManager;

import java.util.HashMap;
import java.util.Map;

public class PluginKeyGetter {

    /**
     * One cache is shared by getHostLayoutId, getHostResourceId and getHostViewId, so an entry
     * written by one is returned by the others for the same id, whatever the type.
     */
    private static final Map<Integer, Integer> resourceMap = new HashMap<Integer, Integer>();

    /**
     * Returns -1 on a miss. Callers treat any non-positive value as a miss, so a cached
     * non-positive id is looked up again on every call.
     */
    private static int getCacheId(int id) {
        Integer resId = resourceMap.get(id);
        return resId == null ? -1 : resId;
    }

    public static int getHostLayoutId(int id) {
        int resId = getCacheId(id);
        if (resId > 0) {
            return resId;
        }
        ShadowApplication shadowApplication = ShadowManager.getInstance().getShadowApplication();
        String pluginName = getResourceEntryName(shadowApplication, id);
        // The plugin resources cannot name this id, so it maps to itself, and that mapping is
        // cached.
        if (pluginName == null) {
            resourceMap.put(id, id);
            return id;
        }
        Context hostContext = shadowApplication.getHostContext();
        // Example: for a plugin id whose entry is main, the host is searched for layout main in
        // its own package. Resources.getIdentifier gives 0 when there is none, and the check below
        // turns that back into the plugin id.
        resId = getIdentifier(hostContext, pluginName, "layout");
        getResourceEntryName(hostContext, resId);
        if(resId <= 0) {
            resId  = id;
        }
        resourceMap.put(id, resId);
        return resId;
    }

    /**
     * 拿到当前資源ID的名字
     */
    public static String getHostLayoutName(int id) {
        ShadowApplication shadowApplication = ShadowManager.getInstance().getShadowApplication();
        int layoutId = getHostLayoutId(id);
        // Returns the full package:type/entry name of the host id, or null when the host resources
        // throw for that id.
        return getResourceName(shadowApplication.getHostContext(), layoutId);
    }

    public static int getHostResourceId(int id) {
        int resId = getCacheId(id);
        if (resId > 0) {
            return resId;
        }
        ShadowApplication shadowApplication = ShadowManager.getInstance().getShadowApplication();
        String pluginName = getResourceEntryName(shadowApplication, id);
        String pluginType = getResourceTypeName(shadowApplication, id);
        // If either the name or the type is missing, no host lookup can be formed, so the id maps
        // to itself.
        if (pluginName == null || pluginType == null) {
            resourceMap.put(id, id);
            return id;
        }
        Context hostContext = shadowApplication.getHostContext();
        resId = getIdentifier(hostContext, pluginName, pluginType);
        getResourceEntryName(hostContext, resId);
        if(resId <= 0) {
            resId  = id;
        }
        resourceMap.put(id, resId);
        return resId;
    }

    /**
     * 拿到当前資源ID的名字
     */
    public static String getHostResourceName(int id) {
        ShadowApplication shadowApplication = ShadowManager.getInstance().getShadowApplication();
        int layoutId = getHostResourceId(id);
        return getResourceName(shadowApplication.getHostContext(), layoutId);

    }

    public static int getHostViewId(int id) {
        int resId = getCacheId(id);
        if (resId > 0) {
            return resId;
        }
        ShadowApplication shadowApplication = ShadowManager.getInstance().getShadowApplication();
        String pluginName = getResourceEntryName(shadowApplication, id);
        if (pluginName == null) {
            resourceMap.put(id, id);
            return id;
        }
        Context hostContext = shadowApplication.getHostContext();
        resId = getIdentifier(hostContext, pluginName, "id");
        getResourceEntryName(hostContext, resId);
        if(resId <= 0) {
            resId  = id;
        }
        resourceMap.put(id, resId);
        return resId;
    }

    /**
     * 拿到当前資源ID的名字
     * 该方法不能保证跟插件内一致
     */
    public static String getHostViewName(int id) {
        ShadowApplication shadowApplication = ShadowManager.getInstance().getShadowApplication();
        int layoutId = getHostViewId(id);
        return getResourceName(shadowApplication.getHostContext(), layoutId);

    }


    public static int getIdentifier(Context context, String name, String defType) {
        // Searches only the package named by the given context and returns 0 when nothing matches.
        return context.getResources().getIdentifier(name, defType, context.getPackageName());
    }

    /**
     * 尝试获取resId所指代的资源的名称
     */
    public static String getResourceName(Context outerContainer, int resId) {

        try {
            // Any exception, such as one for an unknown id, becomes null instead of propagating.
            return outerContainer.getResources().getResourceName(resId);
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * 尝试获取resId所指代的资源的名称
     * 为了获取HostApp中名字相同的资源ID
     */
    public static String getResourceEntryName(Context outerContainer, int resId) {

        try {
            return outerContainer.getResources().getResourceEntryName(resId);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 尝试获取resId所指代的资源的类型
     */
    public static String getResourceTypeName(Context outerContainer, int resId) {

        try {
            return outerContainer.getResources().getResourceTypeName(resId);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getPluginLayoutName(int id) {
        ShadowApplication shadowApplication = ShadowManager.getInstance().getShadowApplication();
        // Passes the plugin ShadowApplication as the context, so the name comes from plugin
        // resources; the three getPlugin*Name methods have identical bodies.
        return getResourceName(shadowApplication, id);
    }

    public static String getPluginResourceName(int id) {
        ShadowApplication shadowApplication = ShadowManager.getInstance().getShadowApplication();
        return getResourceName(shadowApplication, id);
    }

    public static String getPluginViewName(int id) {
        ShadowApplication shadowApplication = ShadowManager.getInstance().getShadowApplication();
        return getResourceName(shadowApplication, id);
    }

    /**
     * 获取插件字符串
     */
    public static String getPluginKey(Context ctx) {
        return safeGetString(ctx, "string", "plugin_key_name");
    }

    /**
     * 获取插件apk名称
     */
    public static String getPluginName(Context ctx) {
        return safeGetString(ctx, "string", "plugin_apk_name");
    }

    /**
     * A positive identifier means the named resource exists in ctx's package; otherwise an empty
     * string is returned instead of throwing.
     */
    private static String safeGetString(Context ctx, String type, String name) {
        int identifier = getIdentifier(ctx, name, type);
        if (identifier > 0) {
            return ctx.getString(identifier);
        } else {
            return "";
        }
    }
}
