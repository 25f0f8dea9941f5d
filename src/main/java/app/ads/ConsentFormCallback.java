package app.ads;

import android.util.Log;

import com.google.android.gms.internal.ads.dx;

import java.util.Arrays;

import consent.UpdateFailureListener;
import consent.UpdateSuccessListener;
import forms.ConsentForms;

/**
 * Serves as both the success and the failure listener of one consent update for the given
 * activity.
 */
public final class ConsentFormCallback implements UpdateSuccessListener, UpdateFailureListener {
    public final BaseActivity activity;

    public ConsentFormCallback(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public final void onUpdateFailure(dx error) {
        String tag = this.activity.tag;
        String format = String.format("%s: %s", Arrays.copyOf(new Object[]{Integer.valueOf(error.v), error.w}, 2));
        Log.w(tag, format);
    }

    @Override
    public final void onUpdateSuccess() {
        BaseActivity baseActivity = this.activity;
        // Kind 0 picks the handler branch that logs a dismissal error and shows the form again
        // while consent is required.
        ConsentForms.loadAndShowIfRequired(baseActivity, new ConsentUpdateHandler(0, baseActivity));
    }
}
