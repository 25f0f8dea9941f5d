/*
 * Lists saved recordings in a RecyclerView whose data is one list filled by background tasks
 * launched in the activity's lifecycle scope. An initial refresh task loads everything when the
 * screen opens. Each edit of the search box launches a query load on the IO dispatcher with the
 * current text. Delete-all empties the list and then launches a clear task. Those tasks can finish
 * off the main thread, so onRecordsEmpty moves its view changes onto the UI thread.
 */
package sound.recorder.widget.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.TextViewKt;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.records.RefreshAudioListTask;

import ca.AudioRecorderAdapter;

import checks.Preconditions;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

import oa.ClearAllRecordsContinuation;
import oa.LoadRecordsByQueryContinuation;

import sound.recorder.widget.db.AppDatabase;

import dalvozo.bali.virtual.R;

/** Saved recordings: search, delete all, open one in PlayerActivityWidget. */
public class ListingActivity extends AppCompatActivity {
    public AppDatabase db;
    public List audioRecords;
    public AudioRecorderAdapter audioRecorderAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rec_activity_listing);
        db = AppDatabase.getInstance(this);
        // This list object is passed to the adapter and is also the collection the delete-all
        // handler clears.
        audioRecords = new ArrayList();
        audioRecorderAdapter = new AudioRecorderAdapter(audioRecords);
        RecyclerView list = findViewById(R.id.recRecords);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(audioRecorderAdapter);
        CoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(this);
        TextViewKt.doAfterTextChanged((EditText) findViewById(R.id.recSearch), text -> {
            // Every text change launches its own load with the box's current text, and earlier
            // loads are not cancelled here.
            Preconditions.launch(scope, Dispatchers.getIO(), new LoadRecordsByQueryContinuation(this, String.valueOf(text), null), 0);
            return Unit.INSTANCE;
        });
        findViewById(R.id.recDeleteAll).setOnClickListener(view -> {
            // The list is emptied at once on the main thread, before the clear task runs on the IO
            // dispatcher.
            audioRecords.clear();
            Preconditions.launch(scope, Dispatchers.getIO(), new ClearAllRecordsContinuation(this, null), 0);
        });
        findViewById(R.id.recBack).setOnClickListener(view -> finish());
        Preconditions.launch(scope, null, new RefreshAudioListTask(this), 1);
    }

    /**
     * Can be called from any thread, because both the adapter refresh and the empty-state view
     * change are posted to the UI thread.
     */
    public void onRecordsEmpty() {
        runOnUiThread(() -> {
            audioRecorderAdapter.refreshItems();
            findViewById(R.id.recEmpty).setVisibility(View.VISIBLE);
        });
    }
}
