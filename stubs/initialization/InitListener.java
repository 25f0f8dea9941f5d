// Plain stand-in for the Google Mobile Ads SDK (OnInitializationCompleteListener, no method in this build).
package initialization;

public interface InitListener {
}
