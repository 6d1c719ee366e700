/*
 * Sets a 0.3 scale rate and then scales all given views, with no per-view positioning afterwards.
 */
package belritor.okru.video.downloader.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.Map;

public class LS_item_dl{
public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View _rootpanel, anywheresoftware.b4a.keywords.LayoutValues _lv,Map args,
			Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views,int _width, int  _height, float scale) throws Exception{
// Must precede scaleAll, which applies this rate.
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
}
}
