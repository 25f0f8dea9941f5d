/*
 * Handles the buttons of two dialogs on the voice-record screen, picked by the mode given at
 * construction. The clicked button index is never read. Mode 0 confirms cancelling: it stops
 * recording with the canceled message, deletes the output file and dismisses the dialog. Any other
 * mode starts a new recording: it switches the controls to their active layout and schedules a new
 * RecordingTimer. It then builds a timestamped output path in the external cache directory and
 * starts a MediaRecorder on it. The dirPath and fileName set here are what the cancel and save
 * paths later read.
 */
package app.records;

import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaRecorder;
import android.view.View;

import checks.Preconditions;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;

import layouts.VoiceRecordBinding;

import scheduling.RecordingTimer;
import scheduling.TimerTickTask;

import sound.recorder.widget.ui.fragment.VoiceRecordFragmentVertical;

import dalvozo.bali.virtual.R;

public final class RecordDialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final VoiceRecordFragmentVertical fragment;

    public RecordDialogClickListener(VoiceRecordFragmentVertical voiceRecordFragmentVertical, int mode) {
        this.mode = mode;
        this.fragment = voiceRecordFragmentVertical;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        VoiceRecordFragmentVertical voiceRecordFragmentVertical = this.fragment;
        switch (this.mode) {
            case 0:
                int i2 = VoiceRecordFragmentVertical.INSTANCE_ID;
                Preconditions.checkNotNullParameter(voiceRecordFragmentVertical, "this$0");
                String string = voiceRecordFragmentVertical.requireActivity().getString(R.string.record_canceled);
                Preconditions.checkNotNullExpressionValue(string, "getString(...)");
                // Recording is stopped before the file is deleted, so the recorder is no longer
                // writing the file when it is removed.
                voiceRecordFragmentVertical.stopRecording(string);
                // The path is the two fields joined with no separator, which works because dirPath
                // ends in '/'. File.delete returns false without throwing if no file exists, so
                // the dialog still closes.
                new File("" + voiceRecordFragmentVertical.dirPath + voiceRecordFragmentVertical.fileName).delete();
                dialogInterface.dismiss();
                return;
            default:
                int i3 = VoiceRecordFragmentVertical.INSTANCE_ID;
                Preconditions.checkNotNullParameter(voiceRecordFragmentVertical, "this$0");
                VoiceRecordBinding binding = voiceRecordFragmentVertical.binding;
                Preconditions.checkNotNull(binding);
                binding.idleIcon.setVisibility(View.GONE);
                VoiceRecordBinding binding2 = voiceRecordFragmentVertical.binding;
                Preconditions.checkNotNull(binding2);
                binding2.activeIcon.setVisibility(View.VISIBLE);
                VoiceRecordBinding binding3 = voiceRecordFragmentVertical.binding;
                Preconditions.checkNotNull(binding3);
                binding3.statusText.setVisibility(View.GONE);
                VoiceRecordBinding binding4 = voiceRecordFragmentVertical.binding;
                Preconditions.checkNotNull(binding4);
                binding4.actionButton.setVisibility(View.VISIBLE);
                VoiceRecordBinding binding5 = voiceRecordFragmentVertical.binding;
                Preconditions.checkNotNull(binding5);
                binding5.actionButton.setClickable(true);
                VoiceRecordBinding binding6 = voiceRecordFragmentVertical.binding;
                Preconditions.checkNotNull(binding6);
                binding6.recordIcon.setImageResource(R.drawable.ic_pause);
                // The timer is created and scheduled before the recorder exists, and its listener
                // is the fragment. If the recorder then fails to start, the catch blocks below
                // must tear the timer down again.
                RecordingTimer recordingTimer = new RecordingTimer();
                recordingTimer.listener = voiceRecordFragmentVertical;
                // Timer tick period in milliseconds
                recordingTimer.period = 258L;
                voiceRecordFragmentVertical.timer = recordingTimer;
                Timer timer = new Timer();
                recordingTimer.timer = timer;
                TimerTickTask tickTask = new TimerTickTask(recordingTimer);
                long period = recordingTimer.period;
                // Ticks start one period after scheduling and repeat at a fixed rate, at 258, 516
                // and 774 ms after the start.
                timer.scheduleAtFixedRate(tickTask, period, period);
                // isRecording is set before the recorder starts so that duration updates, which
                // are dropped unless this flag is true, pass from the first tick.
                voiceRecordFragmentVertical.isRecording = true;
                // The pattern uses dots and an underscore, with no colons or slashes, so it is
                // safe in a file name. Its resolution is one second, so two starts within the same
                // second produce the same name.
                String format = new SimpleDateFormat("yyyy.MM.dd_HH.mm.ss").format(new Date());
                Preconditions.checkNotNullExpressionValue(format, "format(...)");
                StringBuilder sb = new StringBuilder();
                Context context = voiceRecordFragmentVertical.getActivity();
                String str = null;
                // With no activity attached or no external cache directory, str stays null.
                // StringBuilder.append then writes the text "null", giving a dirPath of "null/".
                File externalCacheDir = context != null ? context.getExternalCacheDir() : null;
                if (externalCacheDir != null) {
                    str = externalCacheDir.getAbsolutePath();
                }
                sb.append(str);
                sb.append('/');
                String sb2 = sb.toString();
                Preconditions.checkNotNullParameter(sb2, "<set-?>");
                voiceRecordFragmentVertical.dirPath = sb2;
                // The name takes the form record_<timestamp>.3gp, and the .3gp extension matches
                // output format 1 set below.
                String fileName = "record_" + format + ".3gp";
                Preconditions.checkNotNullParameter(fileName, "<set-?>");
                voiceRecordFragmentVertical.fileName = fileName;
                try {
                    MediaRecorder mediaRecorder = new MediaRecorder();
                    voiceRecordFragmentVertical.recorder = mediaRecorder;
                    // These are MediaRecorder constants: audio source 1 is MIC, output format 1 is
                    // THREE_GPP, and encoder 1 is AMR_NB. MediaRecorder needs the source, then the
                    // format, then the encoder and output file, all before prepare and start.
                    // Calling them out of order throws IllegalStateException.
                    mediaRecorder.setAudioSource(1);
                    mediaRecorder.setOutputFormat(1);
                    mediaRecorder.setAudioEncoder(1);
                    mediaRecorder.setOutputFile(voiceRecordFragmentVertical.dirPath + voiceRecordFragmentVertical.fileName);
                    mediaRecorder.prepare();
                    mediaRecorder.start();
                    // The active UI and the started message are shown only once start has returned
                    // without error.
                    voiceRecordFragmentVertical.onRecordingActive();
                    voiceRecordFragmentVertical.showSuccess(voiceRecordFragmentVertical.getActivity(), voiceRecordFragmentVertical.requireActivity().getString(R.string.record_started));
                } catch (IllegalStateException | IOException e) {
                    e.printStackTrace();
                    voiceRecordFragmentVertical.stopRecording("");
                    voiceRecordFragmentVertical.showError(voiceRecordFragmentVertical.getActivity(), String.valueOf(e.getMessage()));
                } catch (Exception e2) {
                    e2.printStackTrace();
                    voiceRecordFragmentVertical.stopRecording("");
                    voiceRecordFragmentVertical.showError(voiceRecordFragmentVertical.getActivity(), String.valueOf(e2.getMessage()));
                }
                // The dialog is dismissed whether or not the recorder started. A failure stops the
                // timer and releases the recorder again, then shows an error.
                dialogInterface.dismiss();
                return;
        }
    }
}
