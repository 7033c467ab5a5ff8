/*
 * Finds a root of a typed function by bisection between two typed guesses. The calculate button
 * checks the fields in order, stops at the first bad one and shakes it. It then evaluates the
 * function at guess A through RootFinder.funcEval and shows an error on NaN. Next it requires the
 * function values at the two guesses to differ in sign. Passing inputs go to
 * RootFinder.bisectionGridPrint, which fills the step grid and returns the root. The inputs are
 * kept in fields so printGraph can plot the function over the guess interval afterwards.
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

public class BisectionFragment extends Fragment {

    EditText funcText,variableText,initialGuessAText,initialGuessBText,accuracyText;
    /**
     * These hold the text of the last inputs that reached the calculation, and printGraph and data
     * read them, so they must be set before printGraph runs.
     */
    String function,var,initialGuessA,initialGuessB,accuracy;
    View calc;
    GraphView graph;
    GridLayout grid;
    LineGraphSeries<DataPoint> series;
    TextView solution;
    public BisectionFragment(){}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_bisection, container, false);


        funcText=(EditText) rootView.findViewById(R.id.funcBisect);
        variableText=(EditText) rootView.findViewById(R.id.bisectVar);
        accuracyText=(EditText) rootView.findViewById(R.id.accuracyBisect);
        initialGuessAText=(EditText) rootView.findViewById(R.id.init_aBisect);
        initialGuessBText=(EditText) rootView.findViewById(R.id.init_bBisect);
        calc=(FancyButton) rootView.findViewById(R.id.calcBisect);

        solution=(TextView) rootView.findViewById(R.id.solutionBisect);

        grid=(GridLayout) rootView.findViewById(R.id.gridBisectSol);
        graph=(GraphView) rootView.findViewById(R.id.graphBisect);

        calc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The function and variable only need to be non-blank, while the numeric fields
                // below use the unparsable-number pattern.
                if (funcText.getText().toString() == null || funcText.getText().toString().trim().equals("")) {
                    Toast.makeText(getActivity(), "Input Field is Empty", Toast.LENGTH_SHORT).show();
                    YoYo.with(Techniques.Tada)
                            .duration(700)
                            .repeat(1)
                            .playOn(funcText);
                }
                else if (variableText.getText().toString() == null || variableText.getText().toString().trim().equals("")) {
                    Toast.makeText(getActivity(), "Input Field is Empty", Toast.LENGTH_SHORT).show();
                    YoYo.with(Techniques.Tada)
                            .duration(700)
                            .repeat(1)
                            .playOn(variableText);
                }
                else if(accuracyText.getText().toString()==null || accuracyText.getText().toString().trim().matches("[-+]?\\.?")){
                    Toast.makeText(getActivity(),"Input Field is Empty",Toast.LENGTH_SHORT).show();
                    YoYo.with(Techniques.Tada)
                            .duration(700)
                            .repeat(1)
                            .playOn(accuracyText);
                }
                else if(Double.parseDouble(accuracyText.getText().toString())==0){
                    Toast.makeText(getActivity(),"Accuracy can't be 0",Toast.LENGTH_SHORT).show();
                    YoYo.with(Techniques.Tada)
                            .duration(700)
                            .repeat(1)
                            .playOn(accuracyText);
                }
                else if(initialGuessAText.getText().toString()==null || initialGuessAText.getText().toString().trim().matches("[-+]?\\.?")){
                    Toast.makeText(getActivity(),"Input Field is Empty",Toast.LENGTH_SHORT).show();
                    YoYo.with(Techniques.Tada)
                            .duration(700)
                            .repeat(1)
                            .playOn(initialGuessAText);
                }
                else if(initialGuessBText.getText().toString()==null || initialGuessBText.getText().toString().trim().matches("[-+]?\\.?")){
                    Toast.makeText(getActivity(),"Input Field is Empty",Toast.LENGTH_SHORT).show();
                    YoYo.with(Techniques.Tada)
                            .duration(700)
                            .repeat(1)
                            .playOn(initialGuessBText);
                }

                else {
                    function=funcText.getText().toString();
                    var=variableText.getText().toString();
                    accuracy=accuracyText.getText().toString();
                    initialGuessA=initialGuessAText.getText().toString();
                    initialGuessB=initialGuessBText.getText().toString();

                    // Old series are cleared first so that each calculation shows only its own
                    // curve and a failed one leaves no stale plot.
                    graph.removeAllSeries();
                    // A NaN value at guess A is treated as input the evaluator could not handle,
                    // so both the graph and the grid are hidden.
                    if(Double.isNaN(RootFinder.funcEval(function, Double.parseDouble(initialGuessA), var))){
                        solution.setText("Please check your input!");
                        solution.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimaryDark));
                        graph.setVisibility(View.GONE);
                        grid.setVisibility(View.GONE);
                    }
                    else {
                        // A product of zero or more means the values share a sign or one guess is
                        // exactly a root, and either case is rejected. For f(x) = x*x - 2, guesses
                        // 1 and 2 give -1 * 2 = -2, which passes, while guesses 2 and 3 give 2 * 7
                        // = 14, which is rejected.
                        if (RootFinder.funcEval(function, Double.parseDouble(initialGuessA), var) * RootFinder.funcEval(function, Double.parseDouble(initialGuessB), var) >= 0) {
                            Toast.makeText(getActivity(), "The given guesses either don't bracket the root or contain more than 1 root.", Toast.LENGTH_SHORT).show();
                            YoYo.with(Techniques.Tada)
                                    .duration(700)
                                    .repeat(1)
                                    .playOn(initialGuessAText);
                            YoYo.with(Techniques.Tada)
                                    .duration(700)
                                    .repeat(1)
                                    .playOn(initialGuessBText);
                            solution.setText("Please enter a different set of guesses!");
                            solution.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimaryDark));
                            graph.setVisibility(View.GONE);
                            grid.setVisibility(View.GONE);
                        } else {
                            // The grid is made visible before bisectionGridPrint fills it.
                            grid.setVisibility(View.VISIBLE);
                            // Both guesses go in as typed; the halving keeps the sign change
                            // between them in either order.
                            double root = RootFinder.bisectionGridPrint(getActivity(), grid, function, var, Double.parseDouble(initialGuessA), Double.parseDouble(initialGuessB), Double.parseDouble(accuracy));
                            String sol = "Root = " + Double.toString(root);
                            solution.setText(sol);
                            solution.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimaryDark));
                            printGraph();
                        }
                    }
                }
            }
        });


        return rootView;
    }

    /**
     * Orders the guesses so that a is the smaller one and the step h is never negative, which
     * makes the points run left to right whichever guess was typed first.
     */
    public DataPoint[] data(double guessA, double guessB, String function, String var) {
        double a,b;
        if(guessA<=guessB){
            a=guessA;
            b=guessB;
        }
        else{
            a=guessB;
            b=guessA;
        }
        // Fifty samples start at a with step (b - a) / 50, so the last x is a + 49h and b itself
        // is not plotted. With a = 1 and b = 2, h = 0.02 and x runs from 1.00 to 1.98.
        int n = 50;
        double h = (b-a)/n;
        DataPoint[] values = new DataPoint[n];     //creates an array of points to input in the graph
        for (int i=0; i<n; i++) {
            double x = a+i*h;
            double y = RootFinder.funcEval(function, x, var);
            DataPoint v = new DataPoint(x, y);
            values[i] = v;
        }
        return values;
    }

    /**
     * Uses the stored input fields rather than reading the text boxes again, so it plots the same
     * interval that the bisection used. Making both axes scalable lets the user zoom the plot
     * horizontally and vertically.
     */
    public void printGraph(){

        series = new LineGraphSeries<DataPoint>(data(Double.parseDouble(initialGuessA),Double.parseDouble(initialGuessB),function, var));
        series.setThickness(3);
        series.setColor(ContextCompat.getColor(getActivity(), R.color.colorPrimaryDark));

        graph.addSeries(series);
        graph.setVisibility(View.VISIBLE);

        graph.getViewport().setScalable(true);
        graph.getViewport().setScalableY(true);
    }
}
