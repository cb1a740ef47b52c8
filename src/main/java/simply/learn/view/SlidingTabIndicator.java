package simply.learn.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Draws the selected-tab underline below its child tab views. During a swipe it slides between two
 * tabs and blends their colors.
 */
class SlidingTabIndicator extends LinearLayout {

    private final Paint indicatorPaint;
    private final int indicatorHeight;

    private int selectedPosition;
    private float positionOffset;

    private SlidingTabLayout.TabColorizer customColorizer;
    private final TabIndicatorColors defaultColorizer;

    SlidingTabIndicator(Context context) {
        this(context, null);
    }

    SlidingTabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Disable the Linear Layout HW opt slidingtabstrip
        setWillNotDraw(false);

        final float density = getResources().getDisplayMetrics().density;

        defaultColorizer = new TabIndicatorColors();
        defaultColorizer.setColors(0xFF33B5E5);

        // Three density-independent pixels, for example 6 px at density 2.0.
        indicatorHeight = (int) (3 * density);
        indicatorPaint = new Paint();
    }

    void setCustomColorizer(SlidingTabLayout.TabColorizer customColorizer) {
        this.customColorizer = customColorizer;
        invalidate();
    }

    void setIndicatorColors(int... colors) {
        // Make sure that the custom colorizer is removed
        customColorizer = null;
        defaultColorizer.setColors(colors);
        invalidate();
    }

    /**
     * positionOffset runs from 0 to 1 toward tab position + 1. For example, 0.5 puts the underline
     * halfway between the two tabs.
     */
    void setScrollPosition(int position, float positionOffset) {
        selectedPosition = position;
        this.positionOffset = positionOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final int height = getHeight();

        // Thick colored underline below the current selection
        final int childCount = getChildCount();
        final SlidingTabLayout.TabColorizer tabColorizer = customColorizer != null ? customColorizer : defaultColorizer;
        if (childCount > 0) {
            // selectedPosition must be a valid child index, otherwise getChildAt returns null and
            // getLeft throws.
            View selectedTitle = getChildAt(selectedPosition);
            int left = selectedTitle.getLeft();
            int right = selectedTitle.getRight();
            int color = tabColorizer.getIndicatorColor(selectedPosition);

            // The last tab has no next tab to slide toward, so the offset is ignored there.
            if (positionOffset > 0f && selectedPosition < (getChildCount() - 1)) {
                int nextColor = tabColorizer.getIndicatorColor(selectedPosition + 1);
                if (color != nextColor) {
                    // Weights nextColor by the offset: at 0.25 the result is 25% next color and
                    // 75% current color.
                    color = blendColors(nextColor, color, positionOffset);
                }

                // Draw the selection partway between the tabs
                View nextTitle = getChildAt(selectedPosition + 1);
                // Linear interpolation of the edges. With left 0, next left 100 and offset 0.3,
                // the underline starts at 30.
                left = (int) (positionOffset * nextTitle.getLeft() +
                        (1.0f - positionOffset) * left);
                right = (int) (positionOffset * nextTitle.getRight() +
                        (1.0f - positionOffset) * right);
            }

            indicatorPaint.setColor(color);

            canvas.drawRect(left, height - indicatorHeight, right,
                    height, indicatorPaint);
        }

    }

    /**
     * Manages the indicator colors for the SlidingTabLayout.
     * <p>
     * <p/>
     * If these values are not set via the {link setIndicatorColors(int...)} of {link
     * #setIndicatorColors(int...)}, then default values will be used instead.
     * </p>
     */
    private static class TabIndicatorColors implements SlidingTabLayout.TabColorizer {

        private int[] colors;

        @Override
        public final int getIndicatorColor(int position) {
            // Colors cycle by position, so one color covers every tab. An empty array would divide
            // by zero here.
            return colors[position % colors.length];
        }

        void setColors(int... colors) {
            this.colors = colors;
        }

    }

    /**
     * Blend {link color1} and {link color2} using the given ratio.
     *
     * @param ratio of which to blend. 1.0 will return {link color1}, 0.5 will give an even blend,
     *              0.0 will return {link color2}.
     */
    private static int blendColors(int color1, int color2, float ratio) {
        final float inverseRation = 1f - ratio;
        float r = (Color.red(color1) * ratio) + (Color.red(color2) * inverseRation);
        float g = (Color.green(color1) * ratio) + (Color.green(color2) * inverseRation);
        float b = (Color.blue(color1) * ratio) + (Color.blue(color2) * inverseRation);
        // Alpha is dropped, so the result is always fully opaque.
        return Color.rgb((int) r, (int) g, (int) b);
    }

}
