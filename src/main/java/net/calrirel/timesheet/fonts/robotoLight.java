/*
 * An AppCompatTextView that draws its text in the bundled Roboto Light font, applied by each of
 * the three constructors; updateTextSize multiplies the current pixel size by the key_scaling
 * factor from the private settings preferences.
 */
package net.calrirel.timesheet.fonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

public class robotoLight extends AppCompatTextView {

    public robotoLight(Context context) {
        super(context);
        setFont();
    }

    public robotoLight(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFont();
    }

    public robotoLight(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFont();
    }

    /**
     * Runs after super(), so it replaces any typeface set through XML attributes, while the text
     * size from XML stays.
     */
    private void setFont() {
        Typeface avenir = Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Light.ttf");
        setTypeface(avenir, Typeface.NORMAL);
    }

    public void updateTextSize(Context context) {
        Typeface globalFont = this.getTypeface();  //not needed
        float fontSize = this.getTextSize();
        // An absent key_scaling reads as 1.0, leaving the size unchanged.
        float scaleFactor = context.getSharedPreferences("settings", 0).getFloat("key_scaling", 1.0f);
        // getTextSize() is in pixels, so the scaled size is applied in pixels too
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize * scaleFactor);

    }
}
