/*
 * Exercises the library through its public calls inside a plain Robolectric Activity. show()
 * installs a view as the content and idles the main looper so that layout and posted work are
 * done. drag() sends a down, a move and an up at one timestamp, then idles so that release
 * animations settle. The pull tests read the result from the content view's top. The adapter tests
 * read it from view holders by adapter position. The line animation is checked by recording what
 * it draws, and the logging is checked by capturing it with ShadowLog.
 */
package calsalin.dfjk.library.widget.pulltorefrsh.view;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.TextView;

import calsalin.dfjk.library.log.Log2;
import calsalin.dfjk.library.widget.pulltorefrsh.adpter.HFAdapter;
import calsalin.dfjk.library.widget.pulltorefrsh.adpter.HFRecyclerAdapter;
import calsalin.dfjk.library.widget.pulltorefrsh.animation.LineAnimation;
import calsalin.dfjk.library.widget.pulltorefrsh.handler.PtrHandler;
import calsalin.dfjk.library.widget.pulltorefrsh.indicator.PtrIndicator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The library calsalin.dfjk.library from a caller's side: the pull-to-refresh frame and its indicator, the line animation, the header/footer adapter, Log2. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    private Activity activity;

    @Before
    public void setUp() {
        // A bare Activity is enough because every test builds its views in code.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void show(View view) {
        activity.setContentView(view);
        // Without idling, no layout pass has run, so sizes and tops would still be zero when
        // asserted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void drag(View frame, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // Only ACTION_DOWN uses fromY; the move and the up both sit at toY, and x stays at 10.
            MotionEvent e = MotionEvent.obtain(t, t, action, 10, action == MotionEvent.ACTION_DOWN ? fromY : toY, 0);
            frame.dispatchTouchEvent(e);
            e.recycle();
        }
        // The release may start an animation; idling lets it finish, so positions are final.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pullPastTheHeaderRefreshesUntilComplete() {
        DfjkPtrFrameLayout frame = new DfjkPtrFrameLayout(activity);
        // The first child is the 100 px header and the second is the content, so during a refresh
        // the content's top equals the header height.
        frame.addView(new View(activity), ViewGroup.LayoutParams.MATCH_PARENT, 100);
        View content = new View(activity);
        frame.addView(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        frame.onFinishInflate(); // as the inflater does once the children are in
        final List<DfjkPtrFrameLayout> refreshes = new ArrayList<>();
        frame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(DfjkPtrFrameLayout f, View c, View h) {
                // Always allowing a refresh leaves the pull distance as the only thing that
                // decides.
                return true;
            }

            @Override
            public void onRefreshBegin(DfjkPtrFrameLayout f) {
                refreshes.add(f);
            }
        });
        show(frame);

        drag(frame, 10, 400); // 390 px, damped to 229: past the header's 120
        assertEquals(Arrays.asList(frame), refreshes);
        // During the refresh the content stays pushed down by exactly the header's 100 px.
        assertEquals(100, content.getTop());

        frame.refreshComplete();
        shadowOf(Looper.getMainLooper()).idle();
        // refreshComplete followed by idling scrolls the content back to 0.
        assertEquals(0, content.getTop());

        drag(frame, 10, 110); // 100 px, damped to 58
        // 58 is below the 120 threshold, so the handler is not called again and the content
        // springs back to 0.
        assertEquals(1, refreshes.size());
        assertEquals(0, content.getTop());
    }

    @Test
    public void indicatorTellsAMoveSinceTheMark() {
        PtrIndicator indicator = new PtrIndicator();
        // The mark is taken at 50 with no move since, so nothing counts yet; any change to 30 then
        // counts as a move.
        indicator.updateCurrentPosition(50);
        indicator.markPosition();
        assertFalse(indicator.hasMovedSinceMark());
        indicator.updateCurrentPosition(30);
        assertTrue(indicator.hasMovedSinceMark());
    }

    @Test
    public void lineAnimationFadesItsLine() {
        Paint red = new Paint();
        red.setColor(Color.RED);
        LineAnimation line = new LineAnimation(new PointF(0, 5), new PointF(10, 5), red);
        line.setDuration(100);
        line.setInterpolator(new LinearInterpolator());
        line.startAlphaAnimation(1f, 0f);
        // The call at time 0 starts the animation clock; at 50 of 100 ms with a linear
        // interpolator the alpha is 0.5, and 255 × 0.5 = 127.5 is drawn as 127.
        line.getTransformation(0, new Transformation());
        line.getTransformation(50, new Transformation()); // half way: alpha 0.5
        final List<String> drawn = new ArrayList<>();
        // The Canvas subclass records each drawLine call instead of drawing. The colour is masked
        // to RGB so that alpha is checked on its own.
        line.draw(new Canvas() {
            @Override
            public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
                drawn.add(startX + "," + startY + " " + stopX + "," + stopY + " " + Integer.toHexString(paint.getColor() & 0xffffff) + " " + paint.getAlpha());
            }
        });
        assertEquals(Arrays.asList("0.0,5.0 10.0,5.0 ff0000 127"), drawn);
    }

    @Test
    public void headersItemsAndFootersTakeTheirPositions() {
        // One header and one footer around three items give positions 0 for the header, 1 to 3 for
        // the items and 4 for the footer.
        final List<String> items = Arrays.asList("a", "b", "c");
        HFRecyclerAdapter adapter = new HFRecyclerAdapter(new RecyclerView.Adapter() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(items.get(position));
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        });
        View header = new View(activity);
        View footer = new View(activity);
        adapter.setHeaderViews(Arrays.asList(header));
        adapter.setFooterViews(Arrays.asList(footer));
        final List<Integer> clicked = new ArrayList<>();
        adapter.setOnItemClickListener(new HFAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(HFAdapter a, RecyclerView.ViewHolder holder, int position) {
                clicked.add(position);
            }
        });
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        show(list);

        // Header and footer rows wrap the given view in a FrameLayout, so the view itself is its
        // first child.
        assertSame(header, ((FrameLayout) list.findViewHolderForAdapterPosition(0).itemView).getChildAt(0));
        list.scrollBy(0, list.getHeight()); // past the header row, which is as high as the list (MATCH_PARENT)
        for (int i = 0; i < 3; i++) {
            // Item i sits at adapter position i + 1, shifted by the one header.
            assertEquals(items.get(i), ((TextView) list.findViewHolderForAdapterPosition(i + 1).itemView).getText().toString());
        }
        assertSame(footer, ((FrameLayout) list.findViewHolderForAdapterPosition(4).itemView).getChildAt(0));
        // Position 2 holds item "b", and the listener receives 1, its index in the wrapped adapter
        // with the header left out.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(Arrays.asList(1), clicked);
    }

    @Test
    public void log2PrintsThroughAndroidLog() {
        // Log2's static calls log under the tag "Log2" and apply format arguments; getLogger uses
        // the given name as the tag.
        Log2.info("saved %d rows", 3);
        Log2.getLogger("Sync").error("sync failed");

        // ShadowLog captures every android.util.Log call, so the type and message can be checked
        // per tag.
        ShadowLog.LogItem info = ShadowLog.getLogsForTag("Log2").get(0);
        assertEquals(Log.INFO, info.type);
        assertEquals("saved 3 rows", info.msg);
        ShadowLog.LogItem error = ShadowLog.getLogsForTag("Sync").get(0);
        assertEquals(Log.ERROR, error.type);
        assertEquals("sync failed", error.msg);
    }
}
