// Stand-in for the toolchain's runtime: a module's context, its subs and the events raised to them.
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class BA {
    public static Context applicationContext;
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static final Locale cul = Locale.US;
    public static final ThreadLocal<Object> senderHolder = new ThreadLocal<>();

    public final Context context;
    public final Activity activity;
    public Service service;
    public final Object eventsTarget;
    public HashMap<String, Method> htSubs;
    public final String className;
    public final SharedProcessBA sharedProcessBA;
    public final BALayout vg;

    /** Activity and service modules: an activity BA shares the process BA's subs and waiting subs. */
    public BA(Context context, BALayout vg, BA processBA, String packageName, String className) {
        applicationContext = context.getApplicationContext();
        this.context = context;
        this.vg = vg;
        this.activity = context instanceof Activity ? (Activity) context : null;
        this.eventsTarget = null;
        this.className = className;
        this.sharedProcessBA = processBA == null ? new SharedProcessBA() : processBA.sharedProcessBA;
        this.htSubs = processBA == null ? null : processBA.htSubs;
    }

    /** Class modules: subs are instance methods of the eventsTarget. */
    public BA(BA parent, Object eventsTarget, HashMap<String, Method> htSubs, String className) {
        this.context = parent.context;
        this.vg = parent.vg;
        this.activity = parent.activity;
        this.eventsTarget = eventsTarget;
        this.htSubs = htSubs;
        this.className = className;
        this.sharedProcessBA = new SharedProcessBA();
        this.sharedProcessBA.parent = parent;
    }

    public static class SharedProcessBA {
        public WeakReference<BA> activityBA;
        public boolean isActivityPaused;
        public Exception lastException;
        BA parent;
        final ArrayList<Waiting> waiting = new ArrayList<>();
        final HashMap<Integer, IOnActivityResult> onActivityResults = new HashMap<>();
    }

    static class Waiting {
        final String event;
        final BA ba;
        final ResumableSub rsub;
        final Object sender;

        Waiting(String event, BA ba, ResumableSub rsub, Object sender) {
            this.event = event;
            this.ba = ba;
            this.rsub = rsub;
            this.sender = sender;
        }
    }

    public abstract static class ResumableSub {
        public int state;
        public int catchState;
        /** The BA of the module that waits for this sub's completion. */
        public BA waitingBA;

        public abstract void resume(BA ba, Object[] result) throws Exception;
    }

    public interface SubDelegator {
        Object SubNotFound = new Object();

        Object callSub(String method, Object sender, Object[] args) throws Exception;
    }

    public interface IterableList {
        Object Get(int index);

        int getSize();
    }

    public void loadHtSubs(Class<?> cls) {
        htSubs = new HashMap<>();
        for (Method m : cls.getDeclaredMethods()) {
            if (m.getName().startsWith("_")) {
                m.setAccessible(true);
                htSubs.put(m.getName().substring(1).toLowerCase(cul), m);
            }
        }
    }

    public boolean subExists(String sub) {
        return htSubs != null && htSubs.containsKey(sub.toLowerCase(cul));
    }

    /** Parks a resumable sub until the event is raised on this BA (from that sender, where given). */
    public void waitFor(String event, ResumableSub rsub, Object sender) {
        Object filter = sender instanceof AbsObjectWrapper ? ((AbsObjectWrapper<?>) sender).getObject() : sender;
        if (filter instanceof ResumableSub) {
            ((ResumableSub) filter).waitingBA = this;
        }
        sharedProcessBA.waiting.add(new Waiting(event.toLowerCase(cul), this, rsub, filter));
    }

    public Object raiseEvent(Object sender, String event, Object... params) {
        return raiseEvent2(sender, false, event, false, params);
    }

    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub,
            Object... params) {
        event = event.toLowerCase(cul);
        Object senderObject = sender instanceof AbsObjectWrapper ? ((AbsObjectWrapper<?>) sender).getObject() : sender;
        // The newest wait first: a dialog's result goes to the sub that opened the dialog on top.
        for (int i = sharedProcessBA.waiting.size() - 1; i >= 0; i--) {
            Waiting w = sharedProcessBA.waiting.get(i);
            if (w.event.equals(event) && (w.sender == null || w.sender == senderObject)) {
                sharedProcessBA.waiting.remove(i);
                resumeSub(w.rsub, w.ba, params);
                return null;
            }
        }
        Method m = htSubs == null ? null : htSubs.get(event);
        if (m == null) {
            if (throwErrorIfMissingSub) {
                throw new RuntimeException("Sub " + event + " was not found.");
            }
            return null;
        }
        if (sharedProcessBA.isActivityPaused && !allowDuringPause) {
            LogInfo("ignoring event: " + event);
            return null;
        }
        senderHolder.set(sender);
        try {
            if (eventsTarget instanceof SubDelegator) {
                Object r = ((SubDelegator) eventsTarget).callSub(event, sender, params);
                if (r != SubDelegator.SubNotFound) {
                    return r;
                }
            }
            return m.invoke(java.lang.reflect.Modifier.isStatic(m.getModifiers()) ? null : eventsTarget,
                    params == null ? new Object[0] : params);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause()
                    : new RuntimeException(e.getCause());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void resumeSub(ResumableSub rsub, BA ba, Object[] result) {
        try {
            rsub.resume(ba, result);
        } catch (Exception e) {
            throw e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
        }
    }

    public void raiseEventFromUI(final Object sender, final String event, final Object... params) {
        handler.post(() -> raiseEvent(sender, event, params));
    }

    public void raiseEventFromDifferentThread(final Object sender, Object container, int taskId, final String event,
            final boolean throwErrorIfMissingSub, final Object[] params) {
        handler.post(() -> raiseEvent2(sender, true, event, throwErrorIfMissingSub, params));
    }

    public void setActivityPaused(boolean paused) {
        sharedProcessBA.isActivityPaused = paused;
    }

    public boolean runHook(String hook, Object target, Object[] args) {
        return false;
    }

    public void setLastException(Exception e) {
        Log.w("B4A", e);
        sharedProcessBA.lastException = e;
    }

    /** The activity BA of this module, or this BA when it has none. */
    public BA getActivityBA() {
        BA ba = this;
        while (ba.sharedProcessBA.parent != null) {
            ba = ba.sharedProcessBA.parent;
        }
        WeakReference<BA> ref = ba.sharedProcessBA.activityBA;
        return ref != null && ref.get() != null ? ref.get() : ba;
    }

    /** The activity to show dialogs on or start activities from; null for services. */
    public Activity getActivityContext() {
        return activity != null ? activity : getActivityBA().activity;
    }

    public void startActivityForResult(IOnActivityResult result, Intent intent) {
        int requestCode = sharedProcessBA.onActivityResults.size() + 1;
        sharedProcessBA.onActivityResults.put(requestCode, result);
        getActivityContext().startActivityForResult(intent, requestCode);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IOnActivityResult result = sharedProcessBA.onActivityResults.remove(requestCode);
        if (result != null) {
            result.ResultArrived(resultCode, data);
        }
    }

    /**
     * This stub always returns false, so callers always take the non-shell branch; the runtime's
     * own check reports whether the code is running in the debugger's shell mode.
     */
    public static boolean isShellModeRuntimeCheck(BA ba) {
        return false;
    }

    public static void LogInfo(String message) {
        Log.i("B4A", message);
    }

    public static String ObjectToString(Object o) {
        if (o instanceof Double || o instanceof Float) {
            return NumberToString(((Number) o).doubleValue());
        }
        return String.valueOf(o);
    }

    public static CharSequence ObjectToCharSequence(Object o) {
        return o instanceof CharSequence ? (CharSequence) o : ObjectToString(o);
    }

    public static String NumberToString(double value) {
        if (value == Math.rint(value) && !Double.isInfinite(value) && Math.abs(value) < 1e15) {
            return String.valueOf((long) value);
        }
        return String.valueOf(value);
    }

    public static String NumberToString(long value) {
        return String.valueOf(value);
    }

    public static String NumberToString(int value) {
        return String.valueOf(value);
    }

    public static String NumberToString(float value) {
        return NumberToString((double) value);
    }

    public static double ObjectToNumber(Object o) {
        if (o instanceof Number) {
            return ((Number) o).doubleValue();
        }
        if (o instanceof Character) {
            return (Character) o;
        }
        return Double.parseDouble(String.valueOf(o));
    }

    public static long ObjectToLongNumber(Object o) {
        return o instanceof Number ? ((Number) o).longValue() : Long.parseLong(String.valueOf(o));
    }

    public static char ObjectToChar(Object o) {
        return o instanceof Character ? (Character) o : String.valueOf(o).charAt(0);
    }

    public static int switchObjectToInt(Object test, Object... values) {
        for (int i = 0; i < values.length; i++) {
            if (java.util.Objects.equals(test, values[i])) {
                return i;
            }
        }
        return -1;
    }

    public static <T extends Enum<T>> T getEnumFromString(Class<T> cls, String name) {
        return Enum.valueOf(cls, name);
    }

    /** A user type as text: its public fields by name. */
    public static String TypeToString(Object type, boolean isClass) {
        StringBuilder sb = new StringBuilder("[");
        for (java.lang.reflect.Field f : type.getClass().getFields()) {
            if (!java.lang.reflect.Modifier.isStatic(f.getModifiers())) {
                try {
                    sb.append(sb.length() > 1 ? ", " : "").append(f.getName()).append("=").append(f.get(type));
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        return sb.append("]").toString();
    }
}
