/*
 * keyCount drives both drawing and hit testing: onDraw and onTouchEvent split the view's width
 * into keyCount equal slices. pressedKey is set on a down event and cleared on up or cancel, and
 * it is the one key painted highlighted. setType may supply fewer or more labels than there are
 * keys.
 */
package dalvozo.bali.virtual.balera.keyBoard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import sound.SoundPoolManager;

/** A row of keyCount keys, labelled by scale type; a touched key plays its sound and tells the listener. */
public class PianoKeyBoard extends View {

    public interface KeyListener {
        /**
         * Skips silently when there is no pool. Otherwise it plays sound id key + 1, so key 0
         * plays id 1, at full volume on both sides, priority 1, no loop and normal rate.
         */
        default void onKeyPressed(int key) {
            if (SoundPoolManager.soundPool != null) {
                SoundPoolManager.soundPool.play(key + 1, 1f, 1f, 1, 0, 1f);
            }
        }
    }

    public String[] labels = new String[0];
    public int keyCount;
    /**
     * -1 means no key is highlighted.
     */
    public int pressedKey = -1;
    public KeyListener keyListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PianoKeyBoard(Context context) {
        this(context, null);
    }

    public PianoKeyBoard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PianoKeyBoard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setType(String type) {
        String names;
        // String.valueOf turns a null type into "null", which falls to the default case instead of
        // throwing in the switch.
        switch (String.valueOf(type)) {
            case "pentatonik": names = "C D E G A C D E G A C"; break;
            case "diatonik": names = "C D E F G A B C D E F G"; break;
            case "kromatik": names = "C C# D D# E F F# G G# A A# B C"; break;
            case "slendro": names = "D E G A B D E G A B D"; break;
            case "pelog": names = "E G# A C# D E G# A C# D E"; break;
            case "saihpitu": names = "E F# G# A B C# D E F# G# A B"; break;
            default: names = "";
        }
        // An unknown type gives no labels; "pentatonik" gives 11 labels and "kromatik" gives 13.
        labels = names.isEmpty() ? new String[0] : names.split(" ");
        invalidate();
    }

    public void setKeyCount(int keyCount) {
        this.keyCount = keyCount;
        // Key width depends on the count, so both layout and drawing are redone.
        requestLayout();
        invalidate();
    }

    public void setKeyListener(KeyListener keyListener) {
        this.keyListener = keyListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // This also keeps the width division below from dividing by zero.
        if (keyCount <= 0) {
            return;
        }
        float width = getWidth() / (float) keyCount;
        // For a 1100 by 300 view with 11 keys, width is 100 and the text size is min(40, 50) = 40.
        paint.setTextSize(Math.min(width / 2.5f, getHeight() / 6f));
        for (int i = 0; i < keyCount; i++) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(i == pressedKey ? Color.rgb(255, 193, 7) : Color.WHITE);
            canvas.drawRect(i * width, 0, (i + 1) * width, getHeight(), paint);
            paint.setColor(Color.BLACK);
            // Keys past the last label show their 1-based number. The text sits width / 3 above
            // the bottom edge.
            canvas.drawText(i < labels.length ? labels[i] : String.valueOf(i + 1), (i + 0.5f) * width, getHeight() - width / 3, paint);
            // The outline reuses the black colour and is drawn after the fill so it stays visible.
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(i * width, 0, (i + 1) * width, getHeight(), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN) {
            // For a pointer-down event, the action index picks the finger that just landed.
            float x = event.getX(event.getActionIndex());
            // With x = 250, 11 keys and width 1100, key = 2750 / 1100 = 2; a zero width gives -1.
            int key = getWidth() > 0 ? (int) (x * keyCount / getWidth()) : -1;
            // x is checked on its own because the cast truncates toward zero: x = -50 gives -0.5,
            // which would become key 0.
            if (x >= 0 && key >= 0 && key < keyCount) {
                pressedKey = key;
                if (keyListener != null) {
                    keyListener.onKeyPressed(key);
                }
                invalidate();
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            pressedKey = -1;
            invalidate();
        }
        // Returning true keeps the view receiving the rest of the gesture, including the up event
        // that clears the highlight.
        return true;
    }
}
