/*
 * Drives the app's activities and services under Robolectric the way a device would. newProcess
 * resets each module's static fields to what a new process has, and start then launches main with
 * a launcher intent and pumps the main looper until main's first layout has run. Robolectric only
 * records startService calls, so runUntil keeps draining those records and creates or restarts the
 * matching services. It keeps one controller per service class in a shared map, which newProcess
 * clears. screen flattens the visible texts of the activity and of any showing dialog into lines
 * that tests can match.
 */
package belritor.okru.video.downloader;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

/** Starts the app under Robolectric as the Android launcher would, doing the host's part for started services. */
public final class AppLauncher {
    /**
     * One controller per service class, so a second start of a running service reaches the same
     * instance instead of creating another one; newProcess clears it so no service carries over
     * from an earlier test.
     */
    private static final HashMap<Class<?>, ServiceController<?>> services = new HashMap<>();

    /** Launches main from the launcher and runs until its create and resume events have run. */
    public static main start() throws Exception {
        // The reset comes before the activity is built, so main is created against fresh statics
        // rather than those left by a previous test in the same JVM.
        newProcess();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), main.class);
        main activity = Robolectric.buildActivity(main.class, launch).setup().get();
        // setup() returns after the resume, but this condition only holds once main has set
        // afterFirstLayout and mostCurrent, which can take several looper turns and service
        // starts; the limit is 5000 ms of wall time.
        runUntil(() -> main.afterFirstLayout && main.mostCurrent != null, 5000);
        // A further 100 ms lets work posted after the first layout settle before the test acts.
        runFor(100);
        return activity;
    }

    /** Every module's static state as a new process has it (Robolectric keeps statics between tests). */
    static void newProcess() throws Exception {
        services.clear();
        // Both fields are cleared on every listed module; if a module lacks either field,
        // getDeclaredField throws NoSuchFieldException and the start fails.
        for (Class<?> module : new Class<?>[]{main.class, starter.class, srv_clip.class, downloadservice.class,
                act_mp3player.class, act_startupok.class, httputils2service.class}) {
            setStatic(module, "processBA", null);
            setStatic(module, "mostCurrent", null);
        }
        // Restores main's first-run flags to false, true and false, as a new process has them.
        setStatic(main.class, "processGlobalsRun", false);
        setStatic(main.class, "isFirst", true);
        setStatic(main.class, "afterFirstLayout", false);
        // The library helper's flag is reset too, so the starter counts as not yet run.
        setStatic(anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.class, "starterDone", false);
    }

    /**
     * Writes a static field by reflection, private fields included through setAccessible;
     * Field.set unboxes Boolean values into boolean fields.
     */
    static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        java.lang.reflect.Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** Creates (or, when running, starts again) each service the app started: Robolectric only records them. */
    @SuppressWarnings("unchecked")
    static void startServices() {
        // getNextStartedService removes each intent as it returns it, so the loop ends on an empty
        // queue, and it also picks up intents queued by services started within this same loop.
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            try {
                // The component holds the class the app asked for, and Class.forName turns it into
                // the service class that buildService needs.
                Class<? extends Service> cls = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
                ServiceController<?> controller = services.get(cls);
                if (controller == null) {
                    // create() runs onCreate only once per class; on a later intent this branch is
                    // skipped and only startCommand runs, as a running service sees it.
                    controller = Robolectric.buildService(cls, intent).create();
                    services.put(cls, controller);
                }
                // Each delivery uses flags 0 and startId 1, and withIntent hands this intent to
                // the start.
                controller.withIntent(intent).startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Runs the main looper (its clock in 10 ms steps), the started services and real time until the condition holds. */
    public static void runUntil(BooleanSupplier condition, long timeoutMillis) throws InterruptedException {
        // A wall-clock deadline, separate from the looper's fake clock, which moves only through
        // idleFor.
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            // Services are drained both before and after the looper step, so a start queued by
            // looper work is delivered in the same pass, before the condition is checked.
            startServices();
            // Each turn moves the paused main looper's clock 10 ms and runs what is due, so
            // delayed posts fire; a 300 ms delay needs about 30 turns.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            startServices();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // A short real sleep lets background threads, such as network transfers, make progress
            // between turns.
            Thread.sleep(2);
        }
    }

    /**
     * Pumps for about millis of real time; the timeout of millis plus 5000 makes sure the
     * condition ends the loop, not the timeout.
     */
    public static void runFor(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        runUntil(() -> System.currentTimeMillis() > end, millis + 5000);
    }

    /** What the screen shows: the activity's visible texts, then those of the dialog on top, if any. */
    public static String screen(Activity activity) {
        StringBuilder sb = new StringBuilder();
        describe(activity.getWindow().getDecorView(), sb);
        // getLatestDialog may return a dismissed dialog, so it is described only while it is still
        // showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            // Tests match across this marker, for example "-- dialog --\nTextView: Ad\nButton:
            // Close".
            sb.append("-- dialog --\n");
            describe(dialog.getWindow().getDecorView(), sb);
        }
        return sb.toString();
    }

    private static void describe(View view, StringBuilder sb) {
        // isShown is false when this view or any ancestor is not visible, so a hidden subtree is
        // skipped whole.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Uses the text if there is any; an empty EditText gives its hint in brackets, so a
            // hint "Link" gives "[Link]"; otherwise the result is empty and the view adds no line.
            String shown = text.getText().length() > 0 ? text.getText().toString()
                    : text instanceof EditText && text.getHint() != null ? "[" + text.getHint() + "]" : "";
            if (!shown.isEmpty()) {
                // One line per view with the simple class name first; Button extends TextView, so
                // buttons appear as "Button: Close".
                sb.append(view.getClass().getSimpleName()).append(": ").append(shown).append('\n');
            }
        }
        // Children are visited depth first in index order, so the lines follow the view tree.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }
}
