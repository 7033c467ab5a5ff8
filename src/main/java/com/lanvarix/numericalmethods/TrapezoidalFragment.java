/*
 * Approximates a definite integral with the trapezoidal rule from a user-entered function,
 * variable name, interval count and limits, then plots the function and shows a worked formula.
 * The calculate handler checks each field in turn, copies the texts into fields and calls
 * Integrate.Trapezoid, reading its result as a value in r[0] and a success flag in r[1]. On
 * success, printGraph samples the function through data, which reads the stored function and var
 * fields, and printSolution renders the steps in a MathView. On failure, the graph and worked
 * solution are hidden.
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

public class TrapezoidalFragment extends Fragment {
    EditText funcText;
    EditText intervalText;
    EditText initialText;
    EditText finalText;
    EditText variableText;
    View calc;
    TextView solution,text1;
    /**
     * Kept as fields because printGraph and data read them after the click handler stores them,
     * instead of taking them as arguments.
     */
    String function,var;
    String interval;
    String initialLimit,finalLimit;
    GraphView graph;
    MathView sol;
    LineGraphSeries<DataPoint> series;



    public TrapezoidalFragment() {

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View rootView = inflater.inflate(R.layout.fragment_trapezoidal, container, false);

        funcText=(EditText)rootView.findViewById(R.id.funcTrap);
        variableText=(EditText)rootView.findViewById(R.id.trapVar);
        intervalText=(EditText)rootView.findViewById(R.id.intervalTrap);
        initialText=(EditText)rootView.findViewById(R.id.initTrap);
        finalText=(EditText)rootView.findViewById(R.id.finalTrap);
        calc=(FancyButton)rootView.findViewById(R.id.calcTrap);
        solution=(TextView)rootView.findViewById(R.id.solTrap);
        graph=(GraphView)rootView.findViewById(R.id.graph_trap);
        sol=(MathView)rootView.findViewById(R.id.mathView_sol_trap);
        text1=(TextView)rootView.findViewById(R.id.dummySolutionText);

        calc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Fields are checked top to bottom: function, variable, interval count, lower
                // limit, upper limit. The first problem gets a toast and a shake on that field and
                // stops the rest. The function and variable only need to be non-blank, while the
                // numeric fields also reject a lone sign or decimal point.
                if(funcText.getText().toString()!=null && !funcText.getText().toString().trim().equals("")) {
                    if(variableText.getText().toString()!=null && !variableText.getText().toString().trim().equals("")) {
                        if(intervalText.getText().toString()!=null && !intervalText.getText().toString().trim().matches("[-+]?\\.?")) {
                            // A count that parses to zero is refused here; once the limits pass,
                            // the count is truncated to an int for Integrate.Trapezoid.
                            if(Double.parseDouble(intervalText.getText().toString())==0){
                                Toast.makeText(getActivity(), "No. of intervals can't be 0", Toast.LENGTH_SHORT).show();
                                YoYo.with(Techniques.Tada).duration(700).repeat(1).playOn(intervalText);
                            }
                            else{
                                if(initialText.getText().toString()!=null && !initialText.getText().toString().trim().matches("[-+]?\\.?")) {
                                    if(finalText.getText().toString()!=null && !finalText.getText().toString().trim().matches("[-+]?\\.?")) {
                                        // Equal limits are refused as well as reversed ones, so
                                        // the range passed on always has positive width.
                                        if (Double.parseDouble(finalText.getText().toString())<= Double.parseDouble(initialText.getText().toString())){
                                            Toast.makeText(getActivity(), "Initial Limit should be less than Final Limit",Toast.LENGTH_SHORT).show();
                                            YoYo.with(Techniques.Tada).duration(700).repeat(1).playOn(finalText);
                                        }
                                        else {
                                            function = funcText.getText().toString();
                                            var=variableText.getText().toString();
                                            interval = intervalText.getText().toString();
                                            initialLimit = initialText.getText().toString();
                                            finalLimit = finalText.getText().toString();

                                            // Clears the previous plot so a new calculation does
                                            // not draw over an old series.
                                            graph.removeAllSeries();

                                            // The interval text is parsed as a double, like the
                                            // zero check above, so "2.5" keeps its whole part.
                                            double[] r = Integrate.Trapezoid(function,(int) Double.parseDouble(interval), Double.parseDouble(initialLimit), Double.parseDouble(finalLimit),var);
                                            // Only a flag of exactly 1 counts as success; any
                                            // other value shows the error text and hides the
                                            // graph, the solution heading and the MathView.
                                            if(r[1]==1){
                                                solution.setText("Integral= "+ Double.toString(r[0]));
                                                solution.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimaryDark));
                                                text1.setVisibility(View.VISIBLE);
                                                printGraph();
                                                printSolution(initialLimit,finalLimit,function,interval,var,sol,Double.toString(r[0]));

                                            }
                                            else {
                                                solution.setText("Please check your input!");
                                                graph.setVisibility(View.INVISIBLE);
                                                text1.setVisibility(View.GONE);
                                                sol.setVisibility(View.GONE);
                                            }
                                        }
                                    }
                                    else{
                                        Toast.makeText(getActivity(), "Input Field is Empty", Toast.LENGTH_SHORT).show();
                                        YoYo.with(Techniques.Tada).duration(700).repeat(1).playOn(finalText);
                                    }
                                }
                                else{
                                    Toast.makeText(getActivity(), "Input Field is Empty", Toast.LENGTH_SHORT).show();
                                    YoYo.with(Techniques.Tada).duration(700).repeat(1).playOn(initialText);
                                }
                            }
                        }
                        else {
                            Toast.makeText(getActivity(), "Input Field is Empty", Toast.LENGTH_SHORT).show();
                            YoYo.with(Techniques.Tada).duration(700).repeat(1).playOn(intervalText);
                        }
                    }
                    else {
                        Toast.makeText(getActivity(), "Input Field is Empty", Toast.LENGTH_SHORT).show();
                        YoYo.with(Techniques.Tada).duration(700).repeat(1).playOn(variableText);
                    }
                }
                else {
                    Toast.makeText(getActivity(), "Input Field is Empty", Toast.LENGTH_SHORT).show();
                    YoYo.with(Techniques.Tada).duration(700).repeat(1).playOn(funcText);
                }
            }
        });

        return rootView;
    }

    /**
     * Samples the stored function at 50 evenly spaced points starting at a with step (b - a) / 50,
     * so the last point is a + 49h and b itself is not plotted. For a = 0 and b = 1, h is 0.02 and
     * x runs from 0 to 0.98. function and var must already be set by the click handler.
     */
    public DataPoint[] data(double a, double b) {

        int n = 50;
        double h;
        h = (b - a) / n;
        DataPoint[] values = new DataPoint[n]; //points of the function to plot
        for (int i = 0; i < n; i++) {
            DataPoint v = new DataPoint(i * h + a, Integrate.funcEval(function,i * h + a,var));
            values[i] = v;
        }
        return values;
    }

    /**
     * Builds one text of LaTeX blocks in $$ delimiters: the rule, the given a, b and n, the h
     * fraction, and the final approximation. The h line shows b - a and n as parsed doubles, so a
     * = "0", b = "1", n = "4" displays \frac{1.0}{4.0}; h itself is not computed here.
     */
    public void printSolution( String a, String b, String function, String n,String var, MathView view, String integral) {

        view.setVisibility(View.VISIBLE);

        String text = "Formula used: $$\\int_{a}^{b}f("+var+")d"+var+" \\approx \\frac{h}{2}\\left[f("+var+"_0)+2f("+var+"_1)+2f("+var+"_2)+.....+f("+var+"_n)\\right]$$";
        text +=  "\nWe have,$$a=" + a + "$$ $$b=" + b + "$$ ";
        text += "$$n=" + n + "$$";
        text += "Therefore, $$h=\\frac{b-a}{n}=\\frac{" + b + "-" + a + "}{" + n + "}=\\frac{" + String.valueOf(Double.parseDouble(b) - Double.parseDouble(a)) + "}{" + String.valueOf(Double.parseDouble(n)) + "}$$";
        text+= "Using these in the given formula we get, $$\\int_{" + a + "}^{" + b + "}(" + function + ")d" + var + "\\approx" + integral + "$$";

        // Turns on automatic line breaking in each MathJax output mode so long formulas wrap
        // inside the view.
        view.config("MathJax.Hub.Config({\n" +
                "  CommonHTML: { linebreaks: { automatic: true } },\n" +
                "  \"HTML-CSS\": { linebreaks: { automatic: true } },\n" +
                "         SVG: { linebreaks: { automatic: true } }\n" +
                "});");


        view.setText(text);


    }
    /**
     * Plots the sampled points with a filled area under the line and fixes the x range to the
     * entered limits. The limit strings are parsed again here rather than passed in, so this must
     * run after the click handler stores them.
     */
    public void printGraph(){
        series = new LineGraphSeries<>(data(Double.parseDouble(initialLimit), Double.parseDouble(finalLimit)));
        series.setThickness(3);
        series.setColor(ContextCompat.getColor(getActivity(), R.color.colorPrimaryDark));
        series.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.primary_light));
        series.setDrawBackground(true);
        graph.addSeries(series);
        graph.setVisibility(View.VISIBLE);
        graph.getViewport().setScalable(true);
        graph.getViewport().setScalableY(true); // activate horizontal and vertical zooming and scrolling
        graph.getViewport().setXAxisBoundsManual(true);
        graph.getViewport().setMaxX(Double.parseDouble(finalLimit));
        graph.getViewport().setMinX(Double.parseDouble(initialLimit));
    }
}
