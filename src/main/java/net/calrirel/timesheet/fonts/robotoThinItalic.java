/*
 * Loads the bundled Roboto Thin font with ITALIC requested into an AppCompatTextView from each
 * constructor; updateTextSize later scales the current pixel size by a factor from the private
 * settings preferences.
 */
package net.calrirel.timesheet.fonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

public class robotoThinItalic extends AppCompatTextView {

    public robotoThinItalic(Context context) {
        super(context);
        setFont();
    }

    public robotoThinItalic(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFont();
    }

    public robotoThinItalic(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFont();
    }

    /**
     * No italic file is loaded, so Android derives the slant from the thin face.
     */
    private void setFont() {
        Typeface avenir = Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Thin.ttf");
        setTypeface(avenir, Typeface.ITALIC);
    }

    public void updateTextSize(Context context) {
        Typeface globalFont = this.getTypeface();  //not needed
        float fontSize = this.getTextSize();
        // A factor of 0.5 turns 32 px into 16 px, and calling again halves it once more.
        float scaleFactor = context.getSharedPreferences("settings", 0).getFloat("key_scaling", 1.0f);
        // getTextSize() is in pixels, so the scaled size is applied in pixels too
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize * scaleFactor);

    }

}
