/*
 * Main menu screen: onCreate inflates the layout and gives each of six mode rows its own
 * ModeClickListener, with indices 0 to 5 in row order, so a tap opens the keyboard screen in that
 * mode. findCachedViewById memoizes view lookups in a map that is created on first use.
 */
package dalvozo.bali.virtual;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import app.ads.BaseActivity;
import app.core.base.ViewIds;

import java.util.HashMap;

public final class MainActivity extends BaseActivity {
    public HashMap viewCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setupToolbar(false);
        ((LinearLayout) findCachedViewById(ViewIds.llPentatonik)).setOnClickListener(new ModeClickListener(0, this));
        ((LinearLayout) findCachedViewById(ViewIds.llDiatonik)).setOnClickListener(new ModeClickListener(1, this));
        ((LinearLayout) findCachedViewById(ViewIds.llKromatik)).setOnClickListener(new ModeClickListener(2, this));
        ((LinearLayout) findCachedViewById(ViewIds.llSlendro)).setOnClickListener(new ModeClickListener(3, this));
        ((LinearLayout) findCachedViewById(ViewIds.llPelog)).setOnClickListener(new ModeClickListener(4, this));
        ((LinearLayout) findCachedViewById(ViewIds.llSaihPitu)).setOnClickListener(new ModeClickListener(5, this));
    }

    @Override
    public View findCachedViewById(int id) {
        // A lookup that finds no view stores null, and get returns null for it next time, so that
        // id is searched again on every call.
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
}
