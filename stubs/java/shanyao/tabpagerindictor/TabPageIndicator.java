/*
 * Stand-in for the TabPagerIndictor library (shanyao.tabpagerindictor): only the type, which
 * HomeFragment declares as a field and never uses.
 */
package shanyao.tabpagerindictor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class TabPageIndicator extends View {
    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
