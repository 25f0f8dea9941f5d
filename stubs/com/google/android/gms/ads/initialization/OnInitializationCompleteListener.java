// Plain stand-in for the Google Mobile Ads SDK (OnInitializationCompleteListener, no method in this build).
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
}
