/*
 * Finds a root of a user-given function by Newton-Raphson, shows each step in a grid and plots the
 * function around the result. The button handler checks the fields in a fixed order and stops at
 * the first problem. It then evaluates the function and its derivative at the initial guess
 * through RootFinder.funcEval, and a NaN from either one is reported as bad input. Otherwise
 * RootFinder.NRaphsonGridPrint fills the grid and returns an array: index 0 is the root, and index
 * 1 equals 1 when the method converged. The handler saves function and var in fields, and
 * printGraph reads them back through data, so the graph always follows the most recent run.
 */
package com.lanvarix.numericalmethods;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;

import mehdi.sakout.fancybuttons.FancyButton;

public class NewtonRaphsonFragment extends Fragment {

    EditText funcText;
    EditText deriText;
    EditText maxSteps;
    EditText variableText;
    EditText accuracyText;
    EditText initialGuessText;
    String accuracy;
    String function;
    String var;
    String initialGuess;
    View calc;
    TextView solution;
    GridLayout grid;
    GraphView graph;
    LineGraphSeries<DataPoint> series;
    String deri;
    String maxIter;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_newton_raphson, container, false);
        funcText = (EditText) rootView.findViewById(R.id.funcNewton);
        deriText = (EditText) rootView.findViewById(R.id.deriNewton);
        variableText = (EditText) rootView.findViewById(R.id.newtonVar);
        accuracyText = (EditText) rootView.findViewById(R.id.accuracyNewton);
        initialGuessText = (EditText) rootView.findViewById(R.id.initNewton);
        calc = (FancyButton) rootView.findViewById(R.id.calcNewton);
        solution = (TextView) rootView.findViewById(R.id.solutionNewton);
        grid = (GridLayout) rootView.findViewById(R.id.gridNewtonSol);
        graph = (GraphView) rootView.findViewById(R.id.graphNewton);
        maxSteps = (EditText) rootView.findViewById(R.id.maxStepsNewton);


        calc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The function, variable and derivative are free text, so only a blank value is
                // rejected. The numeric fields use the sign-or-dot pattern instead.
                if (funcText.getText().toString() == null || funcText.getText().toString().trim().equals("")) {
                    Toast.makeText(getActivity(), "Input Field is Empty", Toast.LENGTH_SHORT).show();
                    YoYo.with(Techniques.Tada).duration(700).repeat(1).playOn(funcText);
                } else if (variableText.getText().toString() == null || variableText.getText().toString().trim().equals("")) {
                    Toast.makeText(getActivity(), "Input Field is Empty", Toast.LENGTH_SHORT).show();
                    YoYo.with(Techniques.Tada).duration(700).repeat(1).playOn(variableText);
                } else if (accuracyText.getText().toString() == null || accuracyText.getText().toString().trim().matches("[-+]?\\.?")) {
                    Toast.makeText(getActivity(), "Input Field is Empty", Toast.LENGTH_SHORT).show();
                    YoYo.with(Techniques.Tada).duration(700).repeat(1).playOn(accuracyText);
                } else if (deriText.getText().toString() == null || deriText.getText().toString().trim().equals("")) {
                    Toast.makeText(getActivity(), "Input Field is Empty", Toast.LENGTH_SHORT).show();
                    YoYo.with(Techniques.Tada).duration(700).repeat(1).playOn(deriText);
                } else if (Double.parseDouble(accuracyText.getText().toString()) == 0) {
                    Toast.makeText(getActivity(), "Accuracy can't be 0", Toast.LENGTH_SHORT).show();
                    YoYo.with(Techniques.Tada).duration(700).repeat(1).playOn(accuracyText);
                } else if (initialGuessText.getText().toString() == null || initialGuessText.getText().toString().trim().matches("[-+]?\\.?")) {
                    Toast.makeText(getActivity(), "Input Field is Empty", Toast.LENGTH_SHORT).show();
                    YoYo.with(Techniques.Tada).duration(700).repeat(1).playOn(initialGuessText);
                } else if (maxSteps.getText().toString() == null || maxSteps.getText().toString().trim().matches("[-+]?\\.?")) {
                    Toast.makeText(getActivity(), "Input Field is Empty", Toast.LENGTH_SHORT).show();
                    YoYo.with(Techniques.Tada).duration(700).repeat(1).playOn(maxSteps);
                } else if(Double.parseDouble(maxSteps.getText().toString())>100) {
                    Toast.makeText(getActivity(),"Max steps can't be greater than 100.",Toast.LENGTH_SHORT).show();
                    YoYo.with(Techniques.Tada).duration(700).repeat(1).playOn(maxSteps);
                }
                else {
                    function = funcText.getText().toString();
                    deri = deriText.getText().toString();
                    var = variableText.getText().toString();
                    accuracy = accuracyText.getText().toString();
                    initialGuess = initialGuessText.getText().toString();
                    maxIter = maxSteps.getText().toString();

                    // The old curve is removed before every run. It would otherwise stay on the
                    // graph under a new result or an error message.
                    graph.removeAllSeries();
                    // Both expressions are tried at the initial guess first, and a NaN from either
                    // one is taken as a bad expression or variable name. The Newton-Raphson steps
                    // run only when both give a number.
                    if (!Double.isNaN(RootFinder.funcEval(function, Double.parseDouble(initialGuess), var))&&!Double.isNaN(RootFinder.funcEval(deri, Double.parseDouble(initialGuess), var))) {
                        double[] root = RootFinder.NRaphsonGridPrint(getActivity(), grid, function, deri, var, Double.parseDouble(initialGuess), Double.parseDouble(accuracy),(int) Double.parseDouble(maxIter));
                        // Only a flag of exactly 1 counts as convergence. Any other value leads to
                        // the message that suggests a new initial guess.
                        if (root[1] == 1) {
                            grid.setVisibility(View.VISIBLE);
                            solution.setText("Root = " + Double.toString(root[0]));
                            solution.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimaryDark));
                            printGraph(root[0]);
                        } else {
                            // The graph is hidden, but the grid keeps the visibility it had
                            // before.
                            solution.setText("Sorry! Method didn't converge to a root. (Possibly caused due to division by 0.)\nTry a different initial guess.");
                            solution.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimaryDark));
                            graph.setVisibility(View.GONE);
                        }
                    } else {
                        solution.setText("Please check your input!");
                        solution.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimaryDark));
                        graph.setVisibility(View.GONE);
                        grid.setVisibility(View.GONE);
                    }
                }

            }

        });
        return rootView;
    }

    /**
     * Samples the function at 50 evenly spaced points starting at root - 5, with step h = 10 / 50
     * = 0.2. For root = 1, x runs from -4.0 to 5.8: the last point is a + 49h, so b itself is not
     * sampled.
     */
    public DataPoint[] data(double root, String function, String var) {
        double a = root - 5, b = root + 5;
        //The number of nodes present
        int n = 50;
        double h = (b - a) / n;
        DataPoint[] values = new DataPoint[n];
        //No. of steps
        for (int i = 0; i < n; i++) {
            DataPoint v = new DataPoint(i * h + a, RootFinder.funcEval(function, i * h + a, var));
            values[i] = v;
        }
        return values;
    }

    /**
     * Uses the function and var fields saved by the last successful button press. It replaces the
     * series field, then shows the graph with zoom and scrolling turned on for both axes.
     */
    public void printGraph(Double root) {
        series = new LineGraphSeries<DataPoint>(data(root, function, var));
        series.setThickness(3);
        series.setColor(ContextCompat.getColor(getActivity(), R.color.colorPrimaryDark));
        graph.addSeries(series);
        graph.setVisibility(View.VISIBLE);
        graph.getViewport().setScalable(true); // enables horizontal zooming and scrolling
        graph.getViewport().setScalableY(true); // enables vertical zooming and scrolling
    }
}
