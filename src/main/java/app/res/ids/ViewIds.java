package app.res.ids;

import dalvozo.bali.virtual.R;

/** View ids of the legacy splash. */
public final class ViewIds {
    public static final int circularFillableLoaders = R.id.circularFillableLoaders, progressBar = R.id.progressBar;
}
