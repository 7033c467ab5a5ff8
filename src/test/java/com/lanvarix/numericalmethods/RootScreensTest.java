package com.lanvarix.numericalmethods;

import android.view.View;
import android.widget.GridLayout;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class RootScreensTest extends ScreenTest {
    private static final double SQRT2 = 1.4142135623730951;

    private void bisect(String function, String var, String accuracy, String a, String b) {
        type(R.id.funcBisect, function);
        type(R.id.bisectVar, var);
        type(R.id.accuracyBisect, accuracy);
        type(R.id.init_aBisect, a);
        type(R.id.init_bBisect, b);
        click(R.id.calcBisect);
    }

    private void secant(String function, String var, String accuracy, String a, String b, String maxSteps) {
        type(R.id.funcSecant, function);
        type(R.id.secantVar, var);
        type(R.id.accuracySecant, accuracy);
        type(R.id.init_aSecant, a);
        type(R.id.init_bSecant, b);
        type(R.id.maxStepsSecant, maxSteps);
        click(R.id.calcSecant);
    }

    private void newton(String function, String derivative, String var, String accuracy, String guess, String maxSteps) {
        type(R.id.funcNewton, function);
        type(R.id.deriNewton, derivative);
        type(R.id.newtonVar, var);
        type(R.id.accuracyNewton, accuracy);
        type(R.id.initNewton, guess);
        type(R.id.maxStepsNewton, maxSteps);
        click(R.id.calcNewton);
    }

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
        bisect("x^2-2", "x", "0.001", "1", "2");
        assertEquals(SQRT2, root(R.id.solutionBisect), 0.001);
        assertShown(R.id.gridBisectSol, R.id.graphBisect);
        // five headings, then five cells for each of the ten halvings from width 1 down to 1/1024
        assertEquals(55, ((GridLayout) activity.findViewById(R.id.gridBisectSol)).getChildCount());
    }

    @Test
    public void secantFindsTheRoot() {
        open("Secant Method");
        secant("x^2-2", "x", "0.0001", "1", "2", "20");
        double root = root(R.id.solutionSecant);
        assertTrue(String.valueOf(root), Math.abs(root * root - 2) < 0.0001);
        assertShown(R.id.gridSecantSol, R.id.graphSecant);
    }

    @Test
    public void newtonRaphsonFindsTheRoot() {
        open("Newton-Raphson Method");
        newton("x^2-2", "2*x", "x", "0.000001", "1", "20");
        assertEquals(SQRT2, root(R.id.solutionNewton), 0.000001);
        assertShown(R.id.gridNewtonSol, R.id.graphNewton);
    }

    @Test
    public void bisectionInputChecks() {
        open("Bisection Method");
        bisect("x^2-2", "x", "0.001", "1", "");
        assertEquals("Input Field is Empty", toast());
        bisect("x^2-2", "x", "0", "1", "2");
        assertEquals("Accuracy can't be 0", toast());
        bisect("x^2-2", "x", "0.001", "2", "3");
        assertEquals("Please enter a different set of guesses!", text(R.id.solutionBisect));
        assertEquals(View.GONE, activity.findViewById(R.id.graphBisect).getVisibility());
        bisect("y^2-2", "x", "0.001", "1", "2");
        assertEquals("Please check your input!", text(R.id.solutionBisect));
    }

    @Test
    public void secantInputChecks() {
        open("Secant Method");
        secant("x^2-2", "", "0.001", "1", "2", "20");
        assertEquals("Input Field is Empty", toast());
        secant("x^2-2", "x", "0", "1", "2", "20");
        assertEquals("Accuracy can't be 0", toast());
        secant("x^2-2", "x", "0.001", "1", "2", "101");
        assertEquals("Max steps can't be greater than 100.", toast());
        secant("x^2-", "x", "0.001", "1", "2", "20");
        assertEquals("Please check your input!", text(R.id.solutionSecant));
    }

    @Test
    public void newtonRaphsonInputChecks() {
        open("Newton-Raphson Method");
        newton("x^2-2", "", "x", "0.001", "1", "20");
        assertEquals("Input Field is Empty", toast());
        newton("x^2-2", "2*x", "x", "0", "1", "20");
        assertEquals("Accuracy can't be 0", toast());
        newton("x^2-2", "2*x", "x", "0.001", "1", "101");
        assertEquals("Max steps can't be greater than 100.", toast());
        newton("x^2-2", "2*", "x", "0.001", "1", "20");
        assertEquals("Please check your input!", text(R.id.solutionNewton));
        // f'(0) = 0: the method stops instead of dividing by zero
        newton("x^2+1", "2*x", "x", "0.001", "0", "20");
        assertTrue(text(R.id.solutionNewton).startsWith("Sorry! Method didn't converge to a root."));
        assertEquals(View.GONE, activity.findViewById(R.id.graphNewton).getVisibility());
    }
}
