/*
 * Checks the launcher wiring. It clicks each of seven buttons and matches the started Intent
 * against a parallel array of screen classes. It then builds that screen from the same Intent to
 * see that the screen lays out.
 */
package zenvifen.com.cn.epovivo;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import zenvifen.com.cn.epovivo.activity.AlarmActivity;
import zenvifen.com.cn.epovivo.activity.ConditionActivity;
import zenvifen.com.cn.epovivo.activity.DataRevealActivity;
import zenvifen.com.cn.epovivo.activity.ElectricDataActivity;
import zenvifen.com.cn.epovivo.activity.PatrolActivity;
import zenvifen.com.cn.epovivo.activity.WarnActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void eachButtonOpensItsScreen() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // buttons and screens pair by index, so both arrays must list the screens in the same
        // order and have the same length.
        int[] buttons = {R.id.btn_open_electric_data, R.id.btn_open_alarm, R.id.btn_open_condition,
                R.id.btn_open_patrol, R.id.btn_open_warn, R.id.btn_open_data_reveal, R.id.btn_open_get_info};
        Class<?>[] screens = {ElectricDataActivity.class, AlarmActivity.class, ConditionActivity.class,
                PatrolActivity.class, WarnActivity.class, DataRevealActivity.class, GetInfo.class};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            // getNextStartedActivity takes the Intent off Robolectric's queue of started
            // activities, so each loop pass sees only the Intent from its own click.
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            @SuppressWarnings("unchecked")
            Activity screen = Robolectric.buildActivity((Class<? extends Activity>) screens[i], intent).setup().get();
            // Exactly one child under android.R.id.content shows that the screen set its content
            // view during setup.
            assertEquals(1, ((ViewGroup) screen.findViewById(android.R.id.content)).getChildCount());
        }
    }
}
