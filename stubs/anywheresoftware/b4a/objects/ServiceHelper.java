// Stand-in for the toolchain's runtime: service helpers and the starter-service handshake.
package anywheresoftware.b4a.objects;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;

import java.util.ArrayList;

public class ServiceHelper {
    private final Service service;

    public ServiceHelper(Service service) {
        this.service = service;
    }

    public static void init() {
    }

    public void StopAutomaticForeground() {
        service.stopForeground(true);
    }

    /** The starter service is created before every other module's create event runs. */
    public static class StarterHelper {
        private static boolean starterDone;
        private static final ArrayList<Runnable> waitForLayouts = new ArrayList<>();

        private static boolean startStarter(Context context) {
            if (!starterDone) {
                try {
                    context.startService(new Intent(context, Class.forName(context.getPackageName() + ".starter")));
                } catch (ClassNotFoundException e) {
                    throw new RuntimeException(e);
                }
            }
            return starterDone;
        }

        public static boolean startFromActivity(android.app.Activity activity, BA processBA, Runnable waitForLayout,
                boolean isService) {
            if (startStarter(activity)) {
                return true;
            }
            waitForLayouts.add(waitForLayout);
            return false;
        }

        public static boolean startFromServiceCreate(BA processBA, boolean isStarter) {
            return startStarter(processBA.context);
        }

        public static boolean onStartCommand(BA processBA, Runnable handleStart) {
            if (starterDone) {
                handleStart.run();
            }
            return starterDone;
        }

        public static void addWaitForLayout(Runnable runnable) {
            waitForLayouts.add(runnable);
        }

        /** Runs what waited for the starter service; each runnable is taken off the list before it runs. */
        public static void runWaitForLayouts() {
            starterDone = true;
            ArrayList<Runnable> waiting = new ArrayList<>(waitForLayouts);
            waitForLayouts.clear();
            for (Runnable runnable : waiting) {
                runnable.run();
            }
        }

        /** runWaitForLayouts already took the runnable off the list. */
        public static void removeWaitForLayout() {
        }

        public static void startServiceFromReceiver(Context context, Intent intent, boolean isStarter, Class<?> ba) {
            context.startService(intent);
        }

        public static IntentWrapper handleStartIntent(Intent intent, ServiceHelper helper, BA processBA) {
            IntentWrapper wrapper = new IntentWrapper();
            Intent received = intent == null ? null : (Intent) intent.getParcelableExtra("b4a_internal_intent");
            wrapper.setObject(received != null ? received : intent);
            return wrapper;
        }
    }
}
