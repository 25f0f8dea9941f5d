/*
 * Click handler for the main menu rows. The mode index fixed at construction picks one of six
 * scale types, and onClick starts PentatonikActivity from the host with that type and a key count
 * as string extras. Every mode opens the same screen; only the extras differ.
 */
package dalvozo.bali.virtual;

import android.content.Intent;
import android.view.View;

import dalvozo.bali.virtual.game.PentatonikActivity;

public final class ModeClickListener implements View.OnClickListener {
    public ModeClickListener(int mode, Object host) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        // Mode to extras: 0 pentatonik 11, 1 diatonik 12, 2 kromatik 13, 3 slendro 11, 4 pelog 11,
        // 5 saihpitu 12. These counts match the number of samples PentatonikActivity loads for
        // each type.
        switch (mode) {
            case 0:
                Intent intent = new Intent(((MainActivity) host), PentatonikActivity.class);
                intent.putExtra("type", "pentatonik");
                // The key count is sent as a string because the receiver reads it with
                // getStringExtra and parses it itself.
                intent.putExtra("keyCount", "11");
                ((MainActivity) host).startActivity(intent);
                break;
            case 1:
                intent = new Intent(((MainActivity) host), PentatonikActivity.class);
                intent.putExtra("type", "diatonik");
                intent.putExtra("keyCount", "12");
                ((MainActivity) host).startActivity(intent);
                break;
            case 2:
                intent = new Intent(((MainActivity) host), PentatonikActivity.class);
                intent.putExtra("type", "kromatik");
                intent.putExtra("keyCount", "13");
                ((MainActivity) host).startActivity(intent);
                break;
            case 3:
                intent = new Intent(((MainActivity) host), PentatonikActivity.class);
                intent.putExtra("type", "slendro");
                intent.putExtra("keyCount", "11");
                ((MainActivity) host).startActivity(intent);
                break;
            case 4:
                intent = new Intent(((MainActivity) host), PentatonikActivity.class);
                intent.putExtra("type", "pelog");
                intent.putExtra("keyCount", "11");
                ((MainActivity) host).startActivity(intent);
                break;
            case 5:
                intent = new Intent(((MainActivity) host), PentatonikActivity.class);
                intent.putExtra("type", "saihpitu");
                intent.putExtra("keyCount", "12");
                ((MainActivity) host).startActivity(intent);
                break;
            default:
                // Any mode outside 0 to 5 throws a NullPointerException when the row is clicked.
                throw null;
        }
    }
    /**
     * Cast to MainActivity on every click, so a host of another type fails only when a row is
     * tapped.
     */
    public final Object host;
    public final int mode;
}
