package alderex.romanpotapskiy.ua.alderex;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;

import com.github.amlcurran.showcaseview.targets.ViewTarget;

/**
 * ShowcaseView targets for views that have no id of their own.
 */
public class ViewTargets {

    /**
     * The toolbar's navigation (drawer) button: the child button that shows the navigation icon.
     */
    public static ViewTarget navigationButtonViewTarget(Toolbar toolbar) throws MissingViewException {
        Drawable icon = toolbar.getNavigationIcon();
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (icon != null && child instanceof ImageButton && ((ImageButton) child).getDrawable() == icon) {
                return new ViewTarget(child);
            }
        }
        throw new MissingViewException();
    }

    public static class MissingViewException extends Exception {
    }
}
