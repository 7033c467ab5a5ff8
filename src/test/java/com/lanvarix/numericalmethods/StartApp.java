/*
 * Starts the app under Robolectric as a manual run, not a check. It uses native graphics, prints
 * every menu title and selects the item whose title matches the screen system property. It then
 * renders the window to target/screen.png. Without the property it stays on the first screen, and
 * only the title assertion is skipped.
 */
package com.lanvarix.numericalmethods;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in Robolectric: `mvn -q test -Dtest=StartApp [-Dscreen="menu title"]`. Prints
 * the menu, opens the chosen screen and writes what is shown to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Menu menu = new PopupMenu(activity, activity.findViewById(R.id.container)).getMenu();
        activity.onCreateOptionsMenu(menu);
        String screen = System.getProperty("screen");
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            System.out.println("Menu: " + item.getTitle());
            // A title that matches no item leaves the bisection screen open, and the assertion
            // below reports it.
            if (item.getTitle().toString().equals(screen)) {
                activity.onOptionsItemSelected(item);
            }
        }
        // Idling after the loop commits the selected fragment before the title is read and the
        // window is drawn.
        shadowOf(getMainLooper()).idle();
        System.out.println("Screen: " + activity.getTitle());
        if (screen != null) {
            assertEquals("no menu item has that title", screen, activity.getTitle().toString());
        }

        View root = activity.getWindow().getDecorView();
        // The decor view already has its laid-out size from setup. Native graphics mode makes draw
        // produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality argument has no effect; try-with-resources closes
            // the file.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Written: target/screen.png");
    }
}
