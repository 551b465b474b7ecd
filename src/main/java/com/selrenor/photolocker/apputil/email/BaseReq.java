/*
 * Describes one form post: path suffix, encoded body and result handler.
 */
package com.selrenor.photolocker.apputil.email;

import androidx.annotation.Nullable;

public interface BaseReq {
    boolean onTheDataCome(boolean result, @Nullable PostRes postRes);

    String getPostStart();
    String getPostFinish();
}
