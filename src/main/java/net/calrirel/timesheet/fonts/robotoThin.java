/*
 * Applies the bundled Roboto Thin font to an AppCompatTextView from every constructor, and offers
 * updateTextSize to multiply the view's current pixel text size by a scaling factor kept in the
 * private settings preferences.
 */
package net.calrirel.timesheet.fonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

public class robotoThin extends AppCompatTextView {

    public robotoThin(Context context) {
        super(context);
        setFont();
    }

    public robotoThin(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFont();
    }

    public robotoThin(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFont();
    }

    /**
     * Runs after super(), so it replaces any typeface from XML attributes.
     */
    private void setFont() {
        Typeface avenir = Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Thin.ttf");
        setTypeface(avenir, Typeface.NORMAL);
    }

    public void updateTextSize(Context context) {
        Typeface globalFont = this.getTypeface();  //not needed
        float fontSize = this.getTextSize();
        // Mode 0 is private access; without a stored value the factor is 1.0, so 28 px stays 28
        // px.
        float scaleFactor = context.getSharedPreferences("settings", 0).getFloat("key_scaling", 1.0f);
        // getTextSize() is in pixels, so the scaled size is applied in pixels too
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize * scaleFactor);

    }

}
