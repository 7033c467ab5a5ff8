/*
 * Android screen that reads a function, its variable, an interval count and two limits, checks
 * them, and on success computes a Simpson's 3/8 integral through Integrate.Simpson2. It shows the
 * result in three ways: as a number, as a plotted curve, and as a MathJax worked solution. The
 * click handler first copies the field texts into the String fields; printGraph and data then read
 * those fields, so they must be assigned before either runs. A failed check shows a toast and
 * shakes the offending field, and a NaN result hides the graph and the solution.
 */
package com.lanvarix.numericalmethods;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;

import io.github.kexanie.library.MathView;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * Holds the views found in onCreateView and the last accepted inputs. The click handler writes
 * those inputs and the drawing methods read them.
 */
public class Simpsons38Fragment extends Fragment {
    View calc;
    EditText funcText;
    EditText variableText;
    EditText intervalText;
    EditText initialText;
    EditText finalText;
    GraphView graph;
    TextView solution;
    TextView text1;
    MathView sol;


    /**
     * Replaced on each successful calculation; the previous curve is cleared from the graph first,
     * so only one series is shown.
     */
    LineGraphSeries<DataPoint> series;
    /**
     * Assigned only after every check passes. data() reads function and var directly, not through
     * its parameters.
     */
    String function;
    String initialLimit;
    String finalLimit;
    String interval;
    String var;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View rootView = inflater.inflate(R.layout.fragment_simpsons38, container, false);
        funcText=(EditText)(rootView.findViewById(R.id.funcSim2));
        variableText=(EditText)(rootView.findViewById(R.id.sim2Var));
        intervalText=(EditText)(rootView.findViewById(R.id.intervalSim2));
        initialText=(EditText)(rootView.findViewById(R.id.initSim2));
        finalText=(EditText)(rootView.findViewById(R.id.finalSim2));
        calc=(FancyButton)(rootView.findViewById(R.id.calcSim2));
        solution=(TextView)(rootView.findViewById(R.id.solSim2));
        graph=(GraphView)(rootView.findViewById(R.id.graph_sim2));
        sol=(MathView) rootView.findViewById(R.id.mathView_sol_sim2);
        text1=(TextView)(rootView.findViewById(R.id.dummySolutionTextSim2));

        // The checks nest in a fixed order: function, variable, interval count, zero count,
        // initial limit, final limit, limit order, then multiple of 3. Only the first check that
        // fails stops the calculation and reports.
        calc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getText().toString() is checked for null before being trimmed, and blank or
                // whitespace-only input, or a lone sign or point, counts as empty. Each field is
                // checked in order, and only the first empty one is flagged and shaken.
                if(funcText.getText().toString()!=null && !funcText.getText().toString().trim().equals("")) {
                    if (variableText.getText().toString() != null && !variableText.getText().toString().trim().equals("")) {
                        if (intervalText.getText().toString() != null && !intervalText.getText().toString().trim().matches("[-+]?\\.?")) {
                            // Double.parseDouble ignores surrounding whitespace, so "0", " 0.0 "
                            // and "-0" are all refused here before the limits are looked at.
                            if(Double.parseDouble(intervalText.getText().toString())==0){
                                Toast.makeText(getActivity(),"No. of intervals can't be 0",Toast.LENGTH_SHORT).show();
                                YoYo.with(Techniques.Tada)
                                        .duration(700)
                                        .repeat(1)
                                        .playOn(intervalText);
                            }else{
                                if (initialText.getText().toString() != null && !initialText.getText().toString().trim().matches("[-+]?\\.?")) {
                                    if (finalText.getText().toString() != null && !finalText.getText().toString().trim().matches("[-+]?\\.?")) {
                                        // Equal limits are refused too; for example, initial 2 and
                                        // final 2 give 2 <= 2 and show this toast.
                                        if(Double.parseDouble(finalText.getText().toString())<=Double.parseDouble(initialText.getText().toString())){
                                            Toast.makeText(getActivity(),"Initial Limit should be less than Final Limit",Toast.LENGTH_SHORT).show();
                                            YoYo.with(Techniques.Tada)
                                                    .duration(700)
                                                    .repeat(1)
                                                    .playOn(finalText);
                                        }else{
                                            // Simpson's 3/8 rule groups the subintervals in
                                            // threes, so the count must be a multiple of 3, as
                                            // with 9 intervals forming three panels.
                                            if(Double.parseDouble(intervalText.getText().toString())%3!=0){
                                                Toast.makeText(getActivity(),"No. of intervals should be a MULTIPLE of 3!",Toast.LENGTH_SHORT).show();
                                                YoYo.with(Techniques.Tada)
                                                        .duration(700)
                                                        .repeat(1)
                                                        .playOn(intervalText);
                                            }else {
                                                // The raw, untrimmed texts are stored. printSolution
                                                // echoes them exactly as typed.
                                                function = funcText.getText().toString();
                                                var = variableText.getText().toString();
                                                interval=intervalText.getText().toString();
                                                initialLimit=initialText.getText().toString();
                                                finalLimit=finalText.getText().toString();
                                                // Clears the curve drawn by the previous calculation
                                                // before a new one may be added.
                                                graph.removeAllSeries();
                                                // The count text is truncated to an int. "9" and
                                                // "9.0" both become 9, and both have already passed
                                                // the multiple-of-3 check as doubles.
                                                double integral= Integrate.Simpson2(function, (int) Double.parseDouble(interval), Double.parseDouble(initialLimit), Double.parseDouble(finalLimit), var);
                                                // Only NaN counts as failure here; any other double
                                                // returned by Simpson2, including an infinite one,
                                                // is displayed.
                                                if(!Double.isNaN(integral)) {
                                                    solution.setText("Integral= " + Double.toString(integral));
                                                    solution.setTextColor(ContextCompat.getColor(getActivity(),R.color.colorPrimaryDark));
                                                    text1.setVisibility(View.VISIBLE);
                                                    // Must follow the field assignments above, because
                                                    // printGraph parses initialLimit and finalLimit from
                                                    // those fields.
                                                    printGraph();
                                                    printSolution(initialLimit, finalLimit, function, interval, var, sol, Double.toString(integral));
                                                }else{
                                                    solution.setText("Please check your input!");
                                                    // INVISIBLE keeps the graph's space in the layout,
                                                    // while GONE removes the caption and the worked
                                                    // solution entirely.
                                                    graph.setVisibility(View.INVISIBLE);
                                                    text1.setVisibility(View.GONE);
                                                    sol.setVisibility(View.GONE);
                                                }
                                            }
                                        }
                                    } else {
                                        Toast.makeText(getActivity(), "Input Field is Empty", Toast.LENGTH_SHORT).show();
                                        YoYo.with(Techniques.Tada)
                                                .duration(700)
                                                .repeat(1)
                                                .playOn(finalText);
                                    }
                                } else {
                                    Toast.makeText(getActivity(), "Input Field is Empty", Toast.LENGTH_SHORT).show();
                                    YoYo.with(Techniques.Tada)
                                            .duration(700)
                                            .repeat(1)
                                            .playOn(initialText);
                                }
                            }
                        } else {
                            Toast.makeText(getActivity(), "Input Field is Empty", Toast.LENGTH_SHORT).show();
                            YoYo.with(Techniques.Tada)
                                    .duration(700)
                                    .repeat(1)
                                    .playOn(intervalText);
                        }
                    } else {
                        Toast.makeText(getActivity(), "Input Field is Empty", Toast.LENGTH_SHORT).show();
                        YoYo.with(Techniques.Tada)
                                .duration(700)
                                .repeat(1)
                                .playOn(variableText);
                    }
                } else {
                    Toast.makeText(getActivity(), "Input Field is Empty", Toast.LENGTH_SHORT).show();
                    YoYo.with(Techniques.Tada)
                            .duration(700)
                            .repeat(1)
                            .playOn(funcText);
                }
            }
        });



        return rootView;
    }


    /**
     * Samples the stored function at 50 evenly spaced x values starting at lowerLimit. Because i
     * stops at 49, the last point is upperLimit minus one step. For example, limits 0 and 10 give
     * h = 0.2 and x = 0, 0.2, …, 9.8.
     */
    public DataPoint[] data(double lowerLimit, double upperLimit){
        int n=50;
        double h=(upperLimit-lowerLimit)/n;
        DataPoint[] values = new DataPoint[n];
        for (int i=0; i<n; i++){
            // Evaluates the fields function and var, not the parameters, so the plot always shows
            // the last accepted input.
            DataPoint v = new DataPoint(i*h+lowerLimit, Integrate.funcEval(function,i*h+lowerLimit,var));
            values[i]=v;
        }
        return values;
    }



    /**
     * Builds one LaTeX string made of $$ display blocks for the MathView: the general formula, the
     * given a, b and n, the fraction for h, and the final result. Backslashes are doubled because
     * they pass through Java string literals.
     */
    public void printSolution(String lowerLimit,String upperLimit,String function,String n,String var,MathView view,String integral){
        view.setVisibility(View.VISIBLE);
        String text="Formula used: $$\\int_{a}^{b}f(" + var + ")d" + var + " \\approx \\frac{3h}{8}\\left[f(" + var + "_0)+3f(" + var + "_1)+3f(" + var + "_2)+2f(" + var + "_3)+3f(" + var + "_4)+3f(" + var + "_5)+2f(" + var + "_6).....+f(" + var + "_n)\\right]$$";
        text += "\nWe have,$$a=" + lowerLimit + "$$ $$b=" + upperLimit + "$$ ";
        text += "$$n=" + n + "$$";
        // The numerator is computed as b − a, and n is re-parsed, so an integer count prints with
        // a decimal. For example, a=0, b=3, n=9 shows \frac{3.0}{9.0}; the fraction is left
        // undivided.
        text += "Therefore, $$h=\\frac{b-a}{n}=\\frac{" + upperLimit + "-" + lowerLimit + "}{" + n + "}=\\frac{" + String.valueOf(Double.parseDouble(upperLimit) - Double.parseDouble(lowerLimit)) + "}{" + String.valueOf(Double.parseDouble(n)) + "}$$";
        text += "Using these in the given formula we get, $$\\int_{" + lowerLimit + "}^{" + upperLimit + "}(" + function + ")d" + var + "\\approx" + integral + "$$";
        // Turns on automatic line breaking for each MathJax output mode so long expressions wrap
        // inside the view. It is set before setText so the new text is typeset with it.
        view.config("MathJax.Hub.Config({\n" +
                "  CommonHTML: { linebreaks: { automatic: true } },\n" +
                "  \"HTML-CSS\": { linebreaks: { automatic: true } },\n" +
                "         SVG: { linebreaks: { automatic: true } }\n" +
                "});");
        view.setText(text);
    }

    public void printGraph(){
        // The sampled points come from data() over the stored limits, and they are parsed again
        // from the strings kept by the click handler.
        series=new LineGraphSeries<>(data(Double.parseDouble(initialLimit),Double.parseDouble(finalLimit)));
        series.setThickness(3);
        series.setColor(ContextCompat.getColor(getActivity(),R.color.colorPrimaryDark));
        series.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.primary_light));
        series.setDrawBackground(true);
        graph.addSeries(series);
        graph.setVisibility(View.VISIBLE);
        graph.getViewport().setScalable(true);
        graph.getViewport().setScalableY(true);
        // Manual X bounds pin the viewport to exactly the integration interval. The Y range and
        // zoom are left to the user, since scaling is enabled above.
        graph.getViewport().setXAxisBoundsManual(true);
        graph.getViewport().setMaxX(Double.parseDouble(finalLimit));
        graph.getViewport().setMinX(Double.parseDouble(initialLimit));

    }

}
