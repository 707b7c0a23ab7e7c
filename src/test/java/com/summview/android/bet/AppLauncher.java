/*
 * Opens the app on its first section through the same path as VideosTest and prints the app name,
 * the section's fragment tag, the header title and each grid title. It asserts nothing.
 */
package com.summview.android.bet;

import app.ui.VideosFragment;

import com.summview.smv_lib.model.SMV_Item;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The run command's launcher, standing in for a phone: starts the stand-in server, launches
 * MainActivity as Android does, lets it register and open its first section, and prints what that
 * screen shows. Not part of the test suite (run with -Dtest=AppLauncher).
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void run() throws Exception {
        Standin.freshStart();
        MainActivity activity = Standin.startToVideos();
        VideosFragment videos = Standin.videos(activity);
        StringBuilder screen = new StringBuilder("\n=== " + activity.getString(R.string.app_name) + " — section: " + videos.getTag() + "\n");
        screen.append("header: ").append(videos.headerItem.getTitle()).append('\n');
        // The header is printed on its own line, so the loop lists only the grid items.
        for (SMV_Item item : videos.items) {
            screen.append("  - ").append(item.getTitle()).append('\n');
        }
        System.out.println(screen);
    }
}
