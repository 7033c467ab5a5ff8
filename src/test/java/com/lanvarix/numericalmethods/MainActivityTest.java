/*
 * Checks that the app opens on the bisection screen and that the menu holds exactly the seventeen
 * listed screens in this order. Selecting each one must set its title and put a layout with its
 * first button into the container.
 */
package com.lanvarix.numericalmethods;

import android.view.Menu;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class MainActivityTest extends ScreenTest {

    @Test
    public void startsOnBisectionAndEachMenuItemOpensItsScreen() {
        String[] titles = {"Bisection Method", "Secant Method", "Newton-Raphson Method", "Trapezoidal Rule",
                "Simpson's 1/3 Rule", "Simpson's 3/8 Rule", "Addition / Subtraction", "Multiplication", "Determinant",
                "Inverse", "Transpose", "Trace", "Rank", "Echelon Form", "LU Decomposition", "Matrix Power",
                "Power Method (Eigenvalue)"};
        // firstButtons[i] belongs to the screen titled titles[i]; finding it shows that screen's
        // layout is in place, not just its title.
        int[] firstButtons = {R.id.calcBisect, R.id.calcSecant, R.id.calcNewton, R.id.calcTrap, R.id.calcSim1,
                R.id.calcSim2, R.id.submitAdd_order, R.id.submitProd_order, R.id.submit_det_order,
                R.id.submit_inverse_order, R.id.submitTranspose_order, R.id.submit_trace_order, R.id.submit_rank_order,
                R.id.submitEchelon_order, R.id.submitLU_order, R.id.submitPower_order, R.id.submit_powerMethod_order};
        Menu menu = start();
        assertEquals("Bisection Method", activity.getTitle().toString());
        assertNotNull(activity.findViewById(R.id.calcBisect));

        // Comparing the sizes first means an extra or missing menu item fails here rather than
        // being skipped by the loop.
        assertEquals(titles.length, menu.size());
        for (int i = 0; i < titles.length; i++) {
            select(menu.getItem(i));
            assertEquals(titles[i], activity.getTitle().toString());
            assertNotNull(titles[i], activity.findViewById(firstButtons[i]));
        }
    }
}
