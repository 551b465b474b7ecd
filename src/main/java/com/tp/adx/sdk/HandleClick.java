/*
 * Handles an ad click off the caller's path by running it as a TPTaskManager task. The URL is
 * first tried as a package name and, if that package resolves, opened with a VIEW intent.
 * Otherwise routeUrl picks a route by the URL's shape: a market intent, the in-app web view
 * activity or the APK path. The clicking flag drops repeat clicks until a route completes, and
 * cancelled stops a pending route before it dispatches. All activities start from the application
 * context, so every intent adds FLAG_ACTIVITY_NEW_TASK.
 */
package com.tp.adx.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.shadow.core.runtime.PackageManagerInvokeRedirect;
import com.tencent.shadow.core.runtime.UriConverter;
import com.tp.adx.sdk.ui.InnerWebViewActivity;
import com.tp.adx.sdk.util.InnerLog;
import com.tradplus.ads.base.TradPlus;
import com.tradplus.ads.base.common.TPDataManager;
import com.tradplus.ads.base.common.TPTaskManager;

public class HandleClick {

    /**
     * Application context, so no activity is held; this is why each started intent needs
     * FLAG_ACTIVITY_NEW_TASK.
     */
    public Context context;
    /**
     * Set when a click starts; cleared after a successful package open or at the end of
     * dispatchByType.
     */
    public boolean clicking;
    /**
     * Checked by dispatchByType; when true it returns before opening anything.
     */
    public boolean cancelled;


    /**
     * Route codes switched on in dispatchByType; a code with no case falls to the web view.
     */
    private final int unknownType = 10;
    private final int deepLinkType = 1;
    private final int webType = 2;
    private final int apkType = 3;


    private static final String logTag = "ADX";

    public HandleClick(Context context) {
        this.context = context.getApplicationContext();
    }

    public void onClick(final String deepLinkUrl) {
        // A second click while one is pending is ignored.
        if (clicking){
            return;
        }
        clicking = true;
        cancelled = false;

        TPTaskManager.getInstance().runNormalTask(new Runnable() {
            @Override
            public void run() {
                InnerLog.i(logTag,"run: deepLinkUrl ： "+ deepLinkUrl);
                if (TextUtils.isEmpty(deepLinkUrl)) {
                }else {
                    // The whole URL is treated as a package name, so only a value like
                    // "com.example.app" that resolves gets a direct VIEW intent.
                    if (isApkInstalled(context,deepLinkUrl)) {
                        InnerLog.i(logTag,"run: replace url ： "+ deepLinkUrl);
                        // If no activity takes the VIEW intent, control falls through to routeUrl.
                        if(tryOpenIntent(HandleClick.this, context, deepLinkUrl)){
                            InnerLog.i(logTag,"run: openDeepLink ：");
                            clicking = false;
                            return;
                        }else {
                            InnerLog.i(logTag,"run: openDeepLink else ：");
                        }

                    }
                }
                routeUrl(deepLinkUrl);
            }
        });
    }

    private void routeUrl(String urlString) {

        // This test comes first, so any URL containing "mark", even one ending in ".apk", takes
        // the deep-link route.
        if (urlString.contains("mark")) {
            dispatchByType(deepLinkType, urlString);
        } else if (urlString.endsWith(".apk")) {
            dispatchByType(apkType, urlString);
        } else {
            // 普通 http/https 链接也在内置网页中打开
            dispatchByType(webType, urlString);
        }
    }

    private void dispatchByType(int type, String url) {
        // Returning here skips the reset of clicking at the end.
        if(cancelled){
            return;
        }
        // Null becomes "" so the startsWith call below cannot throw.
        if (TextUtils.isEmpty(url)){
            url = "";
        }

        switch (type) {
            case deepLinkType:
                // A store web link is rewritten to a market URI; if it isn't a store host, or the
                // market can't open, the original URL goes to the web view.
                if (url.startsWith("http")) {
                    String toMarketUrl = toMarketUrl(url);
                    if (!TextUtils.isEmpty(toMarketUrl)) {
                        if(!openInMarket(toMarketUrl)){
                            openInWebView(url);
                        }
                    } else {
                        openInWebView(url);
                    }
                } else {
                    if(!openInMarket(url)){
                        openInWebView(url);
                    }

                }
                break;
            case webType:
                openInWebView(url);
                break;
            case apkType:
                downloadOrOpenBrowser(url);
                break;
            default:
                openInWebView(url);
                break;
        }
        clicking = false;
    }



    private boolean openInMarket(String marketUrl) {
        try {

            Intent intent = new Intent(Intent.ACTION_VIEW, UriConverter.parse(marketUrl));
            intent.setData(UriConverter.parse(marketUrl));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // With no matching activity, startActivity throws and the catch shows the notice
            // instead.
            context.startActivity(intent);
            return true;
        } catch (Throwable e) {
            // The Toast is posted to the main thread because this method can run on the click
            // task.
            TPTaskManager.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context,"Detect that the App Market is not installed and cannot be opened through the App Market.",Toast.LENGTH_LONG).show();
                }
            });
            return false;
        }
    }



    private void openInWebView(String url) {
        try {
            Intent intent = new Intent(context, InnerWebViewActivity.class);
            // The target URL reaches InnerWebViewActivity through the "inner_adx_url" extra.
            intent.putExtra("inner_adx_url", url);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 普通应用市场地址。
     */
    private String toMarketUrl(String urlString) {
        try {
            if (isStoreHost(urlString)) {
                String index = urlString.substring(urlString.indexOf(PATH_DETAILS));
                return PROTOCOL_MARKET + index;
            }
        } catch (Throwable throwable) {
            if (TPDataManager.getInstance().isDebugMode()) {
                throwable.printStackTrace();
            }
        }
        return null;
    }

    public static final String SCHEME_MARKET = "market";
    public static final String PROTOCOL_MARKET = "market://";
    public static final String HOST_GOOGLE_PLAY = "play.google.com";
    public static final String HOST_ANDROID_MARKET = "market.android.com";
    public static final String PATH_DETAILS = "details?";

    private boolean isStoreHost(String url) {
        try {
            boolean isStore = false;
            if (TextUtils.isEmpty(url)) return false;
            Uri uri = UriConverter.parse(url);
            if (uri != null && uri.getHost() != null) {
                if (uri.getHost().equals(HOST_GOOGLE_PLAY) || uri.getHost().equals(HOST_ANDROID_MARKET)) {
                    isStore = true;
                }
            }
            return isStore;
        } catch (Throwable throwable) {
            return false;
        }
    }

    public boolean isApkInstalled(Context context, String deeplinkUrl) {
        if (context == null || TextUtils.isEmpty(deeplinkUrl)) {
            return false;
        }
        try {
            PackageManager mPackageManager = context.getPackageManager();
            // The returned info is discarded; only whether the lookup throws NameNotFoundException
            // decides the result.
            getApplicationInfo_shadow(mPackageManager, deeplinkUrl, PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return false;
    }


    public static ApplicationInfo getApplicationInfo_shadow(PackageManager providedPackageManager, String appPackageName, int flags) throws PackageManager.NameNotFoundException {
        // The lookup is answered by PackageManagerInvokeRedirect using this class's class loader.
        return PackageManagerInvokeRedirect.getApplicationInfo(HandleClick.class.getClassLoader(), appPackageName, flags);
    }

    private boolean startViewIntent(Context context, String urlString) {
        boolean handleSuccess = false;
        try {

            // An empty URL returns false without starting anything.
            if (!TextUtils.isEmpty(urlString)){
                Uri uri = UriConverter.parse(urlString);

                Intent intent = new Intent(Intent.ACTION_VIEW,uri);

                intent.setData(uri);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                context.startActivity(intent);
                handleSuccess = true;
            }
        } catch (Throwable throwable) {
            InnerLog.v(throwable.getMessage());
        }

        return handleSuccess;
    }

    /**
     * Static entry to startViewIntent for callers holding a HandleClick.
     */
    public static boolean tryOpenIntent(HandleClick handleClick,Context context, String deeplinkUrl) {
        return handleClick.startViewIntent(context, deeplinkUrl);
    }

    /**
     * Static entry to routeUrl, bypassing the clicking guard and the package check in onClick.
     */
    public static void dispatchRoute(HandleClick handleClick,String url){
        handleClick.routeUrl(url);
    }

    public void realStartDownloadApp(String jumpUrl) {
        InnerLog.i("servicedownload", "realStartDownloadApp: ");
    }


    private void downloadOrOpenBrowser(final String jumpUrl) {
        InnerLog.i(logTag,"downloadApkOrOpenBrowser: " + TradPlus.invoker().getChinaHandler());
        // Hands the URL to realStartDownloadApp only when a China handler exists and the URL ends
        // in ".apk"; any other case opens the web view.
        if(TradPlus.invoker().getChinaHandler() != null &&  !TextUtils.isEmpty(jumpUrl)&&  jumpUrl.endsWith(".apk")){
            realStartDownloadApp(jumpUrl);
        }else {
            openInWebView(jumpUrl);
        }
    }
}
