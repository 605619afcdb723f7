/*
 * Scales ViewPager pages by their position shifted 0.15 to the left. Pages whose shifted position
 * is at most 1 shrink linearly from full size toward 0.85, and pages beyond that stay at 0.85.
 */
package cn.talvano.gotake.wideget;

import android.animation.ObjectAnimator;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class CardTransformer implements ViewPager.PageTransformer {

    final String TAG = "CardTransformer";

    private final double MAX_SCALE = 1.0d;

    private final double MIN_SCALE = 0.85f;
    ObjectAnimator animator = null;

    @Override
    public void transformPage(View page, float position) {
        float value = position - 0.15f;

        if (value <= 1){

            // Position 0.15 gives value 0 and scale 1.0; position 0.65 gives value 0.5 and scale
            // 0.925.
            float scaleFactor = (float) (MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(value) )  );

            page.setScaleX(scaleFactor);
            if (value > 0) {
                page.setScaleX(scaleFactor);
            } else if (value < 0 && value > -1) {
                // Pages just left of the shifted center are also moved right by under 2px.
                page.setTranslationX(scaleFactor * 2);
            }
            page.setScaleY(scaleFactor);
        }else {
            page.setScaleX(0.85f);
            page.setScaleY(0.85f);

        }



    }
}
