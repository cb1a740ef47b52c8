/*
 * AppCompat button whose three constructors only pass through to the parent.
 */
package simply.learn.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * Button which adjusts its size to transform into a square
 */
public class GridButton extends AppCompatButton
{
    public GridButton(Context context)
    {
        super(context);
    }

    public GridButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public GridButton(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Passing the width spec for both dimensions measures the height under the same constraint
        // as the width, so an exact 120px width gives a 120px height.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
