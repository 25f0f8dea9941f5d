/*
 * Hosts the main menu of six scale entries, a banner frame and a fragment container, and registers
 * itself in Globals.homeCallback so other code can reach its binding. onCreate inflates the layout
 * and checks each required view. It then starts banner loading, ad setup, ad loading and a
 * background load as coroutines, asks for notification permission on newer Android, and wires each
 * scale entry to a ScaleMenuClickListener carrying its index. onBackPressed unwinds the screens
 * shown over the home view while a RecordingFragment is present; otherwise it closes the app and
 * ends the process.
 */
package dalvozo.bali.virtual;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentManager;

import home.ActivityMainBinding;

import app.ads.LoadBannerContinuation;
import app.ads.InitAdsContinuation;
import app.ads.LoadAdsContinuation;

import z3.ViewFinder;

import java.util.ArrayList;

import app.records.NotesRepository;
import records.RecordsFragment;

import app.main.BaseAdsActivity;
import app.main.ScaleMenuClickListener;
import main.BackgroundLoadContinuation;

import kotlinx.coroutines.Dispatchers;

import app.recording.RecordingFragment;

import checks.Preconditions;

import callbacks.HomeCallback;

import state.Globals;

import androidx.core.content.ContextCompat;

public final class HomeActivity extends BaseAdsActivity implements HomeCallback {
    /**
     * Set in onCreate only after every required view is found, and also read by onBackPressed
     * through Globals.homeCallback.
     */
    public ActivityMainBinding binding;
    public final String[] musikNames = new String[]{"Musik Dalvozo 1", "Musik Dalvozo 2", "Musik Dalvozo 3"};
    /**
     * Each entry is an android.resource URI naming a raw resource inside this package, suara1 to
     * suara3.
     */
    public final String[] soundUris = new String[]{
            "android.resource://dalvozo.bali.virtual/raw/suara1",
            "android.resource://dalvozo.bali.virtual/raw/suara2",
            "android.resource://dalvozo.bali.virtual/raw/suara3"
    };

    public HomeActivity() {
        new ArrayList<>();
    }

    @Override
    public final void onBackPressed() {
        // Only a RecordingFragment in fragment_file_viewer is handled here; any other fragment, or
        // none, goes to the default back handling at the end.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_file_viewer);
        if (fragment instanceof RecordingFragment) {
            RecordingFragment recordingFragment = (RecordingFragment) fragment;
            FragmentActivity ownerActivity = recordingFragment.getActivity();
            FragmentManager ownerManager;
            Fragment childFragment;
            if (ownerActivity != null && (ownerManager = ownerActivity.getSupportFragmentManager()) != null) {
                // The child is looked up under a different id, fragmentFileViewer, in the manager
                // of the RecordingFragment's activity; a detached fragment with a null activity
                // yields null and so takes the last branch.
                childFragment = ownerManager.findFragmentById(R.id.fragmentFileViewer);
            } else {
                childFragment = null;
            }
            // There are three cases by child: a RecordsFragment is removed, a NotesRepository
            // handles back itself, and anything else, including null, removes the
            // RecordingFragment itself.
            if (childFragment instanceof RecordsFragment) {
                RecordsFragment recordsFragment = (RecordsFragment) childFragment;
                // The banner is made visible before the records fragment is removed; the cast
                // assumes the registered callback is a HomeActivity, and a null callback skips
                // only this step.
                HomeCallback callback = Globals.homeCallback;
                if (callback != null) {
                    ActivityMainBinding homeBinding = ((HomeActivity) callback).binding;
                    if (homeBinding == null) {
                        Preconditions.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((FrameLayout) homeBinding.bannerID).setVisibility(View.VISIBLE);
                }
                // Removal goes through the records fragment's own activity manager; commit()
                // schedules the transaction rather than running it at once, and a detached
                // fragment is left in place.
                FragmentActivity activity = recordsFragment.getActivity();
                if (activity != null) {
                    FragmentManager fragmentManager = activity.getSupportFragmentManager();
                    if (fragmentManager != null) {
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.remove(recordsFragment);
                        transaction.commit();
                    }
                }

            } else if (childFragment instanceof NotesRepository) {
                ((NotesRepository) childFragment).handleBack();
            } else {
                FragmentActivity activity2 = recordingFragment.getActivity();
                if (activity2 != null) {
                    FragmentManager fragmentManager2 = activity2.getSupportFragmentManager();
                    if (fragmentManager2 != null) {
                        FragmentTransaction transaction2 = fragmentManager2.beginTransaction();
                        transaction2.remove(recordingFragment);
                        transaction2.commit();
                    }
                }
            }
            // Runs after each of the three cases, and the return keeps this back press from
            // reaching the default handling below.
            restoreHomeView();
            return;
        }
        // Outside the recording screen, back sends the task to the background, finishes this
        // activity and then ends the whole process with System.exit.
        super.onBackPressed();
        moveTaskToBack(true);
        finish();
        System.exit(0);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflate and set the layout view
        View view = getLayoutInflater().inflate(R.layout.activity_main, null, false);
        // missingId is advanced to each id just before its lookup, so the exception names the
        // first absent view; for example, if llDiatonik is null, missingId is still
        // R.id.llDiatonik when control falls through.
        int missingId = R.id.bannerID;
        FrameLayout bannerFrame = (FrameLayout) ViewFinder.findChildViewById(view, R.id.bannerID);
        if (bannerFrame != null) {
            missingId = R.id.fragment_file_viewer;
            FragmentContainerView fileViewer = (FragmentContainerView) ViewFinder.findChildViewById(view,
                    R.id.fragment_file_viewer);
            if (fileViewer != null) {
                missingId = R.id.llDiatonik;
                LinearLayout diatonik = (LinearLayout) ViewFinder.findChildViewById(view, R.id.llDiatonik);
                if (diatonik != null) {
                    missingId = R.id.llKromatik;
                    LinearLayout kromatik = (LinearLayout) ViewFinder.findChildViewById(view, R.id.llKromatik);
                    if (kromatik != null) {
                        missingId = R.id.llPelog;
                        LinearLayout pelog = (LinearLayout) ViewFinder.findChildViewById(view, R.id.llPelog);
                        if (pelog != null) {
                            missingId = R.id.llPentatonik;
                            LinearLayout pentatonik = (LinearLayout) ViewFinder.findChildViewById(view, R.id.llPentatonik);
                            if (pentatonik != null) {
                                missingId = R.id.llSaihPitu;
                                LinearLayout saihPitu = (LinearLayout) ViewFinder.findChildViewById(view, R.id.llSaihPitu);
                                if (saihPitu != null) {
                                    missingId = R.id.llSlendro;
                                    LinearLayout slendro = (LinearLayout) ViewFinder.findChildViewById(view, R.id.llSlendro);
                                    if (slendro != null) {
                                        RelativeLayout rootLayout = (RelativeLayout) view;
                                        this.binding = new ActivityMainBinding(rootLayout, bannerFrame, fileViewer,
                                                diatonik, kromatik, pelog, pentatonik, saihPitu, slendro);
                                        setContentView(rootLayout);

                                        Window window = getWindow();
                                        if (window != null) {
                                            window.addFlags(128);  // Prevent screen turning off
                                        }

                                        ActivityMainBinding mainBinding = this.binding;
                                        if (mainBinding == null) {
                                            Preconditions.throwUninitializedPropertyAccessException("binding");
                                            throw null;
                                        }
                                        FrameLayout bannerLayout = (FrameLayout) mainBinding.bannerID;
                                        Preconditions.checkNotNullExpressionValue(bannerLayout, "bannerID");
                                        // Banner loading runs as a coroutine on the main
                                        // dispatcher, filling the bannerID frame checked above.
                                        Preconditions.launch(Preconditions.createScope(Dispatchers.getMain()), null,
                                                new LoadBannerContinuation(this, bannerLayout, null, null), 3);

                                        // Published before the later startup steps, so code
                                        // reached through the callback can already see this
                                        // activity and its binding; onDestroy clears it.
                                        Globals.homeCallback = this;

                                        try {
                                            // POST_NOTIFICATIONS is a runtime permission only from
                                            // API 33; checkSelfPermission returns 0 when it is
                                            // granted, so the request is made only when it is not.
                                            if (Build.VERSION.SDK_INT >= 33
                                                    && ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") != 0) {
                                                permissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
                                            }
                                        } catch (Exception e2) {
                                            showMessage(String.valueOf(e2.getMessage()));
                                        }

                                        // Each startup step below has its own try, so a failure in
                                        // one is only logged and the remaining steps still run;
                                        // none of these errors is rethrown.
                                        try {
                                            Preconditions.launch(Preconditions.createScope(Dispatchers.getMain()), null,
                                                    new InitAdsContinuation(this, null), 3);
                                        } catch (Exception e3) {
                                            Log.d("error", "error");
                                        }

                                        try {
                                            setupComponents();
                                        } catch (Exception e4) {
                                            Log.d("error", "setupComponents failed", e4);
                                        }

                                        try {
                                            Preconditions.launch(Globals.lifecycleScope(this), null, new LoadAdsContinuation(this, null), 3);
                                        } catch (Exception e5) {
                                            Log.d("error", "error");
                                        }

                                        // Background loading is launched in the activity's
                                        // lifecycle scope on the IO dispatcher, off the main
                                        // thread.
                                        Preconditions.launch(Globals.lifecycleScope(this), Dispatchers.getIO(),
                                                new BackgroundLoadContinuation(this, null), 2);

                                        // Tambahkan listener ke setiap LinearLayout di binding
                                        ActivityMainBinding binding = this.binding;
                                        if (binding != null) {
                                            // The index given to each listener follows this order:
                                            // pentatonik 0, diatonik 1, kromatik 2, slendro 3,
                                            // pelog 4, saih pitu 5, which differs from the order
                                            // in which the views were looked up.
                                            binding.llPentatonik.setOnClickListener(new ScaleMenuClickListener(this, 0));
                                            binding.llDiatonik.setOnClickListener(new ScaleMenuClickListener(this, 1));
                                            binding.llKromatik.setOnClickListener(new ScaleMenuClickListener(this, 2));
                                            binding.llSlendro.setOnClickListener(new ScaleMenuClickListener(this, 3));
                                            binding.llPelog.setOnClickListener(new ScaleMenuClickListener(this, 4));
                                            binding.llSaihPitu.setOnClickListener(new ScaleMenuClickListener(this, 5));
                                        } else {
                                            Preconditions.throwUninitializedPropertyAccessException("binding");
                                            throw null;
                                        }
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Cleared only when it still points at this instance, so a newer HomeActivity that has
        // already registered itself keeps its entry.
        if (Globals.homeCallback == this) Globals.homeCallback = null;
        try {
            Preconditions.throwUninitializedPropertyAccessException("appUpdateManager");
            throw null;
        } catch (Exception e) {
            Log.d("not", "support");
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only requestCode 123 is checked; a result other than RESULT_OK just prints a line, and
        // other request codes are ignored.
        if (requestCode == 123 && resultCode != RESULT_OK) {
            System.out.println("something went wrong ...");
        }
    }
}
