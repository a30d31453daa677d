/*
 * Stand-in for AdMob's banner size, not the real library: BANNER is the standard 320x50 dp banner.
 */
package com.google.android.gms.ads;

public final class AdSize {

    /**
     * Only BANNER exists here, unlike AdMob's many sizes.
     */
    public static final AdSize BANNER = new AdSize(320, 50);

    final int width;
    final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
