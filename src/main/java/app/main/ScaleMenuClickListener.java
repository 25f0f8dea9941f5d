/*
 * Click handler that opens a RecordingFragment for one musical scale, chosen by the option number
 * given at construction. On each click, onClick picks a case from that number, builds an argument
 * Bundle holding the scale name and key count as strings, and commits a fragment transaction on
 * the host activity's fragment container. Any exception from building or committing is shown to
 * the user through the activity's showMessage instead of propagating.
 */
package app.main;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;

import checks.Preconditions;

import app.recording.RecordingFragment;

import dalvozo.bali.virtual.HomeActivity;
import dalvozo.bali.virtual.R;

/**
 * Opens the recording fragment for a scale
 * ptype = tipe skala
 * 0: Pentatonik
 * 1: Diatonik
 * 2: Kromatik
 * 3: Slendro
 * 4: Pelog
 * lainnya: Saih Pitu
 */
public final class ScaleMenuClickListener implements View.OnClickListener {
    /**
     * Host activity; supplies the fragment manager and the showMessage callback used for errors.
     */
    public final HomeActivity activity;
    /**
     * Fixed at construction; each click reads it to choose the scale, so one listener always opens
     * the same scale.
     */
    public final int optionType;

    public ScaleMenuClickListener(HomeActivity activity, int option) {
        optionType = option;
        this.activity = activity;
    }


    /**
     * Runs on the UI thread for each click; all six branches share one shape and differ only in
     * the type string, key count and add versus replace.
     */
    @Override
    public final void onClick(View view) {
        int ptype = optionType;
        HomeActivity activity = this.activity;
        // Values 0 to 4 map to their own cases; any other value, including negatives, reaches
        // default.
        switch (ptype) {
            case 0: {
                int initialCode = HomeActivity.INITIAL_CODE;
                // Sits outside the try, so anything this check throws is not caught below and
                // leaves onClick.
                Preconditions.checkNotNull(activity, "this$0");

                // Everything from building the arguments to commit is guarded; a failure is
                // reported as a message rather than ending the click with an exception.
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "pentatonik");
                    // The key count travels as a String, not an int, so the fragment must read it
                    // with getString.
                    bundle.putString("keyCount", "11");
                    Fragment fragment = new RecordingFragment();

                    // Arguments are attached before the transaction so the fragment has them when
                    // it is created.
                    fragment.setArguments(bundle);
                    FragmentManager fragmentTransaction = activity.getSupportFragmentManager();
                    // Dereferences the manager so a null one throws NullPointerException here,
                    // inside the try, where it is turned into a message.
                    fragmentTransaction.getClass();
                    FragmentTransaction aFragmentTransaction = fragmentTransaction.beginTransaction();
                    // Pentatonik and diatonik add to the container. The other four replace
                    // on the same container, so editing one branch changes only that scale.
                    aFragmentTransaction.add(R.id.fragment_file_viewer, fragment);
                    // commit schedules the transaction rather than running it at once; if the
                    // activity state is already saved it throws IllegalStateException, which the
                    // catch reports.
                    aFragmentTransaction.commit();
                } catch (Exception e) {
                    // String.valueOf keeps a null message from failing: an exception without one
                    // shows the text "null".
                    activity.showMessage(String.valueOf(e.getMessage()));
                }
                // Without this break control would fall into case 1 and open a diatonik fragment
                // as well.
                break;
            }
            case 1: {
                int initialCode = HomeActivity.INITIAL_CODE;
                Preconditions.checkNotNull(activity, "this$0");

                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "diatonik");
                    bundle.putString("keyCount", "12");
                    Fragment fragment = new RecordingFragment();

                    fragment.setArguments(bundle);
                    FragmentManager fragmentTransaction = activity.getSupportFragmentManager();
                    fragmentTransaction.getClass();
                    FragmentTransaction aFragmentTransaction = fragmentTransaction.beginTransaction();
                    // add keeps any fragment already in the container, so each click on this
                    // option puts one more RecordingFragment there.
                    aFragmentTransaction.add(R.id.fragment_file_viewer, fragment);
                    aFragmentTransaction.commit();
                } catch (Exception e) {
                    activity.showMessage(String.valueOf(e.getMessage()));
                }
                break;
            }
            case 2: {
                int initialCode = HomeActivity.INITIAL_CODE;
                Preconditions.checkNotNull(activity, "this$0");

                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "kromatik");
                    // Kromatik is the only scale here with 13 keys; the others use 11 or 12.
                    bundle.putString("keyCount", "13");
                    Fragment fragment = new RecordingFragment();

                    fragment.setArguments(bundle);
                    FragmentManager fragmentTransaction = activity.getSupportFragmentManager();
                    fragmentTransaction.getClass();
                    FragmentTransaction aFragmentTransaction = fragmentTransaction.beginTransaction();
                    // replace removes every fragment currently in this container before adding the
                    // new one, so repeated clicks leave a single RecordingFragment there.
                    aFragmentTransaction.replace(R.id.fragment_file_viewer, fragment);
                    aFragmentTransaction.commit();
                } catch (Exception e) {
                    activity.showMessage(String.valueOf(e.getMessage()));
                }
                break;
            }
            case 3: {
                int initialCode = HomeActivity.INITIAL_CODE;
                Preconditions.checkNotNull(activity, "this$0");

                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "slendro");
                    bundle.putString("keyCount", "11");
                    Fragment fragment = new RecordingFragment();

                    fragment.setArguments(bundle);
                    FragmentManager fragmentTransaction = activity.getSupportFragmentManager();
                    fragmentTransaction.getClass();
                    FragmentTransaction aFragmentTransaction = fragmentTransaction.beginTransaction();
                    aFragmentTransaction.replace(R.id.fragment_file_viewer, fragment);
                    aFragmentTransaction.commit();
                } catch (Exception e) {
                    activity.showMessage(String.valueOf(e.getMessage()));
                }
                break;
            }
            case 4: {
                int initialCode = HomeActivity.INITIAL_CODE;
                Preconditions.checkNotNull(activity, "this$0");

                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "pelog");
                    bundle.putString("keyCount", "11");
                    Fragment fragment = new RecordingFragment();

                    fragment.setArguments(bundle);
                    FragmentManager fragmentTransaction = activity.getSupportFragmentManager();
                    fragmentTransaction.getClass();
                    FragmentTransaction aFragmentTransaction = fragmentTransaction.beginTransaction();
                    aFragmentTransaction.replace(R.id.fragment_file_viewer, fragment);
                    aFragmentTransaction.commit();
                } catch (Exception e) {
                    activity.showMessage(String.valueOf(e.getMessage()));
                }
                break;
            }
            // Any option outside 0 to 4, for example 5 or -1, opens saihpitu with 12 keys.
            default: {
                int initialCode = HomeActivity.INITIAL_CODE;
                Preconditions.checkNotNull(activity, "this$0");

                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "saihpitu");
                    bundle.putString("keyCount", "12");
                    Fragment fragment = new RecordingFragment();

                    fragment.setArguments(bundle);
                    FragmentManager fragmentTransaction = activity.getSupportFragmentManager();
                    fragmentTransaction.getClass();
                    FragmentTransaction aFragmentTransaction = fragmentTransaction.beginTransaction();
                    aFragmentTransaction.replace(R.id.fragment_file_viewer, fragment);
                    aFragmentTransaction.commit();
                } catch (Exception e) {
                    activity.showMessage(String.valueOf(e.getMessage()));
                }
            }
        }

    }
}
