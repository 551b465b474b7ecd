// Stand-in for the Tencent Shadow plugin runtime's UriConverter, which is not served: no plugin authorities
// to convert, so it is Uri.parse.
package com.tencent.shadow.core.runtime;

import android.net.Uri;

public class UriConverter {
    public static Uri parse(String uriString) {
        return Uri.parse(uriString);
    }
}
