/*
 * Stand-in for the ad service, which is not rebuilt here: no ad is fetched and the ad area stays
 * empty.
 */
package com.mivorio.dev755211.app979561;

import android.app.Activity;
import android.widget.LinearLayout;

import com.mivorio.dev755211.app979561.ads.AdPlacement;

public final class AdBannerLoader {
    public static void loadBanner(Activity activity, LinearLayout adLayout, AdPlacement placement) {
    }

    public static void load(Activity activity, LinearLayout adLayout) {
        loadBanner(activity, adLayout, AdPlacement.CONTENT);
    }
}
