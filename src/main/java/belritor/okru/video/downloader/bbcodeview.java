/*
 * Turns a small BBCode-like markup into TextViews stacked in a scrolling vertical LinearLayout.
 * _designercreateview must run before _settext, because it stores the base view, copies the
 * label's text size and colour, and builds _content. _settext scans the markup with one regular
 * expression and appends plain text to a SpannableStringBuilder. Opening tags are kept on a stack,
 * and _applyspan turns each into a span when its closing tag arrives. A View tag flushes the text
 * so far into its own TextView and then inserts a named view from _views. Link taps are raised as
 * <eventname>_linkclicked on the BA passed to _initialize.
 */
package belritor.okru.video.downloader;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.MetricAffectingSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.Map;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class bbcodeview
    extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared by all instances: the first one to initialize loads the subs, and later instances
     * reuse them.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "belritor.okru.video.downloader.bbcodeview");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // Runs _class_globals every time this method is called, which resets the fields.
        ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public B4XViewWrapper _mbase = null;
/**
 * Filled by callers through _getviews. Its keys are the names used in View tags.
 */
public Map _views = null;
public String _meventname = "";
public BA _callbackba = null;
public LinearLayout _content = null;
/**
 * In pixels, as getTextSize returns it, which is why _flush sets it with COMPLEX_UNIT_PX.
 */
public float _textsize = 0f;
public int _textcolor = 0;
public belritor.okru.video.downloader.main _main = null;
public belritor.okru.video.downloader.downloadservice _downloadservice = null;
public belritor.okru.video.downloader.hu2s _hu2s = null;
public belritor.okru.video.downloader.srv_clip _srv_clip = null;
public belritor.okru.video.downloader.sharelib _sharelib = null;
public belritor.okru.video.downloader.statemanager _statemanager = null;
public belritor.okru.video.downloader.act_startupok _act_startupok = null;
public belritor.okru.video.downloader.starter _starter = null;
public belritor.okru.video.downloader.act_mp3player _act_mp3player = null;
public belritor.okru.video.downloader.httputils2servicefix _httputils2servicefix = null;
public belritor.okru.video.downloader.b4xcollections _b4xcollections = null;
public belritor.okru.video.downloader.httputils2service _httputils2service = null;
/**
 * Appends one tag's span over the text it encloses.
 */
public void  _applyspan(SpannableStringBuilder _sb,String _name,String _value,int _start) throws Exception{
// Unknown tag names leave _span null, so their text is kept but the tag adds no styling.
Object _span = null;
switch (_name) {
case "b":
_span = new StyleSpan(Typeface.BOLD);
break;
case "color":
// parseColor accepts forms such as #RRGGBB and throws on anything it cannot parse.
_span = new ForegroundColorSpan(Color.parseColor(_value));
break;
case "textsize":
// The true flag reads the size as dip, so TextSize=16 means 16 dip on any screen density.
_span = new AbsoluteSizeSpan(Integer.parseInt(_value),true);
break;
case "alignment":
// Any value other than center or right (case ignored) gives normal alignment. ALIGN_OPPOSITE is
// right-aligned in left-to-right text.
_span = new AlignmentSpan.Standard(_value.equalsIgnoreCase("center") ? Layout.Alignment.ALIGN_CENTER : _value.equalsIgnoreCase("right") ? Layout.Alignment.ALIGN_OPPOSITE : Layout.Alignment.ALIGN_NORMAL);
break;
case "vertical":
// The value is converted from dip to pixels; vertical=2 on a density-2 screen gives a shift of 4
// px.
_span = new _verticalspan(Common.DipToCurrent(Integer.parseInt(_value)));
break;
case "url":
// With no value, [url]text[/url] links the enclosed text itself: the characters from _start to the
// current end become the url.
final String _url = _value != null ? _value : _sb.subSequence(_start,_sb.length()).toString();
_span = new ClickableSpan() {
@Override
public void onClick(View _widget) {
// Raised on the caller's BA with the base view as sender and the url as the only argument.
_callbackba.raiseEvent(_mbase.getObject(),_meventname+"_linkclicked",_url);
}
};
break;
}
// Empty ranges get no span, for example a tag closed right after it was opened.
if (_span != null && _sb.length() > _start) _sb.setSpan(_span,_start,_sb.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
}
public String  _class_globals() throws Exception{
_mbase = new B4XViewWrapper();
_views = new Map();
_views.Initialize();
_meventname = "";
_content = null;
return "";
}
/**
 * The text scrolls inside the base panel; its size and colour come from the designer's label.
 */
public String  _designercreateview(Object _base,LabelWrapper _lbl,Map _props) throws Exception{
_mbase.setObject(_base);
_textsize = _lbl.getObject().getTextSize();
_textcolor = _lbl.getObject().getCurrentTextColor();
ScrollView _scroll = new ScrollView(ba.context);
_content = new LinearLayout(ba.context);
_content.setOrientation(LinearLayout.VERTICAL);
_scroll.addView(_content,new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
((ViewGroup) _base).addView(_scroll,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
return "";
}
/**
 * Adds the text so far as a TextView. Tags still open go on in the next part.
 */
public SpannableStringBuilder  _flush(SpannableStringBuilder _sb,ArrayList<Object[]> _open) throws Exception{
// Each open tag is applied up to the end of this part. Its start is then reset to 0, so that when
// it closes, it covers the rest of its text in the new, empty builder.
for (Object[] _o : _open) {
_applyspan(_sb,(String) _o[0],(String) _o[1],(Integer) _o[2]);
_o[2] = 0;
}
TextView _tv = new TextView(ba.context);
_tv.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX,_textsize);
_tv.setTextColor(_textcolor);
_tv.setText(_sb);
// LinkMovementMethod is what makes ClickableSpans react to taps.
_tv.setMovementMethod(LinkMovementMethod.getInstance());
_content.addView(_tv,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
// The caller goes on with this fresh builder, so text that is already shown is not added again.
return new SpannableStringBuilder();
}
/**
 * The views that [View=name/] tags embed, by name.
 */
public Map  _getviews() throws Exception{
return _views;
}
public String  _initialize(BA _ba,Object _callback,String _eventname) throws Exception{
innerInitialize(_ba);
_callbackba = _ba;
_meventname = _eventname.toLowerCase(BA.cul);
return "";
}
/**
 * Renders the BBCode: [b], [Color=#..], [TextSize=..], [Alignment=..], [vertical=..] and [url]
 * enclose text, [MaterialIcons=0x..../] is the glyph with that code and [View=name Vertical=..../]
 * places the view of that name below the text before it.
 */
public String  _settext(String _bbcode) throws Exception{
// Removes earlier output, including embedded views, so each call renders from scratch.
_content.removeAllViews();
SpannableStringBuilder _sb = new SpannableStringBuilder();
ArrayList<Object[]> _open = new ArrayList<Object[]>();
// The groups are: 1, a leading slash for closing tags; 2, the name; 3, the value after '=' up to
// ']' or a space; 4, further attributes after a space; 5, a trailing slash. For [View=logo
// Vertical=10/] this gives the name View, the value logo and the attributes " Vertical=10".
Matcher _m = Pattern.compile("\\[(/?)(\\w+)(?:=([^\\]\\s]*?))?(\\s[^\\]]*?)?(/?)\\]").matcher(_bbcode);
int _last = 0;
while (_m.find()) {
// Text between the previous tag and this one is copied unchanged.
_sb.append(_bbcode,_last,_m.start());
_last = _m.end();
// Lower-casing makes tag names case-insensitive; BA.cul is the locale used for it.
String _name = _m.group(2).toLowerCase(BA.cul);
if (_m.group(1).length() > 0) {
// The search starts from the newest open tag, so nested tags with the same name close innermost
// first. A closing tag with no matching open tag is dropped.
for (int _i = _open.size() - 1; _i >= 0; _i--) {
if (_open.get(_i)[0].equals(_name)) {
_applyspan(_sb,_name,(String) _open.get(_i)[1],(Integer) _open.remove(_i)[2]);
break;
}
}
} else if (_name.equals("materialicons")) {
// Integer.decode reads the 0x hexadecimal form, and the value is cast to a single char.
_sb.append((char) (int) Integer.decode(_m.group(3)));
} else if (_name.equals("view")) {
// The text so far has to appear above the view, so it is flushed into its own TextView first.
_sb = _flush(_sb,_open);
// The name in the tag must be a key that callers stored in _views.
View _v = (View) _views.Get(_m.group(3));
// A view can have only one parent, so it is detached from any earlier one, such as _content from a
// previous render.
if (_v.getParent() != null) ((ViewGroup) _v.getParent()).removeView(_v);
// Keeps the view's own width and height, read from the layout params it already has.
LinearLayout.LayoutParams _lp = new LinearLayout.LayoutParams(_v.getLayoutParams().width,_v.getLayoutParams().height);
Matcher _vertical = Pattern.compile("(?i)vertical=(-?\\d+)").matcher(_m.group(4) == null ? "" : _m.group(4));
// Vertical=10 sets a top margin of DipToCurrent(10) pixels.
if (_vertical.find()) _lp.topMargin = Common.DipToCurrent(Integer.parseInt(_vertical.group(1)));
_content.addView(_v,_lp);
} else {
// A stack entry holds the name, the value (null when there is no '=') and the start offset in the
// current builder.
_open.add(new Object[]{_name,_m.group(3),_sb.length()});
}
}
// Appends the text after the last tag. The final flush renders it and applies any tags still open
// up to the end.
_sb.append(_bbcode,_last,_bbcode.length());
_flush(_sb,_open);
return "";
}
/**
 * Moves text up (negative) or down (positive) from the line's baseline.
 */
public static class _verticalspan extends MetricAffectingSpan {
/**
 * In pixels. The same amount is added when measuring and when drawing, so the line height matches
 * where the text is drawn.
 */
private final int shift;
public _verticalspan(int shift) {
this.shift = shift;
}
@Override
public void updateDrawState(TextPaint tp) {
tp.baselineShift += shift;
}
@Override
public void updateMeasureState(TextPaint tp) {
tp.baselineShift += shift;
}
}
@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
// Records the sender and answers SubNotFound for every name, so this class dispatches no subs
// itself.
return BA.SubDelegator.SubNotFound;
}
}
