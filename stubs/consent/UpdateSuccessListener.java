// Plain stand-in for the UMP consent SDK (OnConsentInfoUpdateSuccessListener).
package consent;

public interface UpdateSuccessListener {
    void onUpdateSuccess();
}
