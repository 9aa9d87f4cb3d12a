/*
 * An AppCompatTextView whose constructors all load the bundled Roboto Thin font with BOLD
 * requested; updateTextSize multiplies its current pixel text size by the key_scaling float from
 * the private settings preferences.
 */
package net.calrirel.timesheet.fonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

public class robotoThinBold extends AppCompatTextView {

    public robotoThinBold(Context context) {
        super(context);
        setFont();
    }

    public robotoThinBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFont();
    }

    public robotoThinBold(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFont();
    }

    /**
     * No bold file is loaded, so the bold weight is derived by Android from the thin face; this
     * runs after super() and overrides any XML typeface.
     */
    private void setFont() {
        Typeface avenir = Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Thin.ttf");
        setTypeface(avenir, Typeface.BOLD);
    }

    public void updateTextSize(Context context) {
        Typeface globalFont = this.getTypeface();  //not needed
        float fontSize = this.getTextSize();
        float scaleFactor = context.getSharedPreferences("settings", 0).getFloat("key_scaling", 1.0f);
        // getTextSize() is in pixels, so the scaled size is applied in pixels too
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize * scaleFactor);

    }

}
