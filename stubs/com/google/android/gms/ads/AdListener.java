// Plain stand-in for the ads SDK's listener: AdView calls onAdLoaded once its blank ad "loads".
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }
}
