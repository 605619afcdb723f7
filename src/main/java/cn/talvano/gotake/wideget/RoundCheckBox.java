/*
 * Builds its own button drawable in code, from every constructor, replacing whatever button the
 * theme or XML set. The drawable is two oval GradientDrawables joined by a StateListDrawable that
 * is keyed on the checked state.
 */
package cn.talvano.gotake.wideget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

import cn.talvano.gotake.R;

/**
 * A check box whose box is a circle: an outlined ring while unchecked, a filled primary-colour
 * disc while checked.
 */
public class RoundCheckBox extends AppCompatCheckBox {

    public RoundCheckBox(Context context) {
        super(context);
        init();
    }

    public RoundCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoundCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Converted by truncation, not rounding. At density 2.75, 18 dp is 49.5, giving 49 px, and
        // the 1 dp stroke gives 2 px.
        int size = (int) (18 * getResources().getDisplayMetrics().density);
        int stroke = (int) (1 * getResources().getDisplayMetrics().density);
        int primary = getResources().getColor(R.color.colorPrimary);

        GradientDrawable checked = new GradientDrawable();
        checked.setShape(GradientDrawable.OVAL);
        checked.setSize(size, size);
        checked.setColor(primary);

        GradientDrawable unchecked = new GradientDrawable();
        unchecked.setShape(GradientDrawable.OVAL);
        unchecked.setSize(size, size);
        unchecked.setColor(Color.TRANSPARENT);
        // Only the unchecked ring gets the grey stroke; the checked disc is filled and has no
        // outline. Both share the same size.
        unchecked.setStroke(stroke, Color.parseColor("#999999"));

        StateListDrawable button = new StateListDrawable();
        button.addState(new int[]{android.R.attr.state_checked}, checked);
        // The empty state set matches any state, so it must come after the checked entry, because
        // StateListDrawable picks the first entry that matches.
        button.addState(new int[]{}, unchecked);
        setButtonDrawable(button);
    }
}
