// Stand-in for Google Mobile Ads' AdListener, which is not served here: no ad event ever reaches it.
package com.google.android.gms.ads;

/**
 * Only onAdClosed exists here; the Mobile Ads AdListener also has onAdLoaded, onAdOpened and
 * others.
 */
public abstract class AdListener {

    public void onAdClosed() {
    }
}
