/*
 * Keyboard playing screen. onCreate reads the scale type and key count from the launching intent,
 * recreates the shared static SoundPool, and loads that type's note samples into it. It then
 * configures the PianoKeyBoard with the type, the key count and a listener. It also puts a banner
 * ad in the layout and requests an interstitial. onBackPressed releases the pool, shows the
 * interstitial if one is held, and finishes with RESULT_OK.
 */
package dalvozo.bali.virtual.game;

import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import app.core.base.BannerAdListener;
import app.ads.BaseActivity;
import app.ads.FullScreenCallback;
import app.ads.InterstitialLoadCallback;
import app.core.base.ViewIds;
import app.core.base.media.sound.SoundPlayer;

import c.s.y;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import d.b.b.b.e.a.hz;
import d.b.b.b.e.a.mn;

import java.util.HashMap;

import dalvozo.bali.virtual.R;
import dalvozo.bali.virtual.balera.keyBoard.PianoKeyBoard;

public final class PentatonikActivity extends BaseActivity {
    /**
     * Scale name from the "type" extra; it is null when the extra is absent, and then no samples
     * load.
     */
    public String type;
    /**
     * Key count as text from the "keyCount" extra, parsed only at the end of onCreate.
     */
    public String keyCount;
    /**
     * Per-instance cache for findCachedViewById, separate from the one in MainActivity.
     */
    public HashMap viewCache;

    @Override
    public void onBackPressed() {
        GameState.getInstance();
        // Frees every sample loaded in onCreate; the static field keeps pointing at the released
        // pool until the next onCreate replaces it.
        SoundPlayer.soundPool.release();
        if (interstitialAd != null) {
            interstitialAd.show(this);
        }else {
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
        }
        Intent intent = new Intent();
        // The result intent carries no extras, only the RESULT_OK code.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dalvozo);
        // Hidden right after the layout is set, before any samples are queued.
        findViewById(R.id.progressCustom).setVisibility(View.GONE);
        // Keep the screen on while playing
        getWindow().addFlags(128);
        // Must exist before the switch below loads into it; allows up to 10 streams at once on
        // stream type 3, the music stream. A pool left by an earlier instance is released first.
        if (SoundPlayer.soundPool != null) SoundPlayer.soundPool.release();
        // The third argument is the sample-rate converter quality.
        SoundPlayer.soundPool = new SoundPool(10, 3, 5);
        // The banner is built in code rather than in the layout, and it is added to
        // banner_container after its request is issued.
        BaseAdView adView = new AdView(this);
        AdRequest.Builder request = new AdRequest.Builder();
        // The banner and the interstitial each get their own AdRequest built from a fresh builder.
        AdRequest response = new AdRequest(request);
        adView.setAdSize(AdSize.h);
        adView.setAdUnitId(bannerAdUnitId);
        adView.loadAd(response);
        adView.setAdListener(new BannerAdListener(this));
        LinearLayout bannerContainer = (LinearLayout) findCachedViewById(ViewIds.banner_container);
        bannerContainer.addView(adView);
        AdRequest.Builder request_i = new AdRequest.Builder();
        AdRequest response_i = new AdRequest(request_i);
        // InterstitialAd.load reports its result later through InterstitialLoadCallback, so the
        // check below only sees an ad already held in interstitialAd when onCreate reaches it.
        InterstitialAd.load(this, interstitialAdUnitId, response_i, new InterstitialLoadCallback(this));
        if (interstitialAd != null) {
            // Attach the full-screen content callback to the loaded interstitial
            FullScreenCallback contentCallback = new FullScreenCallback(this, 0);
            hz interstitialImpl = (hz) interstitialAd;
            // The remote call may throw RemoteException; it is logged so onCreate carries on.
            try {
                if (interstitialImpl.c_4 != null) {
                    interstitialImpl.c_4.T2(new mn(contentCallback));
                }
            } catch (RemoteException exp) {
                y.C4("#007 Could not call remote method.", exp);
            }
        }
        // ModeClickListener always sets both extras together; if the activity is started without
        // them, type and keyCount are both null.
        type = getIntent().getStringExtra("type");
        keyCount = getIntent().getStringExtra("keyCount");
        int loadPriority = 1;
        if (type != null) {
            // Each case loads as many samples as the key count ModeClickListener sends for that
            // type: pentatonik 11, diatonik 12, kromatik 13, slendro 11, pelog 11, saihpitu 12. An
            // unmatched type loads nothing. The sound IDs returned by load are not stored here.
            switch (type) {
                case "pentatonik":
                    Log.d("tipenya", type);
                    // The SoundPlayer instance is created once and kept across screens; only the
                    // pool is rebuilt each time.
                    if (SoundPlayer.instance == null) {
                        SoundPlayer.instance = new SoundPlayer();
                    }
                    // SoundPool.load returns at once and decodes in the background, so samples may
                    // not be playable the instant onCreate ends.
                    SoundPlayer.soundPool.load(this, R.raw.c0, loadPriority);
                    SoundPlayer.soundPool.load(this, R.raw.d0, loadPriority);
                    SoundPlayer.soundPool.load(this, R.raw.e, loadPriority);
                    SoundPlayer.soundPool.load(this, R.raw.g, loadPriority);
                    SoundPlayer.soundPool.load(this, R.raw.a, loadPriority);
                    SoundPlayer.soundPool.load(this, R.raw.c, loadPriority);
                    SoundPlayer.soundPool.load(this, R.raw.d, loadPriority);
                    SoundPlayer.soundPool.load(this, R.raw.e1, loadPriority);
                    SoundPlayer.soundPool.load(this, R.raw.g1, loadPriority);
                    SoundPlayer.soundPool.load(this, R.raw.a1, loadPriority);
                    SoundPlayer.soundPool.load(this, R.raw.c1, loadPriority);
                    break;
                case "diatonik":
                    Log.d("tipenya", type);
                    if (SoundPlayer.instance == null) {
                        SoundPlayer.instance = new SoundPlayer();
                    }
                    SoundPlayer.soundPool.load(this, R.raw.c, loadPriority);
                    SoundPlayer.soundPool.load(this, R.raw.d, loadPriority);
                    SoundPlayer.soundPool.load(this, R.raw.e1, loadPriority);
                    SoundPlayer.soundPool.load(this, R.raw.f1, loadPriority);
                    SoundPlayer.soundPool.load(this, R.raw.g1, loadPriority);
                    SoundPlayer.soundPool.load(this, R.raw.a1, loadPriority);
                    SoundPlayer.soundPool.load(this, R.raw.b1, loadPriority);
                    SoundPlayer.soundPool.load(this, R.raw.c1, loadPriority);
                    SoundPlayer.soundPool.load(this, R.raw.d1, loadPriority);
                    SoundPlayer.soundPool.load(this, R.raw.e2, loadPriority);
                    SoundPlayer.soundPool.load(this, R.raw.f2, loadPriority);
                    SoundPlayer.soundPool.load(this, R.raw.g2, loadPriority);
                    break;
                case "kromatik":
                    Log.d("tipenya", type);
                    if (SoundPlayer.instance == null) {
                        SoundPlayer.instance = new SoundPlayer();
                    }
                    SoundPlayer.soundPool.load(this, R.raw.c, loadPriority);
                    SoundPlayer.soundPool.load(this, R.raw.ckres, loadPriority);
                    SoundPlayer.soundPool.load(this, R.raw.d, loadPriority);
                    SoundPlayer.soundPool.load(this, R.raw.dkres, loadPriority);
                    SoundPlayer.soundPool.load(this, R.raw.e1, loadPriority);
                    SoundPlayer.soundPool.load(this, R.raw.f1, loadPriority);
                    SoundPlayer.soundPool.load(this, R.raw.fkres1, loadPriority);
                    SoundPlayer.soundPool.load(this, R.raw.g1, loadPriority);
                    SoundPlayer.soundPool.load(this, R.raw.gkres1, loadPriority);
                    SoundPlayer.soundPool.load(this, R.raw.a1, loadPriority);
                    SoundPlayer.soundPool.load(this, R.raw.akres1, loadPriority);
                    SoundPlayer.soundPool.load(this, R.raw.b1, loadPriority);
                    SoundPlayer.soundPool.load(this, R.raw.c1, loadPriority);
                    break;
                case "slendro":
                    Log.d("tipenya", type);
                    if (SoundPlayer.instance == null) {
                        SoundPlayer.instance = new SoundPlayer();
                    }
                    SoundPlayer.soundPool.load(this, R.raw.d0, loadPriority);
                    SoundPlayer.soundPool.load(this, R.raw.e, loadPriority);
                    SoundPlayer.soundPool.load(this, R.raw.g, loadPriority);
                    SoundPlayer.soundPool.load(this, R.raw.a, loadPriority);
                    SoundPlayer.soundPool.load(this, R.raw.b, loadPriority);
                    SoundPlayer.soundPool.load(this, R.raw.d, loadPriority);
                    SoundPlayer.soundPool.load(this, R.raw.e1, loadPriority);
                    SoundPlayer.soundPool.load(this, R.raw.g1, loadPriority);
                    SoundPlayer.soundPool.load(this, R.raw.a1, loadPriority);
                    SoundPlayer.soundPool.load(this, R.raw.b1, loadPriority);
                    SoundPlayer.soundPool.load(this, R.raw.d1, loadPriority);
                    break;
                case "pelog":
                    Log.d("tipenya", type);
                    if (SoundPlayer.instance == null) {
                        SoundPlayer.instance = new SoundPlayer();
                    }
                    SoundPlayer.soundPool.load(this, R.raw.e, loadPriority);
                    SoundPlayer.soundPool.load(this, R.raw.gkres, loadPriority);
                    SoundPlayer.soundPool.load(this, R.raw.a, loadPriority);
                    SoundPlayer.soundPool.load(this, R.raw.ckres, loadPriority);
                    SoundPlayer.soundPool.load(this, R.raw.d, loadPriority);
                    SoundPlayer.soundPool.load(this, R.raw.e1, loadPriority);
                    SoundPlayer.soundPool.load(this, R.raw.gkres1, loadPriority);
                    SoundPlayer.soundPool.load(this, R.raw.a1, loadPriority);
                    SoundPlayer.soundPool.load(this, R.raw.ckres1, loadPriority);
                    SoundPlayer.soundPool.load(this, R.raw.d1, loadPriority);
                    SoundPlayer.soundPool.load(this, R.raw.e2, loadPriority);
                    break;
                // Unlike the other cases, this one writes no log line.
                case "saihpitu":
                    if (SoundPlayer.instance == null) {
                        SoundPlayer.instance = new SoundPlayer();
                    }
                    SoundPlayer.soundPool.load(this, R.raw.e, loadPriority);
                    SoundPlayer.soundPool.load(this, R.raw.fkres, loadPriority);
                    SoundPlayer.soundPool.load(this, R.raw.gkres, loadPriority);
                    SoundPlayer.soundPool.load(this, R.raw.a, loadPriority);
                    SoundPlayer.soundPool.load(this, R.raw.b, loadPriority);
                    SoundPlayer.soundPool.load(this, R.raw.ckres, loadPriority);
                    SoundPlayer.soundPool.load(this, R.raw.d, loadPriority);
                    SoundPlayer.soundPool.load(this, R.raw.e1, loadPriority);
                    SoundPlayer.soundPool.load(this, R.raw.fkres1, loadPriority);
                    SoundPlayer.soundPool.load(this, R.raw.gkres1, loadPriority);
                    SoundPlayer.soundPool.load(this, R.raw.a1, loadPriority);
                    SoundPlayer.soundPool.load(this, R.raw.b1, loadPriority);
                    break;
            }
        }

        // The type is set before the key count. Both calls reach the same cached view, so the
        // second lookup below returns this same object from the cache.
        PianoKeyBoard keyboard = (PianoKeyBoard) findCachedViewById(ViewIds.keyboard);
        keyboard.setType(type);
        // Volume keys then adjust the music stream, which is the same stream type 3 the pool plays
        // on.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // keyListener is assigned at construction, so it is already non-null here.
        keyboard.setKeyListener(keyListener);
        keyboard = (PianoKeyBoard) findCachedViewById(ViewIds.keyboard);
        // A null or non-numeric keyCount makes parseInt throw NumberFormatException, after the
        // samples have already been queued.
        keyboard.setKeyCount(Integer.parseInt(keyCount));

    }

    @Override
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    /**
     * One listener per activity instance, created when the activity object is constructed.
     */
    public PianoKeyBoard.KeyListener keyListener = new NoteKeyListener();
}
