/*
 * Scales every view of the layout at a 0.3 rate and moves or resizes no single view itself.
 */
package belritor.okru.video.downloader.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.Map;

public class LS_image_color_viewer{
public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View _rootpanel, anywheresoftware.b4a.keywords.LayoutValues _lv,Map args,
			Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views,int _width, int  _height, float scale) throws Exception{
// Set first so scaleAll uses it.
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
}
}
