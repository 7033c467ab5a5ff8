/*
 * Shared base for the screen tests, run under Robolectric. start builds a fresh MainActivity and
 * inflates its options menu into a PopupMenu's menu, so items can be fetched and selected
 * directly. open finds an item by title and selects it. Selecting and clicking both idle the main
 * looper, so fragment transactions and click results finish before assertions read views. Every
 * helper uses activity, so a test calls start or open first.
 */
package com.lanvarix.numericalmethods;

import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Drives the app as a person would: the options menu, the screen's fields and buttons. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {
    MainActivity activity;

    Menu start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The PopupMenu only supplies an empty Menu to inflate into; it is never shown.
        Menu menu = new PopupMenu(activity, activity.findViewById(R.id.container)).getMenu();
        activity.onCreateOptionsMenu(menu);
        return menu;
    }

    void open(String title) {
        Menu menu = start();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.getTitle().toString().equals(title)) {
                select(item);
                return;
            }
        }
        // Reaching here means no item had exactly that title.
        fail("no menu item " + title);
    }

    void select(MenuItem item) {
        activity.onOptionsItemSelected(item);
        // Runs the queued fragment transaction, so the new screen's views exist when the test
        // looks them up.
        shadowOf(getMainLooper()).idle();
    }

    void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Types the values into the fields, in order, then presses the button. */
    void enter(int[] fields, int button, String... values) {
        for (int i = 0; i < fields.length; i++) {
            type(fields[i], values[i]);
        }
        click(button);
    }

    void click(int id) {
        activity.findViewById(id).performClick();
        // Lets work posted by the click, such as toasts and view updates, run before the caller
        // checks.
        shadowOf(getMainLooper()).idle();
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    String toast() {
        // Returns only the latest toast, so after a step that shows none, this still returns an
        // earlier toast's text.
        return ShadowToast.getTextOfLatestToast();
    }

    /** Types the values into the grid's cells, row by row. */
    void fill(int gridId, String... values) {
        GridLayout grid = activity.findViewById(gridId);
        // values must not outnumber the grid's children, and each filled child must be an EditText
        // or the cast throws.
        for (int i = 0; i < values.length; i++) {
            ((EditText) grid.getChildAt(i)).setText(values[i]);
        }
    }

    /** The texts of the grid's cells, row by row. */
    List<String> cells(int gridId) {
        GridLayout grid = activity.findViewById(gridId);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            texts.add(((TextView) grid.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    /** The grid's cells as a matrix with the given number of columns. */
    double[][] matrix(int gridId, int columns) {
        List<String> texts = cells(gridId);
        // The cell count must be a multiple of columns; otherwise the last cells fall past the
        // last row and throw. A non-numeric cell also throws.
        double[][] values = new double[texts.size() / columns][columns];
        for (int i = 0; i < texts.size(); i++) {
            values[i / columns][i % columns] = Double.parseDouble(texts.get(i));
        }
        return values;
    }
}
