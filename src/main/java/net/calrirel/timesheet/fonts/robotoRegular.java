/*
 * Gives an AppCompatTextView the bundled Roboto Regular font in each constructor and keeps
 * whatever text size the layout or theme set; updateTextSize scales that size by the key_scaling
 * float in the private settings preferences.
 */
package net.calrirel.timesheet.fonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

public class robotoRegular extends AppCompatTextView {

    public robotoRegular(Context context) {
        super(context);
        setFont();
    }

    public robotoRegular(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFont();
    }

    public robotoRegular(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFont();
    }

    /**
     * Called last in each constructor, after super() has applied XML attributes, so this typeface
     * wins over any set there.
     */
    private void setFont() {
        Typeface avenir = Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Regular.ttf");
        setTypeface(avenir, Typeface.NORMAL);

    }

    public void updateTextSize(Context context) {
        Typeface globalFont = this.getTypeface();  //not needed
        float fontSize = this.getTextSize();
        // Each call scales the size already in place, so 30 px at factor 1.2 becomes 36 px, then
        // 43.2 px on a second call.
        float scaleFactor = context.getSharedPreferences("settings", 0).getFloat("key_scaling", 1.0f);

        // getTextSize() is in pixels, so the scaled size is applied in pixels too
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize * scaleFactor);

    }

}
