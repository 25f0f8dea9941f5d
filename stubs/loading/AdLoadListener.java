// Plain stand-in for the Google Mobile Ads SDK (AdLoadCallback under its code name, not generic).
package loading;

import adsapi.LoadError;

public abstract class AdLoadListener {
    public abstract void onAdLoaded(Object ad);

    public abstract void onAdFailedToLoad(LoadError error);
}
