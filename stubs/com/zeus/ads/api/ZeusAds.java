// Stand-in for the channel SDK's ad service: nothing to set up here.
package com.zeus.ads.api;

import android.app.Activity;
import android.util.Log;

public class ZeusAds {
    private static final ZeusAds INSTANCE = new ZeusAds();

    public static ZeusAds getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity) {
        Log.i("ZeusAds", "init");
    }
}
