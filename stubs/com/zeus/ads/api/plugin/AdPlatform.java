// Stand-in for the channel SDK: the ad network that served an ad.
package com.zeus.ads.api.plugin;

public enum AdPlatform {
    STAND_IN
}
