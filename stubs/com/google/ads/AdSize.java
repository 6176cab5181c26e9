// Stand-in for the ad SDK's banner size: the banner is 320 x 50 dp, and its height is given in
// pixels for the context's display density.
package com.google.ads;

import android.content.Context;

public class AdSize {

    public static final AdSize BANNER = new AdSize(50);

    private final int heightDp;

    private AdSize(int heightDp) {
        this.heightDp = heightDp;
    }

    public int getHeightInPixels(Context context) {
        return Math.round(heightDp * context.getResources().getDisplayMetrics().density);
    }
}
