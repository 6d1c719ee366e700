package belritor.okru.video.downloader.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.Map;

public class LS_1{
public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View _rootpanel, anywheresoftware.b4a.keywords.LayoutValues _lv,Map args,
			Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views,int _width, int  _height, float scale) throws Exception{
// The rate must be set before scaleAll, which applies it to every view in the map.
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
//Center the convert button horizontally within the album panel
views.get("cmd_gotoconvert").vw.setLeft((int)((views.get("pnl_album").vw.getWidth()/2d)-(views.get("cmd_gotoconvert").vw.getWidth()/2)));
//Stretch the shadow panel down to 15dip above the bottom of the download panel
views.get("pnl_shaddow").vw.setHeight((int)((views.get("pnl_download").vw.getHeight()-views.get("pnl_shaddow").vw.getTop())-(15d*scale)));
// This runs after the shadow panel's height is set, so it copies the new height; moving it above
// would copy the old one.
views.get("bbcodeview1").vw.setHeight(views.get("pnl_shaddow").vw.getHeight());
//Span the list across the full width
views.get("xclv").vw.setLeft((int)(0d));
// 100% of _width minus 0 gives the full width, e.g. 720 px for a 720 px layout.
views.get("xclv").vw.setWidth((int)((100d / 100 * _width)-(0d)));
}
}
