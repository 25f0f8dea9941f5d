/*
 * Pushes a ListingActivity's current record list into its recorder adapter and asks the adapter to
 * refresh. It is packaged as a Runnable so coroutine code can hand it to runOnUiThread. The mode
 * only selects a switch branch: every mode reads the same two activity fields and does the same
 * assignment and refresh.
 */
package oa;

import java.util.List;

import ca.AudioRecorderAdapter;

import sound.recorder.widget.ui.activity.ListingActivity;

import checks.Preconditions;

public final class AdapterRefreshTask implements Runnable {

    /**
     * Set to 0 by the clear-all path and 1 by the query path, and both values end in identical
     * work.
     */
    public final int mode;
    public final ListingActivity activity;

    public AdapterRefreshTask(final ListingActivity activity, final int mode) {
        super();
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        final ListingActivity listingActivity = this.activity;

        int mode = this.mode;
        switch (mode) {
            case 0:
                {
                    AudioRecorderAdapter adapter = listingActivity.audioRecorderAdapter;
                    if (adapter == null) {
                        Preconditions.throwUninitializedProperty("audioRecorderAdapter");
                        throw null;
                    }

                    List records = listingActivity.audioRecords;
                    if (records == null) {
                        Preconditions.throwUninitializedProperty("audioRecords");
                        throw null;
                    }

                    // The list is assigned before refreshItems so the refresh reads the new list.
                    // The adapter holds a reference to the activity's own list object.
                    adapter.records = records;
                    adapter.refreshItems();
                    return;
                }
            default:
                {
                    AudioRecorderAdapter adapter = listingActivity.audioRecorderAdapter;
                    if (adapter == null) {
                        Preconditions.throwUninitializedProperty("audioRecorderAdapter");
                        throw null;
                    }

                    List records = listingActivity.audioRecords;
                    if (records == null) {
                        Preconditions.throwUninitializedProperty("audioRecords");
                        throw null;
                    }

                    adapter.records = records;
                    adapter.refreshItems();
                    return;
                }
        }
    }
}
