/*
 * Keyboard screen that builds its views, prepares a shared SoundPool with one set of samples per
 * keyboard type, and installs itself as the static record, player and file-viewer callback.
 * onCreateView must run first, since onViewCreated and the listeners read binding. onViewCreated
 * then sets up the pool, the preference listener, the spinning animation, the background color and
 * the keyboard. Because the pool and callbacks are static, onDestroy releases and clears them.
 * onResume and onPause add and remove the preference listener so background color changes apply
 * live.
 */
package app.recording;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import dalvozo.bali.virtual.DelayedStep;
import androidx.fragment.app.FragmentContainerView;

import app.main.FadeFragment;
import app.util.AppHelpers;

import kotlin.Unit;

import z3.ViewFinder;

import callback.FileViewerCallback;
import callback.PlayerCallback;
import callback.RecordCallback;

import holder.ListenerHolder;

import dalvozo.bali.virtual.game.NoteKeyListener;

import viewer.FileViewerFragment;

import prefs.PrefsManager;

import dalvozo.bali.virtual.R;
import dalvozo.bali.virtual.balera.keyBoard.PianoKeyBoard;

import sound.SoundPoolManager;

import databinding.PlayerBinding;

import record.RecordFragment;

/**
 * Registered in onViewCreated as the callback of RecordFragment, FileViewerFragment and
 * AppHelpers, which hold it in static fields until onDestroy clears them.
 */
public final class RecordingFragment extends FadeFragment implements SharedPreferences.OnSharedPreferenceChangeListener, RecordCallback, PlayerCallback, FileViewerCallback {

    /**
     * Released in onDestroy when non-null.
     */
    public MediaPlayer player;
    /**
     * Set by onCreateView; onViewCreated, stopAnimation, onSharedPreferenceChanged and
     * HideOnAnimationEndListener reach the views through it.
     */
    public PlayerBinding binding;
    public static final int INITIAL_VALUE = 0;

    /**
     * One instance per fragment, attached to the keyboard in onViewCreated.
     */
    public final NoteKeyListener keyListener = new NoteKeyListener();
    /**
     * Replaced in onViewCreated by the type argument; it picks both the samples loaded and the
     * type handed to the keyboard.
     */
    public String keyboardType = "";
    /**
     * Held as text and parsed to an int only when handed to the keyboard.
     */
    public String keyCount;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout using View Binding
        View inflate = inflater.inflate(R.layout.activity_dalvozo, container, false);

        // id always holds the view currently being looked up, so a failed lookup leaves the
        // exception below naming that view; for example, if ivStop is absent, id is R.id.ivStop
        // when the chain falls through.
        int id = R.id.bannerID;
        FrameLayout bannerID = (FrameLayout) ViewFinder.findChildViewById(inflate, R.id.bannerID);
        if (bannerID != null) {
            id = R.id.fragmentFileViewer;
            FragmentContainerView fragmentFileViewer = (FragmentContainerView) ViewFinder.findChildViewById(inflate, R.id.fragmentFileViewer);
            if (fragmentFileViewer != null) {
                id = R.id.ivStop;
                ImageView ivStop = (ImageView) ViewFinder.findChildViewById(inflate, R.id.ivStop);
                if (ivStop != null) {
                    id = R.id.keyboard;
                    PianoKeyBoard keyboard = (PianoKeyBoard) ViewFinder.findChildViewById(inflate, R.id.keyboard);
                    if (keyboard != null) {
                        // The inflated root is a RelativeLayout and is passed to PlayerBinding
                        // twice.
                        RelativeLayout relativeLayout = (RelativeLayout) inflate;
                        id = R.id.progressCustom;
                        RelativeLayout progressCustom = (RelativeLayout) ViewFinder.findChildViewById(inflate, R.id.progressCustom);
                        if (progressCustom != null) {
                            id = R.id.recordView;
                            FragmentContainerView voidRecord = (FragmentContainerView) ViewFinder.findChildViewById(inflate, R.id.recordView);
                            if (voidRecord != null) {
                                PlayerBinding binding = new PlayerBinding(
                                        relativeLayout, bannerID, fragmentFileViewer, ivStop, keyboard, relativeLayout, progressCustom, voidRecord);
                                this.binding = binding;
                                return relativeLayout;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some required child is missing, so the fragment fails instead of
        // running with a partial binding.
        throw new NullPointerException("Missing required view with ID: "
                .concat(inflate.getResources().getResourceName(id)));
    }

    @Override
    public final void onDestroy() {
        // After the superclass runs, the player and the shared pool are released to free their
        // audio resources.
        super.onDestroy();
        MediaPlayer mediaPlayer = this.player;
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        // The pool is static, so releasing it here stops playback for every user of
        // SoundPoolManager.soundPool until onViewCreated builds a new one.
        SoundPoolManager.soundPool.release();
        // These static fields point at this fragment; clearing them keeps the other components
        // from calling into it after it is destroyed.
        RecordFragment.callback = null;
        FileViewerFragment.callback = null;
        AppHelpers.playerCallback = null;
        ListenerHolder.listener = null;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // preferences is filled in onViewCreated, so it is still null if the view was never
        // created or onViewCreated returned early.
        SharedPreferences sharedPreferences = this.preferences;
        if (sharedPreferences != null) {
            sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = this.preferences;
        // Paired with onPause so background color changes are applied only while the fragment is
        // resumed.
        if (sharedPreferences != null) {
            sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Window window;

        // Without an attached activity and context nothing is set up: no pool, preferences,
        // callbacks or keyboard settings.
        if (this.getActivity() == null || this.getContext() == null) {
            return;
        }

        // Keep screen on
        Activity man = this.getActivity();
        if (man != null && (window = man.getWindow()) != null) {
            window.addFlags(128);
        }

        // Initialize SoundPool, releasing the one a previous view of this screen loaded
        if (SoundPoolManager.soundPool != null) SoundPoolManager.soundPool.release();
        // Ten simultaneous streams on stream type 3, the music stream, which matches the volume
        // control stream set further down.
        SoundPoolManager.soundPool = new SoundPool(10, 3, 5);

        // Load preferences
        SharedPreferences sharedPref = new PrefsManager(requireContext()).getPreferences();
        this.preferences = sharedPref;
        // Registered here as well as in onResume, so color changes are seen from this point on.
        sharedPref.registerOnSharedPreferenceChangeListener(this);

        // Initialize animation
        try {
            // A missing animation resource throws and lands in the catch below, which only shows
            // the message; the rest of setup still runs.
            Animation loadAnimation = AnimationUtils.loadAnimation(this.getActivity(), R.anim.rotate);
            this.fadeAnimation = loadAnimation;
            LinearInterpolator linearInterpolator = new LinearInterpolator();

            if (loadAnimation != null) {
                loadAnimation.setInterpolator(linearInterpolator);
            }

            Animation animation = this.fadeAnimation;
            if (animation != null) {
                animation.setStartTime(0);
            }

            Animation animation2 = this.fadeAnimation;
            Unit unit = null;
            if (animation2 != null) {
                animation2.setInterpolator(linearInterpolator);
                // When the animation ends, the listener hides ivStop, the same end state
                // stopAnimation sets directly.
                animation2.setAnimationListener(new HideOnAnimationEndListener(this));
                unit = Unit.INSTANCE;
            }
            // unit stays null only when loadAnimation returned null, so this line reports a
            // missing animation.
            if (unit == null) {
                System.out.println("Error: mPanAnim is null");
            }
        } catch (Exception ex) {
            showMessage(String.valueOf(ex.getMessage()));
        }

        // Set listeners
        RecordFragment.callback = this;
        // From here on, RecordFragment, AppHelpers and FileViewerFragment call back into this
        // instance through static fields; onDestroy resets them to null.
        AppHelpers.playerCallback = this;
        FileViewerFragment.callback = this;

        // Apply the saved background color
        new PrefsManager(requireContext());
        // Without a saved color the layout keeps its own background. A saved white (-1) is applied
        // too, as onSharedPreferenceChanged does.
        boolean saved = AppHelpers.getSharedPreferences().contains("backgroundColor");

        // The color applied is read from the "recordingWidget" file, separately from the check
        // above.
        if (saved) {
            ((RelativeLayout) this.binding.container).setBackgroundColor(
                    new PrefsManager(requireContext()).context.getSharedPreferences("recordingWidget", 0)
                            .getInt("backgroundColor", -1));
        }

        // Derive Keyboard type
        this.keyboardType = String.valueOf(getArguments() != null ? getArguments().getString("type") : null);
        // String.valueOf turns a missing argument or missing Bundle into the text "null": a
        // missing type then matches no case and loads no samples, and a missing keyCount makes
        // Integer.parseInt throw further down.
        this.keyCount = String.valueOf(getArguments() != null ? getArguments().getString("keyCount") : null);

        // Load sounds based on Keyboard type
        switch (this.keyboardType) {
            // Each case creates the SoundPoolManager instance if absent and loads its samples into
            // the static pool; the sound IDs returned by load are not kept here. kromatik loads 13
            // samples.
            case "kromatik":
                Log.d("tipenya", keyboardType);

                Context context = this.getActivity();

                // The loads go to the static pool, not to this instance, which is only created if
                // none exists yet.
                if (SoundPoolManager.instance == null) {
                    SoundPoolManager.instance = new SoundPoolManager();
                }
                SoundPoolManager.soundPool.load(context, R.raw.c, 1);
                SoundPoolManager.soundPool.load(context, R.raw.ckres, 1);
                SoundPoolManager.soundPool.load(context, R.raw.d, 1);
                SoundPoolManager.soundPool.load(context, R.raw.dkres, 1);
                SoundPoolManager.soundPool.load(context, R.raw.e1, 1);
                SoundPoolManager.soundPool.load(context, R.raw.f1, 1);
                SoundPoolManager.soundPool.load(context, R.raw.fkres1, 1);
                SoundPoolManager.soundPool.load(context, R.raw.g1, 1);
                SoundPoolManager.soundPool.load(context, R.raw.gkres1, 1);
                SoundPoolManager.soundPool.load(context, R.raw.a1, 1);
                SoundPoolManager.soundPool.load(context, R.raw.akres1, 1);
                SoundPoolManager.soundPool.load(context, R.raw.b1, 1);
                SoundPoolManager.soundPool.load(context, R.raw.c1, 1);
                break;
            // diatonik loads 12 samples; several resources are shared with other cases, but their
            // place in the load order differs.
            case "diatonik":
                Log.d("tipenya", keyboardType);

                Context context6 = this.getActivity();

                if (SoundPoolManager.instance == null) {
                    SoundPoolManager.instance = new SoundPoolManager();
                }
                SoundPoolManager.soundPool.load(context6, R.raw.c, 1);
                SoundPoolManager.soundPool.load(context6, R.raw.d, 1);
                SoundPoolManager.soundPool.load(context6, R.raw.e1, 1);
                SoundPoolManager.soundPool.load(context6, R.raw.f1, 1);
                SoundPoolManager.soundPool.load(context6, R.raw.g1, 1);
                SoundPoolManager.soundPool.load(context6, R.raw.a1, 1);
                SoundPoolManager.soundPool.load(context6, R.raw.b1, 1);
                SoundPoolManager.soundPool.load(context6, R.raw.c1, 1);
                SoundPoolManager.soundPool.load(context6, R.raw.d1, 1);
                SoundPoolManager.soundPool.load(context6, R.raw.e2, 1);
                SoundPoolManager.soundPool.load(context6, R.raw.f2, 1);
                SoundPoolManager.soundPool.load(context6, R.raw.g2, 1);
                break;
            // pentatonik loads 11 samples, beginning with c0 and d0, which kromatik and diatonik
            // do not load.
            case "pentatonik":
                Log.d("tipenya", keyboardType);

                Context context7 = this.getActivity();

                if (SoundPoolManager.instance == null) {
                    SoundPoolManager.instance = new SoundPoolManager();
                }
                SoundPoolManager.soundPool.load(context7, R.raw.c0, 1);
                SoundPoolManager.soundPool.load(context7, R.raw.d0, 1);
                SoundPoolManager.soundPool.load(context7, R.raw.e, 1);
                SoundPoolManager.soundPool.load(context7, R.raw.g, 1);
                SoundPoolManager.soundPool.load(context7, R.raw.a, 1);
                SoundPoolManager.soundPool.load(context7, R.raw.c, 1);
                SoundPoolManager.soundPool.load(context7, R.raw.d, 1);
                SoundPoolManager.soundPool.load(context7, R.raw.e1, 1);
                SoundPoolManager.soundPool.load(context7, R.raw.g1, 1);
                SoundPoolManager.soundPool.load(context7, R.raw.a1, 1);
                SoundPoolManager.soundPool.load(context7, R.raw.c1, 1);
                break;
            // slendro loads 11 samples, starting from d0.
            case "slendro":
                Log.d("tipenya", keyboardType);

                Context context8 = this.getActivity();

                if (SoundPoolManager.instance == null) {
                    SoundPoolManager.instance = new SoundPoolManager();
                }
                SoundPoolManager.soundPool.load(context8, R.raw.d0, 1);
                SoundPoolManager.soundPool.load(context8, R.raw.e, 1);
                SoundPoolManager.soundPool.load(context8, R.raw.g, 1);
                SoundPoolManager.soundPool.load(context8, R.raw.a, 1);
                SoundPoolManager.soundPool.load(context8, R.raw.b, 1);
                SoundPoolManager.soundPool.load(context8, R.raw.d, 1);
                SoundPoolManager.soundPool.load(context8, R.raw.e1, 1);
                SoundPoolManager.soundPool.load(context8, R.raw.g1, 1);
                SoundPoolManager.soundPool.load(context8, R.raw.a1, 1);
                SoundPoolManager.soundPool.load(context8, R.raw.b1, 1);
                SoundPoolManager.soundPool.load(context8, R.raw.d1, 1);
                break;
            // saihpitu loads 12 samples and, unlike the other cases, writes no log line.
            case "saihpitu":
                Context context9 = this.getActivity();

                if (SoundPoolManager.instance == null) {
                    SoundPoolManager.instance = new SoundPoolManager();
                }
                SoundPoolManager.soundPool.load(context9, R.raw.e, 1);
                SoundPoolManager.soundPool.load(context9, R.raw.fkres, 1);
                SoundPoolManager.soundPool.load(context9, R.raw.gkres, 1);
                SoundPoolManager.soundPool.load(context9, R.raw.a, 1);
                SoundPoolManager.soundPool.load(context9, R.raw.b, 1);
                SoundPoolManager.soundPool.load(context9, R.raw.ckres, 1);
                SoundPoolManager.soundPool.load(context9, R.raw.d, 1);
                SoundPoolManager.soundPool.load(context9, R.raw.e1, 1);
                SoundPoolManager.soundPool.load(context9, R.raw.fkres1, 1);
                SoundPoolManager.soundPool.load(context9, R.raw.gkres1, 1);
                SoundPoolManager.soundPool.load(context9, R.raw.a1, 1);
                SoundPoolManager.soundPool.load(context9, R.raw.b1, 1);
                break;
            // pelog loads 11 samples.
            case "pelog":
                Log.d("tipenya", keyboardType);

                Context context2 = this.getActivity();

                if (SoundPoolManager.instance == null) {
                    SoundPoolManager.instance = new SoundPoolManager();
                }
                SoundPoolManager.soundPool.load(context2, R.raw.e, 1);
                SoundPoolManager.soundPool.load(context2, R.raw.gkres, 1);
                SoundPoolManager.soundPool.load(context2, R.raw.a, 1);
                SoundPoolManager.soundPool.load(context2, R.raw.ckres, 1);
                SoundPoolManager.soundPool.load(context2, R.raw.d, 1);
                SoundPoolManager.soundPool.load(context2, R.raw.e1, 1);
                SoundPoolManager.soundPool.load(context2, R.raw.gkres1, 1);
                SoundPoolManager.soundPool.load(context2, R.raw.a1, 1);
                SoundPoolManager.soundPool.load(context2, R.raw.ckres1, 1);
                SoundPoolManager.soundPool.load(context2, R.raw.d1, 1);
                SoundPoolManager.soundPool.load(context2, R.raw.e2, 1);
                break;
            // Any other type, including the text "null", loads nothing, yet the keyboard still
            // receives that type below.
            default:
                break;
        }

        // Set keyboard type
        ((PianoKeyBoard) this.binding.keyboard).setType(keyboardType);

        // Set audio stream
        Activity man3 = this.getActivity();
        if (man3 != null) {
            // Stream 3 matches the pool's stream type, so the hardware volume keys adjust the same
            // stream the samples play on.
            man3.setVolumeControlStream(3);
        }

        // Set key press listener
        ((PianoKeyBoard) this.binding.keyboard).setKeyListener(this.keyListener);
        PianoKeyBoard pianoKeyboard = (PianoKeyBoard) this.binding.keyboard;
        String string = this.keyCount;
        // Throws NumberFormatException when keyCount is not an integer, including the text "null"
        // from a missing argument; the steps after it then never run.
        pianoKeyboard.setKeyCount(Integer.parseInt(string));

        // DelayedStep receives this fragment and runs once after 5000 ms on the looper of the
        // thread running onViewCreated.
        new Handler().postDelayed(new DelayedStep(22, this), 5000L);
    }

    /**
     * Stops the spinning stop icon at once and hides it, without waiting for the end listener; a
     * failure is shown as a message instead of being thrown.
     */
    public final void stopAnimation() {
        try {
            ((ImageView) this.binding.ivStop).clearAnimation();
            ((ImageView) this.binding.ivStop).setVisibility(View.GONE);
        } catch (Exception ex) {
            showMessage(String.valueOf(ex.getMessage()));
        }
    }


    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only the background color key is handled; every other key is ignored.
        if ("backgroundColor".equals(key)) {
            RelativeLayout relativeLayout = (RelativeLayout) this.binding.container;
            PrefsManager manager = new PrefsManager(requireContext());

            // As in onViewCreated, the color is read from the recordingWidget file whatever
            // SharedPreferences object fired this call, defaulting to -1 when the key is missing
            // there.
            relativeLayout.setBackgroundColor(manager.context.getSharedPreferences("recordingWidget", 0)
                    .getInt("backgroundColor", -1));
        }
    }
}
