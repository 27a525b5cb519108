package android.support.v4.h;

import android.support.v4.view.ViewCompat;
import android.view.View;

/**
 * View calls for the nested scrolling helper l, handed on to the support library's ViewCompat.
 */
public class t {
    // Stops the view's nested scroll.
    public static void w(View view) {
        ViewCompat.stopNestedScroll(view);
    }
}
