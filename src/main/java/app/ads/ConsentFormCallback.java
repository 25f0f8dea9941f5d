/*
 * Handles the outcome of a consent information update for a BaseActivity. A failure is logged as a
 * warning under the activity's tag, formatted as the code, a colon and the message. A success goes
 * on to load the consent form and show it if required, with a kind-0 ConsentUpdateHandler
 * receiving the dismissal.
 */
package app.ads;

import android.util.Log;

import com.google.android.ump.FormError;

import consent.UpdateFailureListener;
import consent.UpdateSuccessListener;
import forms.ConsentForms;

public final class ConsentFormCallback implements UpdateSuccessListener, UpdateFailureListener {
    public final BaseActivity activity;

    public ConsentFormCallback(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public final void onUpdateFailure(FormError error) {
        String tag = this.activity.tag;
        String format = String.format("%s: %s", error.getErrorCode(), error.getMessage());
        Log.w(tag, format);
    }

    @Override
    public final void onUpdateSuccess() {
        BaseActivity baseActivity = this.activity;
        ConsentForms.loadAndShowIfRequired(baseActivity, new ConsentUpdateHandler(0, baseActivity));
    }
}
