/*
 * Each constant is just the matching generated R.id value, so other code can name these ids
 * through one class.
 */
package app.core.base;

import dalvozo.bali.virtual.R;

/** View ids of the legacy screens (splash, menu, keyboard). */
public final class ViewIds {
    public static final int llPentatonik = R.id.llPentatonik, llDiatonik = R.id.llDiatonik, llKromatik = R.id.llKromatik,
            llSlendro = R.id.llSlendro, llPelog = R.id.llPelog, llSaihPitu = R.id.llSaihPitu,
            banner_container = R.id.banner_container, keyboard = R.id.keyboard,
            circularFillableLoaders = R.id.circularFillableLoaders, progressBar = R.id.progressBar;
}
