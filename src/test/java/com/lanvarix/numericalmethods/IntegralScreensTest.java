/*
 * Robolectric tests of the trapezoidal, Simpson's 1/3 and Simpson's 3/8 integration screens. Each
 * test opens its screen through the menu, types function, variable, n, a and b with enter, and
 * presses the calculate button. It then reads either the latest toast, for input refused before
 * calculating, or the solution text, for results and evaluation errors. assertIntegral checks the
 * number after the "Integral= " prefix and that the graph, the heading and the math view are all
 * shown.
 */
package com.lanvarix.numericalmethods;

import android.view.View;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class IntegralScreensTest extends ScreenTest {

    // The fields of each integral screen, in the order function, variable, n, a, b.
    private static final int[] TRAP = {R.id.funcTrap, R.id.trapVar, R.id.intervalTrap, R.id.initTrap, R.id.finalTrap};
    private static final int[] SIM1 = {R.id.funcSim1, R.id.sim1Var, R.id.intervalSim1, R.id.initSim1, R.id.finalSim1};
    private static final int[] SIM2 = {R.id.funcSim2, R.id.sim2Var, R.id.intervalSim2, R.id.initSim2, R.id.finalSim2};

    /**
     * The math view must repeat the same digits after \approx, so the formula display and the
     * solution line carry one value.
     */
    private void assertIntegral(double expected, int solutionId, int graphId, int headingId, int mathViewId) {
        String solution = text(solutionId);
        assertTrue(solution, solution.startsWith("Integral= "));
        // The 1e-12 tolerance absorbs rounding in the weighted sums; all three expected values are
        // exact in binary.
        assertEquals(expected, Double.parseDouble(solution.substring("Integral= ".length())), 1e-12);
        assertEquals(View.VISIBLE, activity.findViewById(graphId).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(headingId).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(mathViewId).getVisibility());
        assertTrue(text(mathViewId).contains("\\approx" + solution.substring("Integral= ".length())));
    }

    @Test
    public void trapezoidalRuleIntegrates() {
        open("Trapezoidal Rule");
        // h = 0.25: 0.125 * (0 + 1) + 0.25 * (0.0625 + 0.25 + 0.5625) = 0.34375
        enter(TRAP, R.id.calcTrap, "x^2", "x", "4", "0", "1");
        assertIntegral(0.34375, R.id.solTrap, R.id.graph_trap, R.id.dummySolutionText, R.id.mathView_sol_trap);
    }

    @Test
    public void simpsons13RuleIntegrates() {
        open("Simpson's 1/3 Rule");
        // h = 1: (1/3) * (0 + 4 * 1 + 8) = 4, exact for a cubic
        enter(SIM1, R.id.calcSim1, "x^3", "x", "2", "0", "2");
        assertIntegral(4, R.id.solSim1, R.id.graph_sim1, R.id.dummySolutionTextSim1, R.id.mathView_sol_sim1);
    }

    @Test
    public void simpsons38RuleIntegrates() {
        open("Simpson's 3/8 Rule");
        // h = 1: (3/8) * (0 + 3 * 1 + 3 * 8 + 27) = 20.25, exact for a cubic
        enter(SIM2, R.id.calcSim2, "x^3", "x", "3", "0", "3");
        assertIntegral(20.25, R.id.solSim2, R.id.graph_sim2, R.id.dummySolutionTextSim2, R.id.mathView_sol_sim2);
    }

    @Test
    public void trapezoidalInputChecks() {
        open("Trapezoidal Rule");
        // An empty variable field is refused with a toast before anything is evaluated.
        enter(TRAP, R.id.calcTrap, "x^2", "", "4", "0", "1");
        assertEquals("Input Field is Empty", toast());
        // Zero intervals would make h divide by zero, so the count is refused first.
        enter(TRAP, R.id.calcTrap, "x^2", "x", "0", "0", "1");
        assertEquals("No. of intervals can't be 0", toast());
        // Equal limits count as not increasing and are refused like reversed ones.
        enter(TRAP, R.id.calcTrap, "x^2", "x", "4", "1", "1");
        assertEquals("Initial Limit should be less than Final Limit", toast());
        // A count of 4.0 is accepted and gives the same 0.34375 as 4, so a whole-valued decimal
        // passes.
        enter(TRAP, R.id.calcTrap, "x^2", "x", "4.0", "0", "1");
        assertEquals("Integral= 0.34375", text(R.id.solTrap));
        // A function in a variable other than the one named cannot be evaluated; this error lands
        // in the solution view, not in a toast.
        enter(TRAP, R.id.calcTrap, "y^2", "x", "4", "0", "1");
        assertEquals("Please check your input!", text(R.id.solTrap));
    }

    @Test
    public void simpsons13InputChecks() {
        open("Simpson's 1/3 Rule");
        enter(SIM1, R.id.calcSim1, "x^3", "x", "", "0", "2");
        assertEquals("Input Field is Empty", toast());
        enter(SIM1, R.id.calcSim1, "x^3", "x", "0", "0", "2");
        assertEquals("No. of intervals can't be 0", toast());
        // A lone minus sign in a limit is treated like an empty field.
        enter(SIM1, R.id.calcSim1, "x^3", "x", "2", "-", "2");
        assertEquals("Input Field is Empty", toast());
        enter(SIM1, R.id.calcSim1, "x^3", "x", "2", "2", "0");
        assertEquals("Initial Limit should be less than Final Limit", toast());
        // A fractional count such as 2.5 fails the evenness check rather than being cut down to 2.
        enter(SIM1, R.id.calcSim1, "x^3", "x", "2.5", "0", "2");
        assertEquals("No. of intervals should be EVEN!", toast());
        enter(SIM1, R.id.calcSim1, "x^3", "x", "3", "0", "2");
        assertEquals("No. of intervals should be EVEN!", toast());
        // A dangling operator makes the expression unparsable and gives the same solution-view
        // message.
        enter(SIM1, R.id.calcSim1, "x^", "x", "2", "0", "2");
        assertEquals("Please check your input!", text(R.id.solSim1));
    }

    @Test
    public void simpsons38InputChecks() {
        open("Simpson's 3/8 Rule");
        enter(SIM2, R.id.calcSim2, "x^3", "x", "3", "0", "");
        assertEquals("Input Field is Empty", toast());
        enter(SIM2, R.id.calcSim2, "x^3", "x", "0", "0", "3");
        assertEquals("No. of intervals can't be 0", toast());
        enter(SIM2, R.id.calcSim2, "x^3", "x", "3", "3", "3");
        assertEquals("Initial Limit should be less than Final Limit", toast());
        enter(SIM2, R.id.calcSim2, "x^3", "x", "3.0", "0", "3");
        assertEquals("Integral= 20.25", text(R.id.solSim2));
        // 4 intervals is even but not a multiple of 3, which only the 3/8 rule requires.
        enter(SIM2, R.id.calcSim2, "x^3", "x", "4", "0", "3");
        assertEquals("No. of intervals should be a MULTIPLE of 3!", toast());
        // Variable t does not occur in x^3 as written, so evaluating in t fails.
        enter(SIM2, R.id.calcSim2, "x^3", "t", "3", "0", "3");
        assertEquals("Please check your input!", text(R.id.solSim2));
    }
}
