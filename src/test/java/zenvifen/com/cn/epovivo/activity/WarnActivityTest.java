/*
 * Robolectric test: clicking WarnActivity's chooser button must open a popup menu of exactly nine
 * items, and invoking the popup's click listener on each item in turn must leave a toast showing
 * that item's title.
 */
package zenvifen.com.cn.epovivo.activity;

import android.view.Menu;
import android.widget.PopupMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import zenvifen.com.cn.epovivo.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WarnActivityTest {

    @Test
    public void eachBuildingOfTheMenuIsShownAsAToast() {
        WarnActivity activity = Robolectric.setupActivity(WarnActivity.class);
        activity.findViewById(R.id.alarm_button_chose).performClick();
        // getLatestPopupMenu returns the popup opened by the click above, so the click has to
        // happen first.
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        Menu menu = popup.getMenu();
        assertEquals(9, menu.size());
        for (int i = 0; i < menu.size(); i++) {
            shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(menu.getItem(i));
            assertEquals(menu.getItem(i).getTitle().toString(), ShadowToast.getTextOfLatestToast());
        }
    }
}
