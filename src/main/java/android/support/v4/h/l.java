/*
 * Keeps the nested scrolling state for one view: an enabled flag, one recorded parent for each
 * scroll type, and a scratch array. a(axes, type) walks up the view's parents and records the
 * first parent for which w.a returns true. The fling, pre-scroll and scroll dispatch methods act
 * only when the flag is set and a parent is recorded for their type. c(type) passes that parent to
 * w.a and clears the slot, so calls must go start, then dispatch, then stop; dispatches made
 * before a start, or after a stop, return false.
 */
package android.support.v4.h;

import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewParent;

/**
 * Tracks, for the view, the nested scrolling parent of scroll type 0 (touch) and of type 1
 * (non-touch) separately. A null slot means no nested scroll of that type is in progress.
 */
public class l {
    /**
     * The view whose parent chain is searched and whose window location is read. It is set once,
     * in the constructor.
     */
    private final View view;

    private ViewParent nestedScrollingParentTouch;
    private ViewParent nestedScrollingParentNonTouch;

    private boolean nestedScrollingEnabled;

    /**
     * Created on first use and then reused by the pre-scroll dispatch whenever the caller passes
     * no consumed array, so its contents are only valid until the next such call.
     */
    private int[] tempNestedScrollConsumed;

    public l(View view) {
        this.view = view;
    }

    // Stores the nested scrolling parent for the given scroll type (0 or 1).
    private void setNestedScrollingParentForType(int type, ViewParent parent) {
        // Types other than touch and non-touch match no case, so storing a parent for an unknown
        // type does nothing.
        switch (type) {
            case ViewCompat.TYPE_TOUCH:
                nestedScrollingParentTouch = parent;
                break;
            case ViewCompat.TYPE_NON_TOUCH:
                nestedScrollingParentNonTouch = parent;
                break;
        }
    }

    private ViewParent getNestedScrollingParentForType(int type) {
        ViewParent parent = null;
        // An unknown type leaves parent null, so every caller treats it as having no scroll in
        // progress.
        switch (type) {
            case ViewCompat.TYPE_TOUCH:
                parent = nestedScrollingParentTouch;
                break;
            case ViewCompat.TYPE_NON_TOUCH:
                parent = nestedScrollingParentNonTouch;
                break;
        }

        return parent;
    }

    /**
     * When the flag was already true, t.w(view) runs before the new value is stored. The flag is
     * replaced in either case.
     */
    public void a(boolean enabled) {
        if (nestedScrollingEnabled) {
            t.w(view);
        }
        nestedScrollingEnabled = enabled;
    }

    public boolean a() {
        return nestedScrollingEnabled;
    }

    /**
     * Fling dispatch always reads the touch slot, whatever types have parents recorded. It returns
     * false when disabled or when no touch parent is recorded, and otherwise returns what w.a
     * returns.
     */
    public boolean a(float velocityX, float velocityY) {
        if (a()) {
            final ViewParent parent = getNestedScrollingParentForType(ViewCompat.TYPE_TOUCH);
            return parent != null && w.a(parent, view, velocityX, velocityY);
        }

        return false;
    }

    public boolean a(float velocityX, float velocityY, boolean consumed) {
        if (a()) {
            final ViewParent parent = getNestedScrollingParentForType(ViewCompat.TYPE_TOUCH);
            return parent != null && w.a(parent, view, velocityX, velocityY, consumed);
        }

        return false;
    }

    /**
     * True when a parent is recorded for the type. The enabled flag is not checked here.
     */
    public boolean a(int type) {
        return getNestedScrollingParentForType(type) != null;
    }

    public boolean a(int axes, int type) {
        // The early return keeps the parent already recorded instead of searching again, so a
        // repeat call during one scroll does not call w.b a second time.
        if (a(type)) {
            // Already in progress
            return true;
        }

        if (a()) {
            ViewParent parent = view.getParent();
            View child = view;
            // child is always the direct child of parent on the path up from view. For example,
            // with view inside F inside L, w.a is first called with (F, view, view) and then with
            // (L, F, view). A parent that is not a View leaves child unchanged while the walk goes
            // on upward.
            while (parent != null) {
                if (w.a(parent, child, view, axes, type)) {
                    // The parent is recorded before w.b is called, so a(type) already returns true
                    // during that call.
                    setNestedScrollingParentForType(type, parent);
                    w.b(parent, child, view, axes, type);
                    return true;
                }
                if (parent instanceof View) {
                    child = (View) parent;
                }
                parent = parent.getParent();
            }
        }
        return false;
    }

    public boolean a(int dxConsumed, int dyConsumed,
                     int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return a(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed,
                offsetInWindow, ViewCompat.TYPE_TOUCH);
    }

    public boolean a(int dxConsumed, int dyConsumed,
                     int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow,
                     int type) {
        if (a()) {
            final ViewParent parent = getNestedScrollingParentForType(type);
            if (parent == null) {
                return false;
            }

            // When all four deltas are zero nothing is dispatched and the method returns false,
            // even with a parent recorded.
            if (dxConsumed != 0 || dyConsumed != 0 || dxUnconsumed != 0 || dyUnconsumed != 0) {
                int startX = 0;
                int startY = 0;
                if (offsetInWindow != null) {
                    view.getLocationInWindow(offsetInWindow);
                    startX = offsetInWindow[0];
                    startY = offsetInWindow[1];
                }

                w.a(parent, view, dxConsumed, dyConsumed,
                        dxUnconsumed, dyUnconsumed, type);

                // offsetInWindow ends up holding how far the view moved in its window during the
                // dispatch. For example, a location of (10, 200) before and (10, 180) after gives
                // (0, -20).
                if (offsetInWindow != null) {
                    view.getLocationInWindow(offsetInWindow);
                    offsetInWindow[0] -= startX;
                    offsetInWindow[1] -= startY;
                }
                // Returns true whenever a dispatch happened, whether or not anything moved.
                return true;
            } else if (offsetInWindow != null) {
                // No motion, no dispatch. Keep offsetInWindow up to date.
                offsetInWindow[0] = 0;
                offsetInWindow[1] = 0;
            }
        }
        return false;
    }

    public boolean a(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return a(dx, dy, consumed, offsetInWindow, ViewCompat.TYPE_TOUCH);
    }

    public boolean a(int dx, int dy, int[] consumed, int[] offsetInWindow,
                     int type) {
        if (a()) {
            final ViewParent parent = getNestedScrollingParentForType(type);
            if (parent == null) {
                return false;
            }

            if (dx != 0 || dy != 0) {
                int startX = 0;
                int startY = 0;
                if (offsetInWindow != null) {
                    view.getLocationInWindow(offsetInWindow);
                    startX = offsetInWindow[0];
                    startY = offsetInWindow[1];
                }

                // With a null consumed, the reused scratch array tempNestedScrollConsumed takes its
                // place, so no array is allocated per call after the first.
                if (consumed == null) {
                    if (tempNestedScrollConsumed == null) {
                        tempNestedScrollConsumed = new int[2];
                    }
                    consumed = tempNestedScrollConsumed;
                }
                // Zeroing first means the result reflects only what this dispatch writes, so
                // values left over from the caller or from the scratch array cannot make it return
                // true.
                consumed[0] = 0;
                consumed[1] = 0;
                w.a(parent, view, dx, dy, consumed, type);

                if (offsetInWindow != null) {
                    view.getLocationInWindow(offsetInWindow);
                    offsetInWindow[0] -= startX;
                    offsetInWindow[1] -= startY;
                }
                // True when either component is non-zero. For example, with dy = 30, consumed (0,
                // 12) after the call returns true, while (0, 0) returns false.
                return consumed[0] != 0 || consumed[1] != 0;
            } else if (offsetInWindow != null) {
                offsetInWindow[0] = 0;
                offsetInWindow[1] = 0;
            }
        }
        return false;
    }

    public boolean b() {
        return a(ViewCompat.TYPE_TOUCH);
    }

    public boolean b(int axes) {
        return a(axes, ViewCompat.TYPE_TOUCH);
    }

    public void c() {
        c(ViewCompat.TYPE_TOUCH);
    }

    public void c(int type) {
        // With no parent recorded for the type this has no effect, so a second stop changes
        // nothing.
        ViewParent parent = getNestedScrollingParentForType(type);
        if (parent != null) {
            w.a(parent, view, type);
            // Clearing the slot ends the scroll for this type, and the next a(axes, type) searches
            // the parent chain again.
            setNestedScrollingParentForType(type, null);
        }
    }
}
