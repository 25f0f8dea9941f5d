/*
 * Holds the home screen's views, which are handed in through the constructor rather than found by
 * id. The six card fields run in the same instrument order as HomeClickListener.DESTINATIONS, from
 * Diatonik to Slendro.
 */
package home;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentContainerView;

/** Views of activity_main (HomeActivity). */
public final class ActivityMainBinding {
    public final RelativeLayout root;
    public final FrameLayout bannerID;
    public final FragmentContainerView fragment_file_viewer;
    public final LinearLayout llDiatonik, llKromatik, llPelog, llPentatonik, llSaihPitu, llSlendro;

    public ActivityMainBinding(RelativeLayout root, FrameLayout bannerID, FragmentContainerView fragment_file_viewer, LinearLayout llDiatonik,
            LinearLayout llKromatik, LinearLayout llPelog, LinearLayout llPentatonik, LinearLayout llSaihPitu, LinearLayout llSlendro) {
        this.root = root;
        this.bannerID = bannerID;
        this.fragment_file_viewer = fragment_file_viewer;
        this.llDiatonik = llDiatonik;
        this.llKromatik = llKromatik;
        this.llPelog = llPelog;
        this.llPentatonik = llPentatonik;
        this.llSaihPitu = llSaihPitu;
        this.llSlendro = llSlendro;
    }
}
