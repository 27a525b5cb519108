/*
 * Checks the nested scrolling helper l against a chain of real views under Robolectric. Each
 * Parent records every nested scrolling call it receives as a short string. Each test compares
 * those records, the helper's return values and its out arrays with expected ones. setUp must run
 * before each test: it builds top, parent and the view, and creates the helper that the view's
 * stopNestedScroll override reads.
 */
package android.support.v4.h;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.NestedScrollingParent2;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The nested scrolling helper l, for a view inside parents that record what they are handed.
 */
@RunWith(RobolectricTestRunner.class)
public class lTest {
    /**
     * SCROLL_AXIS_VERTICAL is a bit flag, so onStartNestedScroll tests it with a mask and axes may
     * carry other bits as well.
     */
    private static final int VERTICAL = View.SCROLL_AXIS_VERTICAL;

    // Accepts vertical nested scrolls when asked to; consumes half of each pre-scroll by moving
    // the target up; consumes every fling.
    static class Parent extends FrameLayout implements NestedScrollingParent2 {
        /**
         * One entry per received call, in arrival order; assertCalls compares the whole list, so
         * an extra or a missing call fails the test.
         */
        final List<String> calls = new ArrayList<>();
        /**
         * When false the parent refuses every start whatever the axes, so the search for an
         * accepting ancestor has to go further up.
         */
        final boolean accepts;

        Parent(Context context, boolean accepts) {
            super(context);
            this.accepts = accepts;
        }

        @Override
        public boolean onStartNestedScroll(View child, View target, int axes, int type) {
            // The type is recorded so the tests can tell scroll types apart in the expected lists.
            calls.add("start " + type);
            // Example: axes = SCROLL_AXIS_HORIZONTAL gives (axes & VERTICAL) == 0, so even an
            // accepting parent refuses the start.
            return accepts && (axes & VERTICAL) != 0;
        }

        @Override
        public void onNestedScrollAccepted(View child, View target, int axes, int type) {
            calls.add("accepted " + type);
        }

        @Override
        public void onStopNestedScroll(View target, int type) {
            calls.add("stop " + type);
        }

        @Override
        public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed,
                                   int dyUnconsumed, int type) {
            // Only the vertical parts are recorded, since every test scrolls along y.
            calls.add("scroll " + dyConsumed + " " + dyUnconsumed);
        }

        @Override
        public void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type) {
            // Integer division, so dy = 10 consumes 5 and dy = 5 would consume 2.
            consumed[1] = dy / 2;
            // Moving the target up by the consumed amount changes its position on screen; with dy
            // = 10 the view moves up 5, and the test expects offset {0, -5}.
            target.offsetTopAndBottom(-consumed[1]);
            calls.add("pre " + dy);
        }

        @Override
        public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
            calls.add("prefling");
            // Returning true lets the tests check that the helper passes a consumed fling back as
            // true.
            return true;
        }

        @Override
        public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
            calls.add("fling " + consumed);
            return true;
        }
    }

    private Parent top;
    private Parent parent;
    /**
     * Assigned in setUp before the view is attached, because the view's stopNestedScroll override
     * calls it.
     */
    private l helper;

    // top (accepts) holds parent (accepts) holds the view, which stops its nested scroll
    // through the helper.
    @Before
    public void setUp() {
        // A created and resumed activity gives setContentView a window to attach the view chain
        // to.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        top = new Parent(activity, true);
        parent = new Parent(activity, true);
        View view = new View(activity) {
            @Override
            public void stopNestedScroll() {
                // Routes the view's own stop through the helper, so stopping the view reaches the
                // same helper the tests drive.
                helper.c();
            }
        };
        helper = new l(view);
        parent.addView(view);
        top.addView(parent);
        activity.setContentView(top);
    }

    private void assertCalls(Parent p, String... calls) {
        // Exact, ordered match; passing no calls asserts that p received nothing at all.
        assertEquals(Arrays.asList(calls), p.calls);
    }

    @Test
    public void handsTheScrollToTheAcceptingParent() {
        helper.a(true);
        assertTrue(helper.b(VERTICAL));
        assertTrue(helper.b());

        // Both entries start at 7, so the expected {0, 5} shows x was set to 0 even though Parent
        // writes only index 1.
        int[] consumed = {7, 7};
        int[] offset = new int[2];
        assertTrue(helper.a(0, 10, consumed, offset));
        assertArrayEquals(new int[]{0, 5}, consumed);
        assertArrayEquals(new int[]{0, -5}, offset);
        // Here 5 was consumed and 3 left over, so parent records "scroll 5 3"; offset is {0, 0}
        // because onNestedScroll moves nothing.
        assertTrue(helper.a(0, 5, 0, 3, offset));
        assertArrayEquals(new int[]{0, 0}, offset);
        assertTrue(helper.a(0f, 100f));
        // The false argument reaches the parent unchanged, recorded as "fling false".
        assertTrue(helper.a(0f, 100f, false));

        helper.c();
        assertFalse(helper.b());
        assertCalls(parent, "start 0", "accepted 0", "pre 10", "scroll 5 3", "prefling",
                "fling false", "stop 0");
        // top records nothing, since the start was accepted one level below it.
        assertCalls(top);

        // Disabling while enabled stops the scroll first.
        assertTrue(helper.b(VERTICAL));
        helper.a(false);
        assertFalse(helper.b());
        assertEquals("stop 0", parent.calls.get(parent.calls.size() - 1));
    }

    @Test
    public void onlyTheFirstAcceptingAncestorIsNotified() {
        // The view moves under a rejecting parent, so the chain becomes top, parent, rejecting,
        // view.
        Parent rejecting = new Parent(parent.getContext(), false);
        View view = parent.getChildAt(0);
        parent.removeView(view);
        rejecting.addView(view);
        parent.addView(rejecting);

        helper.a(true);
        // No level accepts a horizontal start, which is why even top records one start and nobody
        // records accepted.
        assertFalse(helper.b(View.SCROLL_AXIS_HORIZONTAL));
        assertCalls(top, "start 0");
        assertTrue(helper.b(VERTICAL));
        // rejecting is asked once per start and refuses both; parent refuses the horizontal start
        // and accepts the vertical one.
        assertCalls(rejecting, "start 0", "start 0");
        assertCalls(parent, "start 0", "start 0", "accepted 0");
        // top's list is unchanged since the horizontal start: the vertical start stopped at
        // parent.
        assertCalls(top, "start 0");
    }

    @Test
    public void dispatchesNothingWhenDisabledOrNotStarted() {
        // offset starts non-zero so the test can show it is left as it was when nothing is
        // dispatched.
        int[] offset = {3, 3};
        assertFalse(helper.b(VERTICAL));
        helper.a(true);
        // Enabled but with no scroll started, the pre-scroll and both flings are expected to
        // return false and reach no parent.
        assertFalse(helper.a(0, 10, null, offset));
        assertFalse(helper.a(0f, 100f));
        assertFalse(helper.a(0f, 100f, false));
        helper.c();
        assertCalls(parent);
        assertArrayEquals(new int[]{3, 3}, offset);
    }

    @Test
    public void zeroDistancesAreNotDispatchedAndReportNoOffset() {
        helper.a(true);
        helper.b(VERTICAL);
        int[] offset = {3, 3};
        // Unlike the not-started case, a started scroll with zero distances writes {0, 0} into
        // offset while still dispatching nothing.
        assertFalse(helper.a(0, 0, null, offset));
        assertArrayEquals(new int[]{0, 0}, offset);
        // Set again so the next assertion proves the second call also wrote zeros.
        offset[1] = 3;
        assertFalse(helper.a(0, 0, 0, 0, offset));
        assertArrayEquals(new int[]{0, 0}, offset);
        assertCalls(parent, "start 0", "accepted 0");
        // A null consumed still reports what the parent took.
        assertTrue(helper.a(0, 4, null, null));
    }

    @Test
    public void keepsEachScrollTypeApartAndNoneForOtherTypes() {
        helper.a(true);
        assertTrue(helper.a(VERTICAL, 1));
        // Type 1 is tracked on its own: it reads as in progress while the typeless b() and the
        // typeless fling both report false.
        assertTrue(helper.a(1));
        assertFalse(helper.b());
        assertFalse(helper.a(0f, 100f));
        assertTrue(helper.a(0, 4, null, null, 1));

        // A type other than 0 or 1 is handed on but never reads as in progress.
        assertTrue(helper.a(VERTICAL, 2));
        assertFalse(helper.a(2));
        // This type-2 pre-scroll returns false, and parent's list shows no second "pre".
        assertFalse(helper.a(0, 4, null, null, 2));

        helper.c(1);
        assertFalse(helper.a(1));
        // parent records one stop, "stop 1", and none for type 2.
        assertCalls(parent, "start 1", "accepted 1", "pre 4", "start 2", "accepted 2", "stop 1");
    }
}
