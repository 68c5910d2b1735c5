/*
 * Walks the loading screens the way the system would, driving Robolectric's main-looper clock in
 * whole seconds and reading the started intents from the shadow Application. The chain test builds
 * each screen from the intent the previous screen sent, checking its progress text, its background
 * and the class it opens next. The other two tests check that Back stops the countdown and that
 * pausing or leaving the app never leaves a second timer running.
 */
package goku.saiyan.kamehameha.vienngocrong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LoadingChainTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theLauncherWalksTheChainToTheBoxScreen() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(intent, 0);
        intent.setClassName(app, launcher.activityInfo.name);
        // Each screen's second step, at 24 s left, and the screen that it opens.
        String[] texts = {"Loading 42%", "Loading 52%", "Loading 62%", "Loading 72%", "Loading 82%", "Loading 92%"};
        int[] backgrounds = {R.drawable.bg2, R.drawable.bg4, R.drawable.bg6, R.drawable.bg8, R.drawable.bg2, R.drawable.bg2};
        Class<?>[] next = {Load5Activity.class, Load6Activity.class, Load7Activity.class, Load8Activity.class,
                MainActivity.class, RandomboxActivity.class};
        // The manifest's launcher is the first loading screen.
        assertEquals(Load4Activity.class.getName(), intent.getComponent().getClassName());
        for (int i = 0; i < next.length; i++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity screen = Robolectric.buildActivity(type, intent).setup().get();
            // After 7 s, then 24 s more, makes 31 s in all, which is the time a screen takes to
            // open the next one.
            runClock(7);
            assertEquals(texts[i], ((TextView) screen.findViewById(R.id.tvLoad)).getText().toString());
            assertEquals(backgrounds[i], shadowOf(screen.findViewById(R.id.lo_bg).getBackground()).getCreatedFromResId());
            // Nothing has been started before the countdown ends.
            assertNull(shadowOf(app).peekNextStartedActivity());
            runClock(24);
            // Popping the started intent also makes it the intent of the next screen built, so
            // each screen gets the extras its predecessor sent.
            intent = shadowOf(app).getNextStartedActivity();
            assertEquals(next[i].getName(), intent.getComponent().getClassName());
            // MainActivity, the last loading screen, sends no extra.
            assertEquals(next[i] == RandomboxActivity.class ? -1 : 11, intent.getIntExtra("CURRENT_PAGE", -1));
            // Each screen finishes itself when it opens the next one.
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void backCancelsTheCountdown() {
        Load4Activity screen = Robolectric.buildActivity(Load4Activity.class).setup().get();
        // Back at 10 s finishes the screen, and 30 s more, 40 s in all and past the 31 s mark,
        // still starts nothing.
        runClock(10);
        screen.onBackPressed();
        runClock(30);
        assertTrue(screen.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aPauseOrALeaveKeepsOneCountdown() {
        Class<?>[] types = {Load4Activity.class, Load5Activity.class, Load6Activity.class, Load7Activity.class,
                Load8Activity.class, MainActivity.class};
        for (Class<?> type : types) {
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(type.asSubclass(Activity.class)).setup();
            runClock(10);
            // A pause and resume at 10 s, then 10 s more, brings the total to 20 s. That is still
            // short of 31 s, so no start is expected yet.
            screen.pause().resume();
            runClock(10);
            // The user leaves the app: nothing opens while it is away.
            screen.pause().stop();
            runClock(30);
            assertNull(type.getSimpleName(), shadowOf(app).getNextStartedActivity());
            // Back in the app the count starts again and opens the next screen once.
            screen.restart().resume();
            // A full 31 s after coming back gives exactly one start. The second assertNull shows
            // that no leftover timer fires too.
            runClock(31);
            assertNotNull(type.getSimpleName(), shadowOf(app).getNextStartedActivity());
            assertNull(type.getSimpleName(), shadowOf(app).getNextStartedActivity());
        }
    }

    private static void runClock(int seconds) {
        // Advances the clock by the given seconds and runs every task that falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
