/*
 * Shows text in the bundled Roboto Regular font at a fixed 20 sp, which every constructor sets;
 * updateTextSize then rescales the current size by a factor stored in the private settings
 * preferences.
 */
package net.calrirel.timesheet.fonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class largeScreenNormalRobotoRegular extends TextView {

    public largeScreenNormalRobotoRegular(Context context) {
        super(context);
        setFont();
    }

    public largeScreenNormalRobotoRegular(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFont();
    }

    public largeScreenNormalRobotoRegular(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFont();
    }

    /**
     * Called after super() so it overrides any typeface or text size given in XML attributes.
     */
    private void setFont() {
        Typeface avenir = Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Regular.ttf");
        setTypeface(avenir, Typeface.NORMAL);

        setTextSize(20);  //add default font size
    }

    public void updateTextSize(Context context) {
        Typeface globalFont = this.getTypeface();  //not needed
        float fontSize = this.getTextSize();
        // A missing key_scaling yields 1.0, so nothing changes; calls compound, so 40 px at 1.5
        // twice becomes 90 px.
        float scaleFactor = context.getSharedPreferences("settings", 0).getFloat("key_scaling", 1.0f);
        // getTextSize() is in pixels, so the scaled size is applied in pixels too
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize * scaleFactor);

    }
}
