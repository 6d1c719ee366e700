// Stand-in for the toolchain's runtime: the keywords the modules call (dialogs, module calls, resumable subs...).
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.widget.Toast;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.B4AException;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import java.util.ArrayList;
import java.util.Arrays;

public class Common {
    public static final boolean True = true;
    public static final boolean False = false;
    public static final Object Null = null;
    public static final float Density = Resources.getSystem().getDisplayMetrics().density;
    public static final anywheresoftware.b4a.objects.streams.File File = null;
    public static final anywheresoftware.b4a.keywords.constants.DialogResponse DialogResponse = null;
    private static ProgressDialog progressDialog;

    public static void LogImpl(String id, String message, int color) {
        Log.i("B4A", message);
    }

    public static int DipToCurrent(int dip) {
        return (int) (dip * Density);
    }

    public static int PerXToCurrent(float percent, BA ba) {
        BA activityBA = ba.getActivityBA();
        int width = activityBA.vg != null && activityBA.vg.getWidth() > 0 ? activityBA.vg.getWidth()
                : Resources.getSystem().getDisplayMetrics().widthPixels;
        return (int) (width * percent / 100);
    }

    public static char Chr(int code) {
        return (char) code;
    }

    public static int Asc(char c) {
        return c;
    }

    public static boolean Not(boolean value) {
        return !value;
    }

    public static boolean IsNumber(String text) {
        try {
            Double.parseDouble(text.trim());
            return !text.trim().isEmpty();
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static String NumberFormat(double number, int minimumIntegers, int maximumFractions) {
        java.text.NumberFormat format = java.text.NumberFormat.getInstance();
        format.setMinimumIntegerDigits(minimumIntegers);
        format.setMaximumFractionDigits(maximumFractions);
        return format.format(number);
    }

    /**
     * The format is ignored and the value is always turned into plain text, while B4A's smart
     * strings also apply formats such as number, date or time ones.
     */
    public static String SmartStringFormatter(String format, Object value) {
        return BA.ObjectToString(value);
    }

    public static Map createMap(Object[] keysAndValues) {
        Map map = new Map();
        map.Initialize();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.Put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    public static List ArrayToList(Object[] items) {
        List list = new List();
        list.setObject(new ArrayList<>(Arrays.asList(items)));
        return list;
    }

    public static Object Sender(BA ba) {
        Object sender = BA.senderHolder.get();
        return sender instanceof AbsObjectWrapper ? ((AbsObjectWrapper<?>) sender).getObject() : sender;
    }

    public static B4AException LastException(BA ba) {
        B4AException e = new B4AException();
        e.setObject(ba.sharedProcessBA.lastException);
        return e;
    }

    public static void ToastMessageShow(CharSequence message, boolean longDuration) {
        Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    private static Context dialogContext(BA ba) {
        Activity activity = ba.getActivityContext();
        return activity != null ? activity : ba.context;
    }

    private static AlertDialog.Builder dialog(BA ba, CharSequence message, CharSequence title, String positive,
            String cancel, String negative, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(dialogContext(ba)).setMessage(message).setTitle(title);
        if (positive.length() > 0) {
            builder.setPositiveButton(positive, listener);
        }
        if (cancel.length() > 0) {
            builder.setNeutralButton(cancel, listener);
        }
        if (negative.length() > 0) {
            builder.setNegativeButton(negative, listener);
        }
        return builder;
    }

    public static void Msgbox(CharSequence message, CharSequence title, BA ba) {
        Msgbox.showAndWait(dialog(ba, message, title, "OK", "", "", null).create());
    }

    public static int Msgbox2(CharSequence message, CharSequence title, String positive, String cancel,
            String negative, Bitmap icon, BA ba) {
        final int[] result = {DialogInterface.BUTTON_NEUTRAL};
        AlertDialog.Builder builder = dialog(ba, message, title, positive, cancel, negative, (d, which) -> result[0] = which);
        if (icon != null) {
            builder.setIcon(new BitmapDrawable(ba.context.getResources(), icon));
        }
        Msgbox.showAndWait(builder.create());
        return result[0];
    }

    public static Object Msgbox2Async(CharSequence message, CharSequence title, String positive, String cancel,
            String negative, CanvasWrapper.BitmapWrapper icon, final BA ba, boolean cancelable) {
        final AlertDialog[] shown = new AlertDialog[1];
        AlertDialog.Builder builder = dialog(ba, message, title, positive, cancel, negative,
                (d, which) -> ba.raiseEvent(shown[0], "msgbox_result", which));
        if (icon != null && icon.IsInitialized()) {
            builder.setIcon(new BitmapDrawable(ba.context.getResources(), icon.getObject()));
        }
        builder.setCancelable(cancelable)
                .setOnCancelListener(d -> ba.raiseEvent(shown[0], "msgbox_result", DialogInterface.BUTTON_NEUTRAL));
        shown[0] = builder.show();
        return shown[0];
    }

    public static Object InputListAsync(List items, CharSequence title, int checkedItem, final BA ba,
            boolean cancelable) {
        CharSequence[] texts = new CharSequence[items.getSize()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = BA.ObjectToCharSequence(items.Get(i));
        }
        final AlertDialog[] shown = new AlertDialog[1];
        DialogInterface.OnClickListener listener = (d, which) -> {
            d.dismiss();
            ba.raiseEvent(shown[0], "inputlist_result", which);
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(dialogContext(ba)).setTitle(title).setCancelable(cancelable)
                .setOnCancelListener(d -> ba.raiseEvent(shown[0], "inputlist_result", DialogInterface.BUTTON_NEUTRAL));
        if (checkedItem < 0) {
            builder.setItems(texts, listener);
        } else {
            builder.setSingleChoiceItems(texts, checkedItem, listener);
        }
        shown[0] = builder.show();
        return shown[0];
    }

    public static void ProgressDialogShow(BA ba, CharSequence text) {
        ProgressDialogShow2(ba, text, true);
    }

    public static void ProgressDialogShow2(BA ba, CharSequence text, boolean cancelable) {
        ProgressDialogHide();
        progressDialog = ProgressDialog.show(dialogContext(ba), "", text, true, cancelable);
    }

    public static void ProgressDialogHide() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    private static Intent intentOf(Context context, Object target) {
        return target instanceof Intent ? (Intent) target : new Intent(context, (Class<?>) target);
    }

    public static void StartActivity(BA ba, Object activity) {
        Activity current = ba.getActivityContext();
        Context context = current != null ? current : ba.context;
        Intent intent = intentOf(context, activity);
        if (current == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void StartService(BA ba, Object service) {
        ba.context.startService(intentOf(ba.context, service));
    }

    /** The BA of a module: a class module instance or an activity/service class with a running module. */
    private static BA moduleBA(Object component) {
        if (component instanceof B4AClass) {
            return ((B4AClass) component).getBA();
        }
        try {
            Class<?> cls = (Class<?>) component;
            java.lang.reflect.Field current = cls.getDeclaredField("mostCurrent");
            current.setAccessible(true);
            if (current.get(null) == null) {
                return null;
            }
            BA processBA = (BA) cls.getField("processBA").get(null);
            if (processBA == null || (Activity.class.isAssignableFrom(cls)
                    && (processBA.sharedProcessBA.isActivityPaused || processBA.getActivityBA() == processBA))) {
                return null;
            }
            return processBA;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    public static Object CallSubNew(BA ba, Object component, String sub) {
        BA target = moduleBA(component);
        Object result = target == null ? null : target.raiseEvent2(null, true, sub, false);
        return result == null ? "" : result;
    }

    public static void CallSubDelayed(BA ba, Object component, String sub) {
        callSubDelayed(ba, component, sub, new Object[0], 0);
    }

    public static void CallSubDelayed2(BA ba, Object component, String sub, Object argument) {
        callSubDelayed(ba, component, sub, new Object[]{argument}, 0);
    }

    /**
     * Calls the sub after the event loop, once its module runs (an activity resumed), starting the module's activity
     * or service first when it isn't running. The call's argument is its sender, so a Wait For on it resumes.
     */
    private static void callSubDelayed(BA ba, Object component, String sub, Object[] args, int attempt) {
        BA.handler.postDelayed(() -> {
            BA target = moduleBA(component);
            if (target != null) {
                target.raiseEvent2(args.length > 0 ? args[0] : null, true, sub, false, args);
                return;
            }
            if (attempt == 0) {
                if (Activity.class.isAssignableFrom((Class<?>) component)) {
                    StartActivity(ba, component);
                } else {
                    StartService(ba, component);
                }
            }
            callSubDelayed(ba, component, sub, args, attempt + 1);
        }, attempt == 0 ? 0 : 10);
    }

    public static void WaitFor(String event, BA ba, BA.ResumableSub rsub, Object sender) {
        ba.waitFor(event, rsub, sender);
    }

    public static void Sleep(BA ba, BA.ResumableSub rsub, int milliseconds) {
        BA.handler.postDelayed(() -> BA.resumeSub(rsub, ba, null), milliseconds);
    }

    /** Raises `complete` with the sub's value to whoever waits on it. */
    public static void ReturnFromResumableSub(BA.ResumableSub rsub, Object value) {
        BA.handler.post(() -> {
            if (rsub.waitingBA != null) {
                rsub.waitingBA.raiseEvent(rsub, "complete", value);
            }
        });
    }

    public static class ResumableSubWrapper extends AbsObjectWrapper<BA.ResumableSub> {
    }
}
