package com.dj.SpotRemover;

import android.app.Fragment;
import android.os.Looper;
import android.widget.RadioButton;

import com.dj.SpotRemover.activity.LoginActivity;
import com.dj.SpotRemover.activity.MainActivity;
import com.dj.SpotRemover.fragment.MainCampaignNewFragment;
import com.dj.SpotRemover.fragment.MainCommunityFragment;
import com.dj.SpotRemover.fragment.MainHomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    static Class<?> shownFragment(MainActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        Class<?> shown = null;
        for (Fragment f : activity.getFragmentManager().getFragments()) {
            if (!f.isHidden() && f.getClass().getName().startsWith("com.dj.")) {
                assertEquals("one fragment shown", null, shown);
                shown = f.getClass();
            }
        }
        return shown;
    }

    @Test
    public void tabsSwitchTheShownFragmentAndMineAsksForLogin() {
        Backend.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(MainHomeFragment.class, shownFragment(activity));

        ((RadioButton) activity.findViewById(R.id.rb_tab_menu_community_main)).performClick();
        assertEquals(MainCommunityFragment.class, shownFragment(activity));

        ((RadioButton) activity.findViewById(R.id.rb_tab_menu_activity_main)).performClick();
        assertEquals(MainCampaignNewFragment.class, shownFragment(activity));

        ((RadioButton) activity.findViewById(R.id.rb_tab_menu_mine_main)).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
