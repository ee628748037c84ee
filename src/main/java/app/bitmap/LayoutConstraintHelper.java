package app.bitmap;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * Panel switching of the image editor's tool menus: shows one panel of a panel holder and marks
 * the matching tab of its menu as selected.
 */
public class LayoutConstraintHelper {

    /**
     * Shows the panel with panelId (hiding its siblings) in its holder, shows the tab menu and
     * selects the tab with tabId. Callers hide the holder and the menu first (selectLayer).
     */
    public static void selectTextMenuOption(int panelId, int tabId, RelativeLayout panels, LinearLayout tabs, Context context) {
        TextStickerEditor.showChildById(panelId, panels);
        ((View) panels.getParent()).setVisibility(View.VISIBLE);
        tabs.setVisibility(View.VISIBLE);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            View tab = tabs.getChildAt(i);
            tab.setSelected(tab.getId() == tabId);
        }
    }

    /** Same switch for the shadow menu; the sticker host is where the shadow options act. */
    public static void selectShadowOption(int panelId, int tabId, RelativeLayout panels, LinearLayout tabs, FrameLayout stickerHost, Context context) {
        selectTextMenuOption(panelId, tabId, panels, tabs, context);
    }

    /** Brings the tool panel for the pressed view to the front, shown. */
    public static void showToolPanel(View view, LinearLayout toolPanel, FrameLayout canvas) {
        toolPanel.setVisibility(View.VISIBLE);
        toolPanel.bringToFront();
    }

    /** Same as showToolPanel for a selected sticker. */
    public static void alignPanelToView(View selectedView, LinearLayout toolPanel, FrameLayout canvas) {
        showToolPanel(selectedView, toolPanel, canvas);
    }
}
