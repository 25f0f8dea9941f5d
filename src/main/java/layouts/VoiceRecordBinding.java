/*
 * Wraps the inflated recorder panel and finds each of its views by id once, in the constructor.
 * inflate is the usual entry point; the constructor alone suits a root that was inflated
 * elsewhere.
 */
package layouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import dalvozo.bali.virtual.R;

/** Views of rec_voice_record (VoiceRecordFragmentVertical). */
public final class VoiceRecordBinding {
    public final View root;
    public final TextView durationText, statusText, closeButton, listButton, cancelButton, sheetButton, notesButton;
    public final ImageView recordIcon, idleIcon, activeIcon, actionButton;

    public VoiceRecordBinding(View root) {
        this.root = root;
        durationText = root.findViewById(R.id.recDuration);
        statusText = root.findViewById(R.id.recStatus);
        recordIcon = root.findViewById(R.id.recIcon);
        idleIcon = root.findViewById(R.id.recIdle);
        activeIcon = root.findViewById(R.id.recActive);
        // Field names differ from ids here: actionButton maps to recSave, and listButton below
        // maps to recOpenList.
        actionButton = root.findViewById(R.id.recSave);
        closeButton = root.findViewById(R.id.recClose);
        listButton = root.findViewById(R.id.recOpenList);
        cancelButton = root.findViewById(R.id.recCancel);
        sheetButton = root.findViewById(R.id.recSheet);
        notesButton = root.findViewById(R.id.recNotes);
    }

    public static VoiceRecordBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false, so parent only supplies layout params; the caller must add or
        // return the root itself.
        return new VoiceRecordBinding(inflater.inflate(R.layout.rec_voice_record, parent, false));
    }
}
