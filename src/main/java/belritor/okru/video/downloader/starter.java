/*
 * Runs the app's start-up service and its in-app billing logic. A broadcast receiver forwards
 * intents into the service. On the first onCreate of the process, the service builds the shared BA
 * context, runs main's process globals setup and loads its event subs, and each onCreate then
 * raises service_create. That event sets up the file provider, billing client, save folder and
 * localizer, then restores purchases. The billing flows (restore, reset, handle, consume) run as
 * resumable state machines that suspend on WaitFor and resume when billing events arrive. They
 * share the static _billing client, _ads_sdk_id and the _adsremoved flag, and they call main's
 * UpdateAdsState whenever the flag changes.
 */
package belritor.okru.video.downloader;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.BillingClientWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.phone.Phone;

import com.android.billingclient.api.Purchase;

public class starter extends Service{
	/**
	 * Relays every broadcast it gets to the starter service; the received intent travels as the
	 * b4a_internal_intent extra, which StarterHelper.handleStartIntent can later unwrap for
	 * service_start.
	 */
	public static class starter_BR extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
            BA.LogInfo("** Receiver (starter) OnReceive **");
			Intent in = new Intent(context, starter.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, true, BA.class);
		}

	}
    /**
     * Set on every onCreate; _service_start reaches the ServiceHelper through it, so a start must
     * not be handled before a service instance was created.
     */
    static starter mostCurrent;
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return starter.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        
		// processBA is static, so this block runs once per process; a later recreation of the
		// service reuses the same context and subs table and only rebuilds the ServiceHelper.
		if (processBA == null) {
			processBA = new BA(this, null, null, "belritor.okru.video.downloader", "belritor.okru.video.downloader.starter");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            java.lang.reflect.Method m;
            try {
                // initializeProcessGlobals is found by reflection on the main class of the app's
                // own package; any failure is rethrown unchecked, so creation fails instead of
                // running without globals.
                m = Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals");
                m.invoke(null, (Object[]) null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }


			// Fills processBA.htSubs with this class's methods, which handleStart later looks up
			// by event name.
			processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
		}
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "belritor.okru.video.downloader.starter", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        processBA.setActivityPaused(false);
        BA.LogInfo("*** Service (starter) Create ***");
        processBA.raiseEvent(null, "service_create");
        processBA.runHook("oncreate", this, null);
        ServiceHelper.StarterHelper.runWaitForLayouts();
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		// Legacy start entry point, routed through onStartCommand with zero flags and a zero start
		// id.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// When StarterHelper accepts the start, the Runnable runs handleStart; otherwise the start
    	// is queued until layouts are ready, and the queued task raises service_create again
    	// before handling the start.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
			public void run() {
		        handleStart(intent);
			}}))
			;
		else {
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
					processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (starter) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// Not sticky: if the system kills the service it is not restarted with a null intent.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        processBA.raiseEvent(null, "service_taskremoved");
        
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (starter) Start **");
    	// If the sub takes a parameter it gets the wrapped starting intent, otherwise it is raised
    	// bare; if no service_start sub was loaded nothing is raised.
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		if (startEvent.getParameterTypes().length > 0) {
                anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		}
    		else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
	
	@Override
	public void onDestroy() {
        super.onDestroy();
        // Only logs, so processBA and all static billing state outlive this instance for the rest
        // of the process.
        BA.LogInfo("** Service (starter) Destroy (ignored)**");
    }

	@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		// Binding is not offered; a null binder refuses every bind request.
		return null;
	}public anywheresoftware.b4a.keywords.Common __c = null;
public static belritor.okru.video.downloader.fileprovider _provider = null;
/**
 * Save folder path, chosen in _service_create from the SDK level.
 */
public static String _thumucluu = "";
public static anywheresoftware.b4a.objects.BillingClientWrapper _billing = null;
public static belritor.okru.video.downloader.localizator _loc = null;
public belritor.okru.video.downloader.main _main = null;
public belritor.okru.video.downloader.downloadservice _downloadservice = null;
public belritor.okru.video.downloader.hu2s _hu2s = null;
public belritor.okru.video.downloader.srv_clip _srv_clip = null;
public belritor.okru.video.downloader.sharelib _sharelib = null;
public belritor.okru.video.downloader.statemanager _statemanager = null;
public belritor.okru.video.downloader.act_startupok _act_startupok = null;
public belritor.okru.video.downloader.act_mp3player _act_mp3player = null;
public belritor.okru.video.downloader.httputils2servicefix _httputils2servicefix = null;
public belritor.okru.video.downloader.b4xcollections _b4xcollections = null;
public belritor.okru.video.downloader.httputils2service _httputils2service = null;
/**
 * Product id matched against each purchase's SKU to recognise the ad-removal product.
 */
public static String _ads_sdk_id = "";
public static String _billing_key = "";
/**
 * Set true once a verified ad-removal purchase has been handled, and set false again after that
 * product is consumed.
 */
public static boolean _adsremoved = false;
public static boolean  _application_error(anywheresoftware.b4a.objects.B4AException _error,String _stacktrace) throws Exception{
return true;
}
public static void  _billing_acknowledgecompleted(anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper _result) throws Exception{
}
public static void  _billing_connected(anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper _result) throws Exception{
}
public static void  _billing_consumecompleted(anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper _result) throws Exception{
}
public static void  _billing_purchasesquerycompleted(anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper _result,anywheresoftware.b4a.objects.collections.List _purchases) throws Exception{
}
/**
 * Only a successful result is processed: each list item is wrapped and matching SKUs go to
 * _handleadspurchase while others are logged; on failure nothing happens, and the return value is
 * always empty.
 */
public static String  _billing_purchasesupdated(anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper _result,anywheresoftware.b4a.objects.collections.List _purchases) throws Exception{
anywheresoftware.b4a.objects.BillingClientWrapper.PurchaseWrapper _p = null;
int _i = 0;
anywheresoftware.b4a.objects.BillingClientWrapper.PurchaseWrapper _purchase = null;
if (_result.getIsSuccess()) { 
_p = new anywheresoftware.b4a.objects.BillingClientWrapper.PurchaseWrapper();
{
final int step5 = 1;
// With an empty list the limit is -1, so the loop body never runs.
final int limit5 = (int) (_purchases.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit5 ;_i = _i + step5 ) {
_purchase = new anywheresoftware.b4a.objects.BillingClientWrapper.PurchaseWrapper();
_purchase.setObject((com.android.billingclient.api.Purchase)(_purchases.Get(_i)));
if ((_purchase.getSku()).equals(_ads_sdk_id)) { 
_handleadspurchase(_purchase);
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("529687816","Unexpected product...",0);
 };
 }
};
 };
return "";
}
/**
 * Returns as soon as the consume flow reaches its first wait; consumption finishes later through
 * billing events.
 */
public static void  _consumeadsproduct(anywheresoftware.b4a.objects.collections.List _purchases) throws Exception{
ResumableSub_ConsumeAdsProduct rsub = new ResumableSub_ConsumeAdsProduct(null,_purchases);
rsub.resume(processBA, null);
}
/**
 * Walks the given purchases and, for each ad-removal item, waits for Consume; a successful consume
 * clears _adsremoved and asks main to refresh the ads state. The state field holds the next step,
 * and -1 ends the flow.
 */
public static class ResumableSub_ConsumeAdsProduct extends BA.ResumableSub {
public ResumableSub_ConsumeAdsProduct(belritor.okru.video.downloader.starter parent,anywheresoftware.b4a.objects.collections.List _purchases) {
this.parent = parent;
this._purchases = _purchases;
}
belritor.okru.video.downloader.starter parent;
anywheresoftware.b4a.objects.collections.List _purchases;
anywheresoftware.b4a.objects.BillingClientWrapper.PurchaseWrapper _p = null;
anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper _result = null;
BA.IterableList group6;
int index6;
int groupLen6;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        // Each case sets the next state and breaks to re-dispatch; a plain return suspends until
        // resume is called again with the awaited event's arguments.
        switch (state) {
            case -1: {
return;
}
case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 12;
_p = new anywheresoftware.b4a.objects.BillingClientWrapper.PurchaseWrapper();
group6 = _purchases;
index6 = 0;
groupLen6 = group6.getSize();
this.state = 13;
if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 11;
if ((_p.getSku()).equals(_ads_sdk_id)) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
// WaitFor registers this flow for billing_consumecompleted; execution picks up at state 15, where
// result[0] is the BillingResultWrapper.
anywheresoftware.b4a.keywords.Common.WaitFor("billing_consumecompleted", processBA, this, _billing.Consume(processBA,_p.getPurchaseToken(),""));
this.state = 15;
return;
case 15:
this.state = 7;
_result = (anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper) result[0];
;
if (true) break;

case 7:
this.state = 10;
if (_result.getIsSuccess()) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
anywheresoftware.b4a.keywords.Common.LogImpl("529884421","consumed",0);
_adsremoved = false;
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,belritor.okru.video.downloader.main.getObject(),"UpdateAdsState");
 if (true) break;

case 10:
this.state = 11;
;
 if (true) break;

case 11:
this.state = 14;
;
 if (true) break;

case 12:
this.state = -1;
;
 if (true) break;

case 13:
this.state = 12;
// Loop head: while items remain, the next Purchase is wrapped into _p and state 3 checks it; state
// 14 advances the index and returns here, and once the list is exhausted state 12 ends the flow.
if (index6 < groupLen6) {
this.state = 3;
_p = (BillingClientWrapper.PurchaseWrapper) AbsObjectWrapper.ConvertToWrapper(new BillingClientWrapper.PurchaseWrapper(), (Purchase)(group6.Get(index6)));
}
if (true) break;

case 14:
this.state = 13;
index6++;
if (true) break;
            }
        }
    }
}
// Shifts every character code down by 5.
public static String  _decryptstringads(String _t) throws Exception{
String _z = "";
double _i = 0;
_z = "";
{
final double step2 = 1;
final double limit2 = _t.length();
for (_i = 1; (step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2) ;_i = ((double)(0 + _i) + step2) ) {
// Positions run one-based from 1 to the length, each taken by _mid and shifted; for example code
// 97 becomes code 92. An empty input returns an empty string.
_z = _z+anywheresoftware.b4a.keywords.Common.Chr((int) (anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar(_mid(_t,(int) (_i),(int) (1))))-5));
 }
};
if (true) return _z;
return "";
}
// Shifts every character code up by 5.
public static String  _encryptstringads(String _t) throws Exception{
String _z = "";
double _i = 0;
_z = "";
{
final double step2 = 1;
final double limit2 = _t.length();
for (_i = 1; (step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2) ;_i = ((double)(0 + _i) + step2) ) {
// Same loop with the opposite shift: code 97 ("a") becomes code 102 ("f").
_z = _z+anywheresoftware.b4a.keywords.Common.Chr((int) (anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar(_mid(_t,(int) (_i),(int) (1))))+5));
 }
};
if (true) return _z;
return "";
}
/**
 * Starts the handling flow; if an acknowledgement is needed, the flag changes only after the
 * billing event arrives.
 */
public static void  _handleadspurchase(anywheresoftware.b4a.objects.BillingClientWrapper.PurchaseWrapper _p) throws Exception{
ResumableSub_HandleAdsPurchase rsub = new ResumableSub_HandleAdsPurchase(null,_p);
rsub.resume(processBA, null);
}
/**
 * Leaves the flow at once for a purchase whose state is not 1, and leaves with a log for a
 * non-test SKU that fails verification against _billing_key. Otherwise it acknowledges the
 * purchase if needed, then sets _adsremoved and notifies main. The acknowledgement result is only
 * logged; the flag is set either way.
 */
public static class ResumableSub_HandleAdsPurchase extends BA.ResumableSub {
public ResumableSub_HandleAdsPurchase(belritor.okru.video.downloader.starter parent,anywheresoftware.b4a.objects.BillingClientWrapper.PurchaseWrapper _p) {
this.parent = parent;
this._p = _p;
}
belritor.okru.video.downloader.starter parent;
anywheresoftware.b4a.objects.BillingClientWrapper.PurchaseWrapper _p;
anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper _result = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1: {
return;
}
case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 6;
// 1 = purchased
if (_p.getPurchaseState()!=1) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 6;
// The flow ends here with no change to the flag, because no later resume is scheduled for it.
if (true) return ;
 if (true) break;

case 6:
this.state = 7;
;
if (true) break;

case 7:
this.state = 10;
// Test products skip the signature check
if (!(_p.getSku()).startsWith("android.test") && !_billing.VerifyPurchase(_p,_billing_key)) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
anywheresoftware.b4a.keywords.Common.LogImpl("529753349","Invalid purchase",0);
if (true) return ;
if (true) break;

case 10:
this.state = 13;
// An already acknowledged purchase skips straight to state 13.
if (!_p.getIsAcknowledged()) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
// Resumes at state 14 with the acknowledgement result in result[0].
anywheresoftware.b4a.keywords.Common.WaitFor("billing_acknowledgecompleted", processBA, this, _billing.AcknowledgePurchase(processBA,_p.getPurchaseToken(),""));
this.state = 14;
return;
case 14:
this.state = 13;
_result = (anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper) result[0];
;
anywheresoftware.b4a.keywords.Common.LogImpl("529753355","Acknowledged: "+BA.ObjectToString(_result.getIsSuccess()),0);
 if (true) break;

// Reached both directly and after acknowledgement; this is the only place the flag becomes true.
case 13:
this.state = -1;
;
_adsremoved = true;
anywheresoftware.b4a.keywords.Common.LogImpl("529753358","AdsRemoved",0);
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,belritor.okru.video.downloader.main.getObject(),"UpdateAdsState");
if (true) break;

            }
        }
    }
}
// One-based substring of length _l starting at _i.
public static String  _mid(String _t,int _i,int _l) throws Exception{
// One-based: _mid("abc", 2, 1) takes substring(1, 2), which is "b"; a start or length past the end
// throws StringIndexOutOfBoundsException.
if (true) return _t.substring((int) (_i-1),(int) (_i+_l-1));
return "";
}
/**
 * Gives the static globals their starting values; it must run before _service_create, which
 * initializes the objects created here.
 */
public static String  _process_globals() throws Exception{
_provider = new belritor.okru.video.downloader.fileprovider();
_thumucluu = "";
_billing = new anywheresoftware.b4a.objects.BillingClientWrapper();
_provider = new belritor.okru.video.downloader.fileprovider();
_loc = new belritor.okru.video.downloader.localizator();
_billing = new anywheresoftware.b4a.objects.BillingClientWrapper();
_adsremoved = false;
_ads_sdk_id = "rmads";
_billing_key = "YOUR_BASE64_LICENSE_KEY";
return "";
}
/**
 * Starts the reset flow, which returns at its first wait.
 */
public static void  _resetads() throws Exception{
ResumableSub_ResetAds rsub = new ResumableSub_ResetAds(null);
rsub.resume(processBA, null);
}
/**
 * Connects if needed, queries in-app purchases and, on success, hands the whole list to
 * _consumeadsproduct; a failed connection or query ends the flow without a log.
 */
public static class ResumableSub_ResetAds extends BA.ResumableSub {
public ResumableSub_ResetAds(belritor.okru.video.downloader.starter parent) {
this.parent = parent;
}
belritor.okru.video.downloader.starter parent;
anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper _result = null;
anywheresoftware.b4a.objects.collections.List _purchases = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1: {
return;}
case 0:
this.state = 1;
// The connection result arrives as billing_connected; state 9 reads it from result[0].
anywheresoftware.b4a.keywords.Common.WaitFor("billing_connected", processBA, this, _billing.ConnectIfNeeded(processBA));
this.state = 9;
return;
case 9:
this.state = 1;
_result = (anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper) result[0];
;
if (true) break;

case 1:
this.state = 8;
if (_result.getIsSuccess()) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
anywheresoftware.b4a.keywords.Common.WaitFor("billing_purchasesquerycompleted", processBA, this, _billing.QueryPurchases(processBA,"inapp"));
this.state = 10;
return;
case 10:
this.state = 4;
_result = (anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper) result[0];
// The query event carries two values: the result and the list of purchases.
_purchases = (anywheresoftware.b4a.objects.collections.List) result[1];
;
if (true) break;

case 4:
this.state = 7;
if (_result.getIsSuccess()) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
// Starts the consume flow without waiting for it; this flow then ends.
_consumeadsproduct(_purchases);
 if (true) break;

case 7:
this.state = 8;
;
 if (true) break;

case 8:
this.state = -1;
;
if (true) break;

            }
        }
    }
}
/**
 * Starts the restore flow, which returns at its first wait.
 */
public static void  _restorepurchases() throws Exception{
ResumableSub_RestorePurchases rsub = new ResumableSub_RestorePurchases(null);
rsub.resume(processBA, null);
}
/**
 * Same connect-and-query sequence as the reset flow, but it also logs the query outcome and passes
 * each purchase whose SKU equals _ads_sdk_id to _handleadspurchase.
 */
public static class ResumableSub_RestorePurchases extends BA.ResumableSub {
public ResumableSub_RestorePurchases(belritor.okru.video.downloader.starter parent) {
this.parent = parent;
}
belritor.okru.video.downloader.starter parent;
anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper _result = null;
anywheresoftware.b4a.objects.collections.List _purchases = null;
anywheresoftware.b4a.objects.BillingClientWrapper.PurchaseWrapper _p = null;
BA.IterableList group9;
int index9;
int groupLen9;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1: {
return;}
case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.WaitFor("billing_connected", processBA, this, _billing.ConnectIfNeeded(processBA));
this.state = 19;
return;
case 19:
this.state = 1;
_result = (anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper) result[0];
;
if (true) break;

case 1:
this.state = 18;
if (_result.getIsSuccess()) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
anywheresoftware.b4a.keywords.Common.WaitFor("billing_purchasesquerycompleted", processBA, this, _billing.QueryPurchases(processBA,"inapp"));
this.state = 20;
return;
case 20:
this.state = 4;
_result = (anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper) result[0];
_purchases = (anywheresoftware.b4a.objects.collections.List) result[1];
;
anywheresoftware.b4a.keywords.Common.LogImpl("529622276","Query completed: "+BA.ObjectToString(_result.getIsSuccess()),0);
if (true) break;

case 4:
this.state = 17;
if (_result.getIsSuccess()) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
if (true) break;

case 7:
this.state = 16;
_p = new anywheresoftware.b4a.objects.BillingClientWrapper.PurchaseWrapper();
group9 = _purchases;
index9 = 0;
groupLen9 = group9.getSize();
this.state = 21;
if (true) break;

case 9:
this.state = 10;
if (true) break;

case 10:
this.state = 15;
if (_p.getSku().equals(_ads_sdk_id)) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 15;
// The handler runs only up to its first wait before this loop moves on, so several handlers can be
// pending at once.
_handleadspurchase(_p);
 if (true) break;

case 15:
this.state = 22;
;
 if (true) break;

case 16:
this.state = 17;
;
 if (true) break;

case 17:
this.state = 18;
;
 if (true) break;

case 18:
this.state = -1;
;
if (true) break;

case 21:
this.state = 16;
// Loop head: state 9 checks the wrapped item, state 22 advances the index and comes back here, and
// when the list is exhausted state 16 leads to the end.
if (index9 < groupLen9) {
this.state = 9;
_p = (BillingClientWrapper.PurchaseWrapper) AbsObjectWrapper.ConvertToWrapper(new BillingClientWrapper.PurchaseWrapper(), (Purchase)(group9.Get(index9)));
}
if (true) break;

case 22:
this.state = 21;
index9++;
if (true) break;
            }
        }
    }
}
/**
 * The order matters: billing must be initialized with the "billing" event prefix before
 * _restorepurchases, because the flows wait on billing_* events raised through that prefix.
 */
public static String  _service_create() throws Exception{
_provider._initialize(processBA);
_billing.Initialize(processBA,"billing");
// Android 10+ uses the internal folder, older versions the app folder on external storage
if (Phone.getSdkVersion() >= 29) {
_thumucluu = Common.File.getDirInternal();
} else {
_thumucluu = Common.File.getDirRootExternal() + "/" + belritor.okru.video.downloader.main._folderapp;
}
// The localizer reads its strings from strings.db in the assets folder.
_loc._initialize(processBA,anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"strings.db");
_restorepurchases();
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
// Depends on mostCurrent, which onCreate sets before any start is handled.
mostCurrent._service.StopAutomaticForeground();
return "";
}
public static String  _service_taskremoved() throws Exception{
return "";
}
}
