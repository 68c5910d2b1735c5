/*
 * Drives the gift-box screen under Robolectric. Tapping a box swaps the boxes for the gift view
 * and shows a car picture chosen by the box and by whether the current second is even or odd. The
 * tap also bursts stars that later vanish, and btBack brings the boxes back. btExit and Back both
 * close the screen. Stars are counted as ImageViews of R.drawable.star placed straight on the
 * window's decor view.
 */
package goku.saiyan.kamehameha.vienngocrong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class RandomboxActivityTest {
    /**
     * JUnit creates a new screen for each test.
     */
    private final RandomboxActivity screen = Robolectric.buildActivity(RandomboxActivity.class).setup().get();

    @Test
    public void eachBoxShowsTheCarOfItsPairAndBackReturnsToTheBoxes() {
        int[] boxes = {R.id.btBox1, R.id.btBox2, R.id.btBox3};
        // The car for an even and for an odd second.
        int[][] cars = {{R.drawable.xe1, R.drawable.xe2}, {R.drawable.xe2, R.drawable.xe3}, {R.drawable.xe3, R.drawable.xe1}};
        for (int box = 0; box < boxes.length; box++) {
            for (int parity = 0; parity < 2; parity++) {
                // Moves the looper clock forward one second per pass until the current second has
                // the wanted parity.
                while (Calendar.getInstance().get(Calendar.SECOND) % 2 != parity)
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                screen.findViewById(boxes[box]).performClick();
                assertVisibility(View.GONE, View.VISIBLE);
                assertEquals(R.drawable.bg_gift2, drawableId(screen.findViewById(R.id.lo_activityRD).getBackground()));
                assertEquals(cars[box][parity], drawableId(screen.findViewById(R.id.imgXe).getBackground()));

                // Stars burst on the window, and after their life all are gone.
                int most = 0;
                // runOneTask advances to the next scheduled task and runs it, so this loop walks
                // every emission and animation frame. It stops once nothing is left scheduled,
                // which shows as a zero time.
                while (!shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().isZero()) {
                    shadowOf(Looper.getMainLooper()).runOneTask();
                    most = Math.max(most, stars());
                }
                // At least one star appeared during the burst, and none remain at the end.
                assertTrue(most > 0);
                assertEquals(0, stars());

                screen.findViewById(R.id.btBack).performClick();
                assertVisibility(View.VISIBLE, View.GONE);
                assertEquals(R.drawable.bg_gift1, drawableId(screen.findViewById(R.id.lo_activityRD).getBackground()));
            }
        }
    }

    @Test
    public void exitAndSystemBackCloseTheScreen() {
        screen.findViewById(R.id.btExit).performClick();
        assertTrue(screen.isFinishing());
        RandomboxActivity other = Robolectric.buildActivity(RandomboxActivity.class).setup().get();
        other.onBackPressed();
        assertTrue(other.isFinishing());
    }

    private void assertVisibility(int boxes, int gift) {
        assertEquals(boxes, screen.findViewById(R.id.loLin1).getVisibility());
        assertEquals(boxes, screen.findViewById(R.id.btExit).getVisibility());
        assertEquals(gift, screen.findViewById(R.id.loLin2).getVisibility());
        assertEquals(gift, screen.findViewById(R.id.btBack).getVisibility());
    }

    private int stars() {
        // Stars are children of the decor view itself, not of the content layout.
        ViewGroup window = (ViewGroup) screen.getWindow().getDecorView();
        int stars = 0;
        for (int i = 0; i < window.getChildCount(); i++)
            if (window.getChildAt(i) instanceof ImageView && drawableId(((ImageView) window.getChildAt(i)).getDrawable()) == R.drawable.star)
                stars++;
        return stars;
    }

    private static int drawableId(android.graphics.drawable.Drawable drawable) {
        // Gives the id of the resource the drawable was loaded from.
        return shadowOf(drawable).getCreatedFromResId();
    }
}
