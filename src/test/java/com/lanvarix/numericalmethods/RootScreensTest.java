/*
 * Robolectric tests of the bisection, secant and Newton-Raphson root screens. The field arrays
 * list each screen's inputs in the order enter types them; the two open methods end with a maximum
 * step count. Success tests read the number after "Root = " and check that the iteration grid and
 * the graph became visible. The input-check tests walk through the toasts for refused fields, and
 * through the solution-view messages for expressions that fail to evaluate and methods that do not
 * converge.
 */
package com.lanvarix.numericalmethods;

import android.view.View;
import android.widget.GridLayout;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class RootScreensTest extends ScreenTest {
    /**
     * The double nearest the square root of 2, the root of x^2-2 that each success test looks for.
     */
    private static final double SQRT2 = 1.4142135623730951;

    private static final int[] BISECTION = {R.id.funcBisect, R.id.bisectVar, R.id.accuracyBisect, R.id.init_aBisect,
            R.id.init_bBisect};
    private static final int[] SECANT = {R.id.funcSecant, R.id.secantVar, R.id.accuracySecant, R.id.init_aSecant,
            R.id.init_bSecant, R.id.maxStepsSecant};
    private static final int[] NEWTON = {R.id.funcNewton, R.id.deriNewton, R.id.newtonVar, R.id.accuracyNewton,
            R.id.initNewton, R.id.maxStepsNewton};

    private double root(int solutionId) {
        String solution = text(solutionId);
        assertTrue(solution, solution.startsWith("Root = "));
        return Double.parseDouble(solution.substring("Root = ".length()));
    }

    private void assertShown(int gridId, int graphId) {
        assertEquals(View.VISIBLE, activity.findViewById(gridId).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(graphId).getVisibility());
    }

    @Test
    public void bisectionFindsTheRootInTenHalvings() {
        open("Bisection Method");
        enter(BISECTION, R.id.calcBisect, "x^2-2", "x", "0.001", "1", "2");
        // Bisection may stop anywhere inside its last bracket, so the check allows only the
        // requested accuracy.
        assertEquals(SQRT2, root(R.id.solutionBisect), 0.001);
        assertShown(R.id.gridBisectSol, R.id.graphBisect);
        // five headings, then five cells for each of the ten halvings from width 1 down to 1/1024
        assertEquals(55, ((GridLayout) activity.findViewById(R.id.gridBisectSol)).getChildCount());
    }

    @Test
    public void secantFindsTheRoot() {
        open("Secant Method");
        enter(SECANT, R.id.calcSecant, "x^2-2", "x", "0.0001", "1", "2", "20");
        double root = root(R.id.solutionSecant);
        // The secant result is judged by the residual |root^2 - 2| staying below 1e-4.
        assertTrue(String.valueOf(root), Math.abs(root * root - 2) < 0.0001);
        assertShown(R.id.gridSecantSol, R.id.graphSecant);
    }

    @Test
    public void newtonRaphsonFindsTheRoot() {
        open("Newton-Raphson Method");
        enter(NEWTON, R.id.calcNewton, "x^2-2", "2*x", "x", "0.000001", "1", "20");
        // From 1, Newton's method converges quadratically to the root, well within 1e-6.
        assertEquals(SQRT2, root(R.id.solutionNewton), 0.000001);
        assertShown(R.id.gridNewtonSol, R.id.graphNewton);
    }

    @Test
    public void bisectionInputChecks() {
        open("Bisection Method");
        enter(BISECTION, R.id.calcBisect, "x^2-2", "x", "0.001", "1", "");
        assertEquals("Input Field is Empty", toast());
        enter(BISECTION, R.id.calcBisect, "x^2-2", "x", "0", "1", "2");
        assertEquals("Accuracy can't be 0", toast());
        // f(2) = 2 and f(3) = 7 share a sign, so no root is bracketed; the message goes to the
        // solution view and no graph is drawn.
        enter(BISECTION, R.id.calcBisect, "x^2-2", "x", "0.001", "2", "3");
        assertEquals("Please enter a different set of guesses!", text(R.id.solutionBisect));
        assertEquals(View.GONE, activity.findViewById(R.id.graphBisect).getVisibility());
        // A function in a variable other than the one named cannot be evaluated.
        enter(BISECTION, R.id.calcBisect, "y^2-2", "x", "0.001", "1", "2");
        assertEquals("Please check your input!", text(R.id.solutionBisect));
    }

    @Test
    public void secantInputChecks() {
        open("Secant Method");
        enter(SECANT, R.id.calcSecant, "x^2-2", "", "0.001", "1", "2", "20");
        assertEquals("Input Field is Empty", toast());
        enter(SECANT, R.id.calcSecant, "x^2-2", "x", "0", "1", "2", "20");
        assertEquals("Accuracy can't be 0", toast());
        // a lone point or sign holds no number
        enter(SECANT, R.id.calcSecant, "x^2-2", "x", ".", "1", "2", "20");
        assertEquals("Input Field is Empty", toast());
        // 101 is one over the limit of 100 steps.
        enter(SECANT, R.id.calcSecant, "x^2-2", "x", "0.001", "1", "2", "101");
        assertEquals("Max steps can't be greater than 100.", toast());
        enter(SECANT, R.id.calcSecant, "x^2-2", "x", "0.001", "-", "2", "20");
        assertEquals("Input Field is Empty", toast());
        // A count too large for an int is refused with the same limit message, not reported as
        // unreadable.
        enter(SECANT, R.id.calcSecant, "x^2-2", "x", "0.001", "1", "2", "99999999999");
        assertEquals("Max steps can't be greater than 100.", toast());
        enter(SECANT, R.id.calcSecant, "x^2-", "x", "0.001", "1", "2", "20");
        // A dangling minus makes the function unparsable.
        assertEquals("Please check your input!", text(R.id.solutionSecant));
        // f(-1) = f(1): the first step divides by zero
        enter(SECANT, R.id.calcSecant, "x^2-4", "x", "0.001", "-1", "1", "20.5");
        // Here the max-steps value 20.5 is accepted, so the failure comes from the iteration
        // itself.
        assertEquals("Sorry! Method didn't converge to a root.", text(R.id.solutionSecant));
    }

    @Test
    public void newtonRaphsonInputChecks() {
        open("Newton-Raphson Method");
        enter(NEWTON, R.id.calcNewton, "x^2-2", "", "x", "0.001", "1", "20");
        assertEquals("Input Field is Empty", toast());
        enter(NEWTON, R.id.calcNewton, "x^2-2", "2*x", "x", "0", "1", "20");
        assertEquals("Accuracy can't be 0", toast());
        enter(NEWTON, R.id.calcNewton, "x^2-2", "2*x", "x", "0.001", "1", "101");
        assertEquals("Max steps can't be greater than 100.", toast());
        enter(NEWTON, R.id.calcNewton, "x^2-2", "2*", "x", "0.001", "1", "20");
        // A malformed derivative is reported like a malformed function.
        assertEquals("Please check your input!", text(R.id.solutionNewton));
        // f'(0) = 0: the method stops instead of dividing by zero
        enter(NEWTON, R.id.calcNewton, "x^2+1", "2*x", "x", "0.001", "0", "20");
        assertTrue(text(R.id.solutionNewton).startsWith("Sorry! Method didn't converge to a root."));
        // the first step from 3 lands at x < 0, where ln is undefined
        enter(NEWTON, R.id.calcNewton, "ln(x)", "1/x", "x", "0.001", "3", "20");
        assertTrue(text(R.id.solutionNewton).startsWith("Sorry! Method didn't converge to a root."));
        // A failed run leaves the graph hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.graphNewton).getVisibility());
    }
}
