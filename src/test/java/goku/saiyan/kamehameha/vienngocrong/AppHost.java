/*
 * Keeps its own back stack of ActivityControllers that mirrors the system's. open pauses the top
 * screen, pushes and sets up the new one, then stops the old one. settle runs after every clock
 * tick and every step: it opens what the app has started and tears down finished screens, resuming
 * the screen below when the top one goes. print always writes the top screen after a step, but
 * during a wait it writes only when the description has changed.
 */
package goku.saiyan.kamehameha.vienngocrong;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;

/**
 * The app's host for the README's start command, not a test (the test command leaves it out): it
 * opens the launcher activity under Robolectric as a device would, runs the main looper's clock,
 * opens each activity that the app starts, delivers the taps and Back presses of -Dsteps (steps
 * split by commas: "wait SECONDS", "tap VIEW_ID", "back", "leave" and "return" for the home key and
 * back to the app) and prints each screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The head of the deque is the screen in front. push, peek and the iterator all start from it.
     */
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    /**
     * Printed times are seconds since this point on Robolectric's clock, which moves only when the
     * looper is idled.
     */
    private final long start = SystemClock.uptimeMillis();
    /**
     * The last description printed, so that wait ticks can print only changes.
     */
    private String shown = "";

    @Test
    public void run() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // Resolves the manifest's launcher activity. Its class name is put into the intent so that
        // open can load the class.
        ResolveInfo launcherInfo = app.getPackageManager().resolveActivity(launcher, 0);
        open(launcher.setClassName(app, launcherInfo.activityInfo.name));
        print(true);
        // With no -Dsteps, the host runs 185 seconds of clock. Each comma-separated step is
        // trimmed and split on whitespace.
        for (String step : System.getProperty("steps", "wait 185").split(",")) {
            String[] words = step.trim().split("\\s+");
            System.out.println("> " + step.trim());
            if (words[0].equals("wait")) {
                // The clock runs in ticks of 100 ms. For example, "wait 2.5" gives round(25.0) =
                // 25 ticks, while "wait 0.04" rounds to 0 and does nothing. Settling and printing
                // on each tick catches screens that open and close within the wait.
                for (long left = Math.round(Double.parseDouble(words[1]) * 10); left > 0; left--) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    settle();
                    print(false);
                }
            } else if (!screens.isEmpty() && words[0].equals("tap")) {
                Activity top = screens.peek().get();
                // The view is named by its resource entry name, as in "tap btExit". A missing or
                // hidden view is reported instead of clicked.
                View view = top.findViewById(top.getResources().getIdentifier(words[1], "id", top.getPackageName()));
                if (view != null && view.isShown())
                    view.performClick();
                else
                    System.out.println("  no " + words[1] + " on the screen to tap");
            } else if (!screens.isEmpty() && words[0].equals("back")) {
                screens.peek().get().onBackPressed();
            } else if (!screens.isEmpty() && words[0].equals("leave")) {
                // The home key: the screen is paused and stopped but kept, not destroyed.
                screens.peek().pause().stop();
            } else if (!screens.isEmpty() && words[0].equals("return")) {
                // Return to the app with the system's order of callbacks. Steps that need a screen
                // are ignored once the stack is empty, and unknown words do nothing, but both
                // still idle and print.
                screens.peek().restart().resume().postResume();
            }
            // Runs what the step posted without moving the clock.
            shadowOf(Looper.getMainLooper()).idle();
            settle();
            print(true);
        }
    }

    /** Opens the started activities and closes the finished ones, as the system would. */
    private void settle() throws ClassNotFoundException {
        // getNextStartedActivity consumes each recorded intent, so every started activity is
        // opened exactly once.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; )
            open(next);
        // Walks from the top down and removes entries through the iterator, so the deque can
        // shrink while it is being walked.
        for (Iterator<ActivityController<? extends Activity>> it = screens.iterator(); it.hasNext(); ) {
            ActivityController<? extends Activity> screen = it.next();
            if (!screen.get().isFinishing())
                continue;
            // Only the top screen is still resumed. It is paused and stopped before being
            // destroyed, and then the screen beneath it comes back to the front. A finished screen
            // lower down is already stopped, so it is only destroyed.
            boolean top = screen == screens.peek();
            if (top)
                screen.pause().stop();
            screen.destroy();
            it.remove();
            if (top && !screens.isEmpty())
                screens.peek().restart().resume().postResume();
        }
    }

    private void open(Intent intent) throws ClassNotFoundException {
        // Throws if the component is not an Activity subclass.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> previous = screens.peek();
        // The order follows Android's when one activity starts another: the old screen is paused,
        // the new one is created and resumed, and only then is the old one stopped.
        if (previous != null)
            previous.pause();
        screens.push(Robolectric.buildActivity(type, intent).setup());
        if (previous != null)
            previous.stop();
    }

    private void print(boolean always) {
        String screen = "no screen: the app is closed";
        if (!screens.isEmpty()) {
            Activity top = screens.peek().get();
            StringBuilder text = new StringBuilder();
            StringBuilder views = new StringBuilder();
            describe(top.findViewById(android.R.id.content), text, views);
            Object extras = top.getIntent().getExtras();
            // Gives, for example, the screen's class name, then the quoted texts, then the named
            // views with their drawables, each on its own indented line.
            screen = top.getClass().getSimpleName() + (extras != null ? " " + extras : "") + "\n    text:" + text + "\n    views:" + views;
        }
        if (always || !screen.equals(shown))
            System.out.printf("[%6.1f s] %s%n", (SystemClock.uptimeMillis() - start) / 1000.0, screen);
        shown = screen;
    }

    private void describe(View view, StringBuilder text, StringBuilder views) {
        // isShown is false for a hidden view or one under a hidden parent, so a whole hidden
        // subtree is skipped.
        if (!view.isShown())
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            text.append(" \"").append(((TextView) view).getText()).append('"');
        // Only views whose ids belong to the app's own package are named. Framework ids such as
        // android.R.id.content are left out.
        if (view.getId() != View.NO_ID && app.getPackageName().equals(app.getResources().getResourcePackageName(view.getId()))) {
            views.append(' ').append(app.getResources().getResourceEntryName(view.getId()));
            String background = drawableName(view.getBackground());
            String image = view instanceof ImageView ? drawableName(((ImageView) view).getDrawable()) : null;
            // Produces, for example, "lo_bg(background bg2)", or "(background a, image b)" when
            // the view has both drawables.
            if (background != null || image != null)
                views.append('(').append(background != null ? "background " + background : "")
                        .append(background != null && image != null ? ", " : "")
                        .append(image != null ? "image " + image : "").append(')');
        }
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                describe(((ViewGroup) view).getChildAt(i), text, views);
    }

    private String drawableName(Drawable drawable) {
        // A drawable not created from a resource, such as a plain colour background, has no
        // positive id and gives null. So does a drawable from another package.
        int id = drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
        return id > 0 && app.getPackageName().equals(app.getResources().getResourcePackageName(id))
                ? app.getResources().getResourceEntryName(id) : null;
    }
}
