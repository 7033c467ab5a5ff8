/*
 * Finds a root of a one-variable function given as expression text, using bisection, the secant
 * rule or Newton-Raphson. Each method comes in a plain form that only computes and a grid form
 * that also writes one row per iteration into an Android GridLayout. Every function value comes
 * from funcEval, which parses the text with mXparser and evaluates it at one number, so the
 * methods share no state beyond their arguments. The grid forms clear the grid, put column
 * headings in row 0 and fill row n for iteration n. Newton-Raphson and the grid secant return a
 * pair: the estimate at index 0 and a 1 or 0 converged flag at index 1.
 */
package com.lanvarix.numericalmethods;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import org.mariuszgromada.math.mxparser.Expression;
import org.mariuszgromada.math.mxparser.Function;

/**
 * Holds only static methods and no fields, so calls are independent of each other and may be made
 * in any order.
 */
public class RootFinder {

    /**
     * Bisection on [left, right]. The interval is halved until its width is no more than eps,
     * and the last midpoint is returned. For a=0, b=2, eps=0.5 the width goes 2, 1, 0.5, so there
     * are two halvings.
     */
    public static double Bisection(String function, String variable, double left, double right, double eps) { //Bisection function
        // a and b are working copies, so the caller's left and right are not changed. The halving
        // keeps a sign change inside [a, b] only when f(left) and f(right) have opposite signs,
        // which is the case rootCheckBracket reports as true.
        double a = left;
        double b = right;
        // If the starting width is already no more than eps, the loop never runs and the
        // midpoint of the interval is returned.
        double mid = (a + b) / 2; //declaring and initializing the function dependent parameters

        // The loop ends only on width or on an exact zero, with no step cap, so the number of
        // passes is set by the starting width and eps.
        while ((Math.abs(a - b)) > eps) {
            mid = (a + b) / 2;
            // An exact zero at the midpoint ends the search at once, and that midpoint is returned
            // even if the interval is still wider than eps.
            if (funcEval(function, mid, variable) == 0.0) {
                break;
            }
            // The same sign at a and mid means the sign change lies in [mid, b], so the left end
            // moves up to mid.
            if (funcEval(function, a, variable) * funcEval(function, mid, variable) > 0) {
                a = mid;
            } else if (funcEval(function, a, variable) * funcEval(function, mid, variable) < 0) {
                // Opposite signs put the sign change in [a, mid]. For f = x^2 - 2 on [1, 2], mid
                // 1.5 gives f(1)·f(1.5) = -1·0.25 < 0, so b becomes 1.5.
                b = mid;
            }
        }
        // mid is an end of the final interval, whose width is at most eps, so with a valid bracket
        // it lies within eps of a root.
        return mid;
    }

    /**
     * Secant iteration with no step limit: each new estimate is where the straight line through
     * the last two points crosses zero. It stops when f at the new estimate is exactly 0, or when
     * that estimate moves less than accuracy from the previous one. Unlike secantGridPrint, the
     * stop test is on step size, not on the residual.
     */
    public static double Secant(String function, String variable,double initialGuess1, double initialGuess2, double accuracy) {
        double prev = initialGuess1;
        double current = initialGuess2;
        double next;

        // The first step is taken before the loop so the loop test has a next to check. For f =
        // x^2 - 2 with prev 1 and current 2: f(1) = -1 and f(2) = 2, so next = 2 - (1/3)·2 ≈
        // 1.3333.
        next = current - (current - prev) / (funcEval(function, current, variable) - funcEval(function, prev, variable)) * funcEval(function, current, variable);

        // The loop continues while the latest estimate is not an exact root and is still at least
        // accuracy away from the one before it.
        while (funcEval(function, next, variable) != 0 && Math.abs(next - current) >= accuracy) {

            // prev must take current before current is overwritten by next, otherwise the last two
            // points would collapse into one.
            prev = current;
            current = next;
            next = current - (current - prev) / (funcEval(function, current, variable) - funcEval(function, prev, variable)) * funcEval(function, current, variable);

        }
        return next;

    }

    /**
     * Newton-Raphson with the derivative supplied as its own expression text in derivativeFeed;
     * nothing is differentiated here. It returns {estimate, flag}, and the flag is 1 only if
     * |f(estimate)| is below accuracy after the loop.
     */
    public static double[] NRaphson(String function, String derivativeFeed,String variable, double initialGuess, double accuracy, int maxSteps) {
        double[] sol = new double[2];// sol[1] indicates if the method converged

        double next=initialGuess;
        double x;
        // iter starts at 1 and grows before each step, and the loop runs while iter <= maxSteps.
        // So maxSteps = 3 allows three steps, with iter reaching 2, 3 and 4. A maxSteps below 1
        // still allows the one step a do-while always makes.
        int iter=1;
        do  // executes till condition for convergence is reached.
        {

            // x holds the point the step starts from, so after the step next - x is the step
            // length the loop condition tests.
            x = next;
            // stop if the derivative is too close to zero to divide by
            if(Math.abs(funcEval(derivativeFeed, x, variable))>=0.00000001)
            {
                iter++;
                // For f = x^2 - 2 with f' = 2x and x = 1: next = 1 - (-1)/2 = 1.5. The following
                // pass gives 1.5 - 0.25/3 ≈ 1.4167.
                next = x - (funcEval(function, x, variable)) / (funcEval(derivativeFeed, x, variable));
            }else{
                // sol[0] is never written on this path and keeps the array default 0.0, so callers
                // must read sol[1] before using sol[0].
                sol[1] = 0;
                return sol;
            }

        } while ((Math.abs(next - x)) >= accuracy && iter <= maxSteps); //checks if next and current agree within the given accuracy
        sol[0] = next;
        // A NaN residual, as after a step to where f is undefined, counts as not converged.
        if (!(Math.abs(funcEval(function, next, variable)) < accuracy))
            sol[1] = 0;
        else sol[1] = 1;
        return sol;

    }

    /**
     * Reports whether f changes sign strictly between the two ends, the condition under which the
     * bisection methods keep a root inside their interval. A zero at either end makes the product
     * 0 and gives false. For f = x^2 - 2, [0, 2] gives -2·2 = -4 and true, while [2, 3] gives 2·7
     * = 14 and false.
     */
    public static boolean rootCheckBracket(String function,String var,double left,double right) {

        if (funcEval(function, left, var) * funcEval(function, right, var) >= 0) {
            return false;
        } 
        return true;
    }

    /**
     * Secant iteration that also lists each step in the grid and returns {estimate, flag}. It
     * stops when |f(next)| drops below accuracy or after maxSteps rows. On an exact zero it
     * returns at once with flag 1.
     */
    public static double[] secantGridPrint(Context context, GridLayout grid, String function,String variable, double initialGuess1, double initialGuess2, double accuracy, int maxSteps) {
        // Old rows are removed first because every call rebuilds the whole table from row 0.
        grid.removeAllViews();
        grid.setVisibility(View.VISIBLE);
        grid.setColumnCount(5);
        // sol[1] starts at 0 and is only set to 1 on an exact zero or once the residual test
        // passes.
        double sol[] = new double[2];
        sol[1] = 0;
        double prev = initialGuess1;
        double current = initialGuess2;
        double next;
        // iter is both the number shown and the grid row. It starts at 1 since row 0 holds the
        // headings.
        int iter=1;

        //For the headings
        TextView iterLabel = new TextView(context);
        iterLabel.setText("Iter");
        iterLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        iterLabel.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
        iterLabel.setTypeface(null, Typeface.BOLD);
        iterLabel.setPadding(8,8,8,8);
        GridLayout.Spec iterLabelRow = GridLayout.spec(0);
        GridLayout.Spec iterLabelColumn = GridLayout.spec(0);
        GridLayout.LayoutParams iterLabelParams = new GridLayout.LayoutParams(iterLabelRow, iterLabelColumn);
        grid.addView(iterLabel, iterLabelParams);

        // The headings a, b, c and f(c) are shared with the bisection table. Here column a shows
        // prev, b shows current and c shows the new estimate.
        TextView aLabel = new TextView(context);
        aLabel.setText("a");
        aLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        aLabel.setPadding(8,8,8,8);
        aLabel.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
        aLabel.setTypeface(null, Typeface.BOLD);
        GridLayout.Spec aLabelRow = GridLayout.spec(0);
        GridLayout.Spec aLabelColumn = GridLayout.spec(1);
        GridLayout.LayoutParams aLabelParams = new GridLayout.LayoutParams(aLabelRow, aLabelColumn);
        grid.addView(aLabel, aLabelParams);

        TextView bLabel = new TextView(context);
        bLabel.setText("b");
        bLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        bLabel.setPadding(8,8,8,8);
        bLabel.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
        bLabel.setTypeface(null, Typeface.BOLD);
        GridLayout.Spec bLabelRow = GridLayout.spec(0);
        GridLayout.Spec bLabelColumn = GridLayout.spec(2);
        GridLayout.LayoutParams bLabelParams = new GridLayout.LayoutParams(bLabelRow, bLabelColumn);
        grid.addView(bLabel, bLabelParams);

        TextView cLabel = new TextView(context);
        cLabel.setText("c");
        cLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        cLabel.setPadding(8,8,8,8);
        cLabel.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
        cLabel.setTypeface(null, Typeface.BOLD);
        GridLayout.Spec cLabelRow = GridLayout.spec(0);
        GridLayout.Spec cLabelColumn = GridLayout.spec(3);
        GridLayout.LayoutParams cLabelParams = new GridLayout.LayoutParams(cLabelRow, cLabelColumn);
        grid.addView(cLabel, cLabelParams);

        TextView fcLabel = new TextView(context);
        fcLabel.setText("f(c)");
        fcLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        fcLabel.setPadding(8,8,8,8);
        fcLabel.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
        fcLabel.setTypeface(null, Typeface.BOLD);
        GridLayout.Spec fcLabelRow = GridLayout.spec(0);
        GridLayout.Spec fcLabelColumn = GridLayout.spec(4);
        GridLayout.LayoutParams fcLabelParams = new GridLayout.LayoutParams(fcLabelRow, fcLabelColumn);
        grid.addView(fcLabel, fcLabelParams);

        // This is a do-while, so at least one step and one row are produced even when maxSteps is
        // below 1. With iter growing after each row and the test iter <= maxSteps, maxSteps = 3
        // gives rows 1 to 3.
        do { //executes till f(next) is within the accuracy or maxSteps is reached

            // f at both points is evaluated once per pass and reused in the formula, which is the
            // same one Secant uses.
            double fprev = funcEval(function, prev, variable);
            double fcurrent = funcEval(function, current, variable);
            next = current - (current - prev) / (fcurrent - fprev) * fcurrent;

            //For the values of this iteration
            TextView iterField = new TextView(context);
            iterField.setText(String.valueOf(iter));
            iterField.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            iterField.setPadding(10,10,10,10);
            GridLayout.Spec iterFieldRow = GridLayout.spec(iter);
            GridLayout.Spec iterFieldColumn = GridLayout.spec(0);
            GridLayout.LayoutParams iterFieldParams = new GridLayout.LayoutParams(iterFieldRow, iterFieldColumn);
            grid.addView(iterField, iterFieldParams);

            TextView prevField = new TextView(context);
            prevField.setText(String.valueOf(prev));
            prevField.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            prevField.setPadding(10,10,10,10);
            GridLayout.Spec prevFieldRow = GridLayout.spec(iter);
            GridLayout.Spec prevFieldColumn = GridLayout.spec(1);
            GridLayout.LayoutParams prevFieldParams = new GridLayout.LayoutParams(prevFieldRow, prevFieldColumn);
            grid.addView(prevField, prevFieldParams);

            TextView curField = new TextView(context);
            curField.setText(String.valueOf(current));
            curField.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            curField.setPadding(10,10,10,10);
            GridLayout.Spec curFieldRow = GridLayout.spec(iter);
            GridLayout.Spec curFieldColumn = GridLayout.spec(2);
            GridLayout.LayoutParams curFieldParams = new GridLayout.LayoutParams(curFieldRow, curFieldColumn);
            grid.addView(curField, curFieldParams);

            TextView nextField = new TextView(context);
            nextField.setText(String.valueOf(next));
            nextField.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            nextField.setPadding(10,10,10,10);
            GridLayout.Spec nextFieldRow = GridLayout.spec(iter);
            GridLayout.Spec nextFieldColumn = GridLayout.spec(3);
            GridLayout.LayoutParams nextFieldParams = new GridLayout.LayoutParams(nextFieldRow, nextFieldColumn);
            grid.addView(nextField, nextFieldParams);

            TextView fnextField = new TextView(context);
            // The f(c) cell evaluates f at next, and the same value is evaluated again for the
            // zero test and the loop test.
            fnextField.setText(String.valueOf(funcEval(function, next, variable)));
            fnextField.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            fnextField.setPadding(10,10,10,10);
            GridLayout.Spec fnextFieldRow = GridLayout.spec(iter);
            GridLayout.Spec fnextFieldColumn = GridLayout.spec(4);
            GridLayout.LayoutParams fnextFieldParams = new GridLayout.LayoutParams(fnextFieldRow, fnextFieldColumn);
            grid.addView(fnextField, fnextFieldParams);

            // An exact zero returns before prev and current shift and before iter grows, with the
            // row already written.
            if (funcEval(function, next, variable) == 0) {
                sol[0] = next;
                sol[1] = 1;
                return sol;
            }
            // Shifting prev before current keeps the last two estimates for the next secant line.
            prev = current;
            current = next;
            iter++;


        } while (Math.abs(funcEval(function, next, variable)) >= accuracy && iter <= maxSteps);
        // The flag is decided after the loop from the same residual test the loop uses. Running
        // out of steps with a large residual gives 0, and so does a NaN residual, as when equal
        // f values make the secant step divide by zero.
        if (!(Math.abs(funcEval(function, next, variable)) < accuracy)) {
            sol[1] = 0;
        } else {
            sol[1] = 1;
        }
        sol[0] = next;
        return sol;

    }

    /**
     * Bisection as in Bisection, but each halving writes a row with a, b, the midpoint and f at
     * the midpoint. It returns the last midpoint only, with no flag.
     */
    public static double bisectionGridPrint(Context context, GridLayout grid, String function, String variable, double initialGuess1, double initialGuess2, double accuracy) {
        grid.removeAllViews();
        grid.setColumnCount(5);
        double a = initialGuess1;
        double b = initialGuess2;
        double mid = (a + b) / 2; //declaring and initializing the function dependent parameters
        // i counts halvings and is the row of each. It grows before the row is written, so the
        // first row is 1.
        int i=0;
        //For the headings
        TextView iterLabel = new TextView(context);
        iterLabel.setText("Iter");
        iterLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        iterLabel.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
        iterLabel.setTypeface(null, Typeface.BOLD);
        iterLabel.setPadding(8,8,8,8);
        GridLayout.Spec iterLabelRow = GridLayout.spec(0);
        GridLayout.Spec iterLabelColumn = GridLayout.spec(0);
        GridLayout.LayoutParams iterLabelParams = new GridLayout.LayoutParams(iterLabelRow, iterLabelColumn);
        grid.addView(iterLabel, iterLabelParams);

        TextView aLabel = new TextView(context);
        aLabel.setText("a");
        aLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        aLabel.setPadding(8,8,8,8);
        aLabel.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
        aLabel.setTypeface(null, Typeface.BOLD);
        GridLayout.Spec aLabelRow = GridLayout.spec(0);
        GridLayout.Spec aLabelColumn = GridLayout.spec(1);
        GridLayout.LayoutParams aLabelParams = new GridLayout.LayoutParams(aLabelRow, aLabelColumn);
        grid.addView(aLabel, aLabelParams);

        TextView bLabel = new TextView(context);
        bLabel.setText("b");
        bLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        bLabel.setPadding(8,8,8,8);
        bLabel.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
        bLabel.setTypeface(null, Typeface.BOLD);
        GridLayout.Spec bLabelRow = GridLayout.spec(0);
        GridLayout.Spec bLabelColumn = GridLayout.spec(2);
        GridLayout.LayoutParams bLabelParams = new GridLayout.LayoutParams(bLabelRow, bLabelColumn);
        grid.addView(bLabel, bLabelParams);

        TextView cLabel = new TextView(context);
        cLabel.setText("c");
        cLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        cLabel.setPadding(8,8,8,8);
        cLabel.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
        cLabel.setTypeface(null, Typeface.BOLD);
        GridLayout.Spec cLabelRow = GridLayout.spec(0);
        GridLayout.Spec cLabelColumn = GridLayout.spec(3);
        GridLayout.LayoutParams cLabelParams = new GridLayout.LayoutParams(cLabelRow, cLabelColumn);
        grid.addView(cLabel, cLabelParams);

        TextView fcLabel = new TextView(context);
        fcLabel.setText("f(c)");
        fcLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        fcLabel.setPadding(8,8,8,8);
        fcLabel.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
        fcLabel.setTypeface(null, Typeface.BOLD);
        GridLayout.Spec fcLabelRow = GridLayout.spec(0);
        GridLayout.Spec fcLabelColumn = GridLayout.spec(4);
        GridLayout.LayoutParams fcLabelParams = new GridLayout.LayoutParams(fcLabelRow, fcLabelColumn);
        grid.addView(fcLabel, fcLabelParams);

        // For f = x^2 - 2 on [1, 2] with accuracy 0.3: row 1 shows mid 1.5, and b becomes 1.5. Row
        // 2 shows mid 1.25 with f(1)·f(1.25) > 0, so a becomes 1.25. Width 0.25 then ends the
        // loop, and 1.25 is returned.
        while ((Math.abs(a - b)) > accuracy) {
            mid = (a + b) / 2;
            i++;
            //For the values of this iteration
            TextView iterField = new TextView(context);
            iterField.setText(String.valueOf(i));
            iterField.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            iterField.setPadding(10,10,10,10);
            GridLayout.Spec iterFieldRow = GridLayout.spec(i);
            GridLayout.Spec iterFieldColumn = GridLayout.spec(0);
            GridLayout.LayoutParams iterFieldParams = new GridLayout.LayoutParams(iterFieldRow, iterFieldColumn);
            grid.addView(iterField, iterFieldParams);

            TextView prevField = new TextView(context);
            // The row shows a and b before this pass updates them, so each row is the interval
            // that its midpoint splits.
            prevField.setText(String.valueOf(a));
            prevField.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            prevField.setPadding(10,10,10,10);
            GridLayout.Spec prevFieldRow = GridLayout.spec(i);
            GridLayout.Spec prevFieldColumn = GridLayout.spec(1);
            GridLayout.LayoutParams prevFieldParams = new GridLayout.LayoutParams(prevFieldRow, prevFieldColumn);
            grid.addView(prevField, prevFieldParams);

            TextView curField = new TextView(context);
            curField.setText(String.valueOf(b));
            curField.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            curField.setPadding(10,10,10,10);
            GridLayout.Spec curFieldRow = GridLayout.spec(i);
            GridLayout.Spec curFieldColumn = GridLayout.spec(2);
            GridLayout.LayoutParams curFieldParams = new GridLayout.LayoutParams(curFieldRow, curFieldColumn);
            grid.addView(curField, curFieldParams);

            TextView nextField = new TextView(context);
            nextField.setText(String.valueOf(mid));
            nextField.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            nextField.setPadding(10,10,10,10);
            GridLayout.Spec nextFieldRow = GridLayout.spec(i);
            GridLayout.Spec nextFieldColumn = GridLayout.spec(3);
            GridLayout.LayoutParams nextFieldParams = new GridLayout.LayoutParams(nextFieldRow, nextFieldColumn);
            grid.addView(nextField, nextFieldParams);

            TextView fnextField = new TextView(context);
            fnextField.setText(String.valueOf(funcEval(function, mid, variable)));
            fnextField.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            fnextField.setPadding(10,10,10,10);
            GridLayout.Spec fnextFieldRow = GridLayout.spec(i);
            GridLayout.Spec fnextFieldColumn = GridLayout.spec(4);
            GridLayout.LayoutParams fnextFieldParams = new GridLayout.LayoutParams(fnextFieldRow, fnextFieldColumn);
            grid.addView(fnextField, fnextFieldParams);


            // The zero test runs after the row is written, so on an exact root the last row shows
            // f(c) as 0.
            if (funcEval(function, mid, variable) == 0.0) {
                break;
            }
            // The same sign at a and mid moves the left end and opposite signs move the right end,
            // as in Bisection.
            if (funcEval(function, a, variable) * funcEval(function, mid, variable) > 0) {
                a = mid;
            } else if (funcEval(function, a, variable) * funcEval(function, mid, variable) < 0) {
                b = mid;
            }
        }
        return mid;
    }

    /**
     * Newton-Raphson that also writes each step into a seven-column grid and returns {estimate,
     * flag} like NRaphson.
     */
    public static double[] NRaphsonGridPrint(Context context, GridLayout grid, String function, String derivativeFeed,String variable, double initialGuess, double accuracy, int maxSteps) {
        double[] sol = new double[2];// sol[1] indicates if the method converged

        double next=initialGuess;
        double x;
        // iter starts at 0 and grows at the top of the loop, and the loop runs while iter <
        // maxSteps. That gives the same step count as NRaphson, e.g. three rows for maxSteps = 3.
        int iter=0;
        grid.removeAllViews();
        grid.setColumnCount(7);

        //For the headings
        TextView iterLabel = new TextView(context);
        iterLabel.setText("Iter");
        iterLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        iterLabel.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
        iterLabel.setTypeface(null, Typeface.BOLD);
        iterLabel.setPadding(8,8,8,8);
        GridLayout.Spec iterLabelRow = GridLayout.spec(0);
        GridLayout.Spec iterLabelColumn = GridLayout.spec(0);
        GridLayout.LayoutParams iterLabelParams = new GridLayout.LayoutParams(iterLabelRow, iterLabelColumn);
        grid.addView(iterLabel, iterLabelParams);

        // Headings are added out of column order, but each view's column comes from its own spec.
        // So the table reads iter, x, f(x), f'(x), x1, |x-x1|, f(x1) from left to right.
        TextView xLabel = new TextView(context);
        xLabel.setText("x");
        xLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        xLabel.setPadding(8,8,8,8);
        xLabel.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
        xLabel.setTypeface(null, Typeface.BOLD);
        GridLayout.Spec xLabelRow = GridLayout.spec(0);
        GridLayout.Spec xLabelColumn = GridLayout.spec(1);
        GridLayout.LayoutParams xLabelParams = new GridLayout.LayoutParams(xLabelRow, xLabelColumn);
        grid.addView(xLabel, xLabelParams);

        TextView x1Label = new TextView(context);
        x1Label.setText("x1");
        x1Label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        x1Label.setPadding(8,8,8,8);
        x1Label.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
        x1Label.setTypeface(null, Typeface.BOLD);
        GridLayout.Spec x1LabelRow = GridLayout.spec(0);
        GridLayout.Spec x1LabelColumn = GridLayout.spec(4);
        GridLayout.LayoutParams x1LabelParams = new GridLayout.LayoutParams(x1LabelRow, x1LabelColumn);
        grid.addView(x1Label, x1LabelParams);

        TextView x1xLabel = new TextView(context);
        x1xLabel.setText("|x-x1|");
        x1xLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        x1xLabel.setPadding(8,8,8,8);
        x1xLabel.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
        x1xLabel.setTypeface(null, Typeface.BOLD);
        GridLayout.Spec x1xLabelRow = GridLayout.spec(0);
        GridLayout.Spec x1xLabelColumn = GridLayout.spec(5);
        GridLayout.LayoutParams x1xLabelParams = new GridLayout.LayoutParams(x1xLabelRow, x1xLabelColumn);
        grid.addView(x1xLabel, x1xLabelParams);

        TextView fxLabel = new TextView(context);
        fxLabel.setText("f(x)");
        fxLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        fxLabel.setPadding(8,8,8,8);
        fxLabel.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
        fxLabel.setTypeface(null, Typeface.BOLD);
        GridLayout.Spec fxLabelRow = GridLayout.spec(0);
        GridLayout.Spec fxLabelColumn = GridLayout.spec(2);
        GridLayout.LayoutParams fxLabelParams = new GridLayout.LayoutParams(fxLabelRow, fxLabelColumn);
        grid.addView(fxLabel, fxLabelParams);

        TextView fxdLabel = new TextView(context);
        fxdLabel.setText("f'(x)");
        fxdLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        fxdLabel.setPadding(8,8,8,8);
        fxdLabel.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
        fxdLabel.setTypeface(null, Typeface.BOLD);
        GridLayout.Spec fxdLabelRow = GridLayout.spec(0);
        GridLayout.Spec fxdLabelColumn = GridLayout.spec(3);
        GridLayout.LayoutParams fxdLabelParams = new GridLayout.LayoutParams(fxdLabelRow, fxdLabelColumn);
        grid.addView(fxdLabel, fxdLabelParams);

        TextView fx1Label = new TextView(context);
        fx1Label.setText("f(x1)");
        fx1Label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        fx1Label.setPadding(8,8,8,8);
        fx1Label.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
        fx1Label.setTypeface(null, Typeface.BOLD);
        GridLayout.Spec fx1LabelRow = GridLayout.spec(0);
        GridLayout.Spec fx1LabelColumn = GridLayout.spec(6);
        GridLayout.LayoutParams fx1LabelParams = new GridLayout.LayoutParams(fx1LabelRow, fx1LabelColumn);
        grid.addView(fx1Label, fx1LabelParams);

        do  // executes till condition for convergence is reached.
        {

            // x is the point this step starts from; next still holds the previous step's result.
            x = next;
            iter++;
            TextView iterField = new TextView(context);
            iterField.setText(String.valueOf(iter));
            iterField.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            iterField.setPadding(10,10,10,10);
            GridLayout.Spec iterFieldRow = GridLayout.spec(iter);
            GridLayout.Spec iterFieldColumn = GridLayout.spec(0);
            GridLayout.LayoutParams iterFieldParams = new GridLayout.LayoutParams(iterFieldRow, iterFieldColumn);
            grid.addView(iterField, iterFieldParams);

            TextView xField = new TextView(context);
            xField.setText(String.valueOf(x));
            xField.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            xField.setPadding(10,10,10,10);
            GridLayout.Spec xFieldRow = GridLayout.spec(iter);
            GridLayout.Spec xFieldColumn = GridLayout.spec(1);
            GridLayout.LayoutParams xFieldParams = new GridLayout.LayoutParams(xFieldRow, xFieldColumn);
            grid.addView(xField, xFieldParams);

            TextView fxdField = new TextView(context);
            // f'(x) and f(x) are written before the derivative check, so a row that ends the
            // method still shows why the step was refused.
            fxdField.setText(String.valueOf(funcEval(derivativeFeed,x,variable)));
            fxdField.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            fxdField.setPadding(10,10,10,10);
            GridLayout.Spec fxdFieldRow = GridLayout.spec(iter);
            GridLayout.Spec fxdFieldColumn = GridLayout.spec(3);
            GridLayout.LayoutParams fxdFieldParams = new GridLayout.LayoutParams(fxdFieldRow, fxdFieldColumn);
            grid.addView(fxdField, fxdFieldParams);

            TextView fxField = new TextView(context);
            fxField.setText(String.valueOf(funcEval(function,x,variable)));
            fxField.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            fxField.setPadding(10,10,10,10);
            GridLayout.Spec fxFieldRow = GridLayout.spec(iter);
            GridLayout.Spec fxFieldColumn = GridLayout.spec(2);
            GridLayout.LayoutParams fxFieldParams = new GridLayout.LayoutParams(fxFieldRow, fxFieldColumn);
            grid.addView(fxField, fxFieldParams);


            // stop if the derivative is too close to zero to divide by
            if(Math.abs(funcEval(derivativeFeed, x, variable))>=0.00000001)
            {
                // next changes only in this branch, so the loop test always compares a fresh step
                // with x.
                next = x - (funcEval(function, x, variable)) / (funcEval(derivativeFeed, x, variable));

                TextView nextField = new TextView(context);
                nextField.setText(String.valueOf(next));
                nextField.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                nextField.setPadding(10,10,10,10);
                GridLayout.Spec nextFieldRow = GridLayout.spec(iter);
                GridLayout.Spec nextFieldColumn = GridLayout.spec(4);
                GridLayout.LayoutParams nextFieldParams = new GridLayout.LayoutParams(nextFieldRow, nextFieldColumn);
                grid.addView(nextField, nextFieldParams);

                TextView xdiffField = new TextView(context);
                // This cell shows the same |x - next| that the loop compares with accuracy.
                xdiffField.setText(String.valueOf((Math.abs(x - next))));
                xdiffField.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                xdiffField.setPadding(10,10,10,10);
                GridLayout.Spec xdiffFieldRow = GridLayout.spec(iter);
                GridLayout.Spec xdiffFieldColumn = GridLayout.spec(5);
                GridLayout.LayoutParams xdiffFieldParams = new GridLayout.LayoutParams(xdiffFieldRow, xdiffFieldColumn);
                grid.addView(xdiffField, xdiffFieldParams);

                TextView fx1Field = new TextView(context);
                fx1Field.setText(String.valueOf((funcEval(function, next, variable))));
                fx1Field.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                fx1Field.setPadding(10,10,10,10);
                GridLayout.Spec fx1FieldRow = GridLayout.spec(iter);
                GridLayout.Spec fx1FieldColumn = GridLayout.spec(6);
                GridLayout.LayoutParams fx1FieldParams = new GridLayout.LayoutParams(fx1FieldRow, fx1FieldColumn);
                grid.addView(fx1Field, fx1FieldParams);
            }else{
                // The row for this pass keeps only its first four cells. sol[0] stays at its
                // default 0.0 and the flag is 0.
                sol[1] = 0;
                return sol;
            }

        } while ((Math.abs(next - x)) >= accuracy && iter < maxSteps); //checks if next and current agree within the given accuracy
        // sol[0] gets the last estimate even when the flag comes out 0, so it matches the x1 cell
        // of the table's last row.
        sol[0] = next;
        // Convergence is judged on the residual at the final estimate, not on the last step size;
        // a NaN residual, as after a step to where f is undefined, counts as not converged.
        if (!(Math.abs(funcEval(function, next, variable)) < accuracy))
            sol[1] = 0;
        else sol[1] = 1;
        return sol;

    }

    /**
     * Builds an mXparser function named f whose body is the expression text and whose parameter is
     * var, then evaluates the call text f(argument). The number is turned into text by string
     * concatenation, so 1.5 gives f(1.5). Each call parses the expression again, so methods that
     * call it several times per step repeat the parse each time.
     */
    public static double funcEval(String function,double argument,String var){

        Function f = new Function("f",function, var);
        Expression e = new Expression("f("+argument+")", f);
        return e.calculate();
    }

}
