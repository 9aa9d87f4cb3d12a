/*
 * An AppCompatTextView using the bundled Roboto Regular file with the BOLD style requested;
 * updateTextSize rescales its pixel size by the key_scaling value stored in the private settings
 * preferences.
 */
package net.calrirel.timesheet.fonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

public class robotoRegularBold extends AppCompatTextView {

    public robotoRegularBold(Context context) {
        super(context);
        setFont();
    }

    public robotoRegularBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFont();
    }

    public robotoRegularBold(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFont();
    }

    /**
     * No bold font file is loaded, so the bold look is derived by Android from the regular face;
     * this runs after super() and overrides any XML typeface.
     */
    private void setFont() {
        Typeface avenir = Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Regular.ttf");
        setTypeface(avenir, Typeface.BOLD);
    }

    public void updateTextSize(Context context) {
        Typeface globalFont = this.getTypeface();  //not needed
        float fontSize = this.getTextSize();
        // With no stored key_scaling the factor is 1.0 and the size stays put.
        float scaleFactor = context.getSharedPreferences("settings", 0).getFloat("key_scaling", 1.0f);
        // getTextSize() is in pixels, so the scaled size is applied in pixels too
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize * scaleFactor);

    }
}
