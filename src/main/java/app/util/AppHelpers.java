/*
 * Shared static helpers plus a base type for drag handling. createProxy wraps an InvocationHandler
 * in a dynamic proxy of a requested interface. databaseBuilder checks a database name before
 * handing it to Room. The preference getters return the store held by PrefsManager. bindPlayer
 * reads the static playerCallback, which must be set first, and syncs that fragment's player and
 * image view with playback state.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import app.recording.RecordingFragment;

import callback.PlayerCallback;

import databinding.PlayerBinding;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

import listener.IndexedClickListener;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import prefs.PrefsManager;

import kotlin.text.StringsKt;

import checks.Preconditions;

public abstract class AppHelpers {

    /**
     * Read by bindPlayer; while this is null, bindPlayer does nothing.
     */
    public static PlayerCallback playerCallback;

    public static Object createProxy(Class tClass, InvocationHandler invocationHandler) {
        // A null handler gives null instead of a proxy, so callers must check the result.
        if (invocationHandler == null) {
            return null;
        } else {
            // The proxy implements only tClass, which Proxy requires to be an interface visible to
            // this class's loader; the cast cannot fail, but the result is still typed as Object.
            return tClass.cast(Proxy.newProxyInstance(AppHelpers.class.getClassLoader(), new Class[] {tClass}, invocationHandler));
        }
    }

    public static final RoomDatabase.Builder databaseBuilder(Context context, Class klass, String str) {
        Preconditions.checkNotNullParameter(context, "context");
        // Rejects names that are empty or only whitespace, such as "  "; any other name goes
        // straight to Room.
        if (!(!StringsKt.isBlank(str))) {
            throw new IllegalArgumentException("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder".toString());
        }
        return Room.databaseBuilder(context, klass, str);
    }

    public static SharedPreferences getSharedPreferences() {
        SharedPreferences sharedPreferences = PrefsManager.sharedPref;
        if (sharedPreferences != null) {
            return sharedPreferences;
        }
        // Reached when PrefsManager has not stored its preferences yet; if this call returns,
        // throwing null raises a NullPointerException, so no value is ever returned.
        Preconditions.throwUninitializedPropertyAccessException("sharedPref");
        throw null;
    }

    public static SharedPreferences getPreferences() {
        return getSharedPreferences();
    }

    public static void bindPlayer(MediaPlayer player) {
        if (playerCallback != null) {
            // Assumes the registered callback is a RecordingFragment; any other implementation
            // fails this cast.
            RecordingFragment recordingFragment = (RecordingFragment) playerCallback;
            PlayerBinding binding;

            // A non-null player is stored on the fragment. The image is then shown and faded in
            // while playing, or hidden with its animation stopped otherwise.
            if (player != null) {
                recordingFragment.player = player;
                if (player.isPlaying()) {
                    binding = recordingFragment.binding;
                    if (binding == null) {
                        Preconditions.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((ImageView) binding.imageView).setVisibility(View.VISIBLE);
                    binding = recordingFragment.binding;
                    if (binding == null) {
                        Preconditions.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((ImageView) binding.imageView).startAnimation(recordingFragment.fadeAnimation);
                } else {
                    binding = recordingFragment.binding;
                    if (binding == null) {
                        Preconditions.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((ImageView) binding.imageView).setVisibility(View.GONE);
                    recordingFragment.stopAnimation();
                }
                binding = recordingFragment.binding;
                if (binding == null) {
                    Preconditions.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ((ImageView) binding.imageView).setOnClickListener(new IndexedClickListener(player, 3, recordingFragment));
            } else {
                // A null player only hides the image; the fragment keeps whatever player it held
                // before.
                binding = recordingFragment.binding;
                if (binding == null) {
                    Preconditions.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ((ImageView) binding.imageView).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Subclasses decide capture, clamping and release handling; nothing in this class calls these
     * methods.
     */
    public abstract int clampHorizontal(View view, int i);

    public abstract int clampVertical(View view, int i);

    public abstract void onDragStateChanged(int i);

    public abstract void onPositionChanged(View view, int i, int i2);

    public abstract void onViewReleased(View view, float f, float f2);

    public abstract boolean tryCaptureView(View view, int i);

    /**
     * Both drag ranges default to 0 until a subclass overrides them.
     */
    public int getHorizontalDragRange(View child) {
        return 0;
    }

    public int getDragRange() {
        return 0;
    }

    public void onViewCaptured(View view, int activePointerId) {
    }
}
