package android.support.v4.h;

import android.support.v4.view.ViewParentCompat;
import android.view.View;
import android.view.ViewParent;

/**
 * Nested scrolling parent calls for the helper l, handed on to the support library's
 * ViewParentCompat, which passes the scroll type to parents that take it.
 */
public class w {
    // Start: whether the parent accepts a nested scroll from target.
    public static boolean a(ViewParent parent, View child, View target, int axes, int type) {
        return ViewParentCompat.onStartNestedScroll(parent, child, target, axes, type);
    }

    // Accepted.
    public static void b(ViewParent parent, View child, View target, int axes, int type) {
        ViewParentCompat.onNestedScrollAccepted(parent, child, target, axes, type);
    }

    // Pre-scroll: the parent writes what it consumed into consumed.
    public static void a(ViewParent parent, View target, int dx, int dy, int[] consumed, int type) {
        ViewParentCompat.onNestedPreScroll(parent, target, dx, dy, consumed, type);
    }

    public static void a(ViewParent parent, View target, int dxConsumed, int dyConsumed,
                         int dxUnconsumed, int dyUnconsumed, int type) {
        ViewParentCompat.onNestedScroll(parent, target, dxConsumed, dyConsumed,
                dxUnconsumed, dyUnconsumed, type);
    }

    // Stop.
    public static void a(ViewParent parent, View target, int type) {
        ViewParentCompat.onStopNestedScroll(parent, target, type);
    }

    // Pre-fling: whether the parent consumed the fling.
    public static boolean a(ViewParent parent, View target, float velocityX, float velocityY) {
        return ViewParentCompat.onNestedPreFling(parent, target, velocityX, velocityY);
    }

    public static boolean a(ViewParent parent, View target, float velocityX, float velocityY,
                            boolean consumed) {
        return ViewParentCompat.onNestedFling(parent, target, velocityX, velocityY, consumed);
    }
}
