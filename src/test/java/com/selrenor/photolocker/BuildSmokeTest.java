package com.selrenor.photolocker;

import android.content.Context;

import com.selrenor.photolocker.apputil.Md5Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/** The build links the app's resources under the manifest package and the code reads them under Robolectric. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BuildSmokeTest {
    @Test
    public void resourcesAndCodeLoad() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("=", context.getString(cn.mhonor.ntwmrxb.R.string.math_deng));
        assertEquals(cn.mhonor.ntwmrxb.R.string.math_deng, cn.mhonor.app.R.string.math_deng);
        // the passcode store keeps MD5 hex digests
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", Md5Utils.md5(""));
    }
}
