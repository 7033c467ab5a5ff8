/*
 * Checks a function, its variable, an interval count and two integration limits each time
 * calculate is tapped, then asks Integrate.Simpson1 for the integral. When the result is a number,
 * it shows the value, plots the function across the limits, and writes a worked solution into a
 * MathView as MathJax-formatted LaTeX using the 1/3-rule formula. The click handler stores the
 * accepted strings in fields. printGraph and data read the function, var and limits from those
 * fields, so they depend on the handler having run first.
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

public class Simpsons13Fragment extends Fragment {

   /**
    * text1 is a label that is shown with a successful result and hidden again, together with the
    * MathView sol, when the input fails.
    */
   TextView solution,text1;
   EditText funcText,variableText,intervalText,initialText,finalText;
   /**
    * These strings are copied from the boxes only after every check passes; printGraph and data
    * read them rather than the boxes.
    */
   String function,var,interval,initialLimit,finalLimit;
   View calc;
   GraphView graph;
   LineGraphSeries<DataPoint> series;
   MathView sol;

   public Simpsons13Fragment() {
      // Required empty public constructor
   }


   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      
      // Inflate the layout for this fragment
      final View rootView = inflater.inflate(R.layout.fragment_simpsons13, container, false);

      //Initialising the views
      funcText=rootView.findViewById(R.id.funcSim1);
      variableText=rootView.findViewById(R.id.sim1Var);
      intervalText=rootView.findViewById(R.id.intervalSim1);
      initialText=rootView.findViewById(R.id.initSim1);
      finalText=rootView.findViewById(R.id.finalSim1);
      calc=(FancyButton) rootView.findViewById(R.id.calcSim1);
      solution=rootView.findViewById(R.id.solSim1);
      graph=rootView.findViewById(R.id.graph_sim1);
      sol=(MathView) rootView.findViewById(R.id.mathView_sol_sim1);
      text1=rootView.findViewById(R.id.dummySolutionTextSim1);

      //Setting onclick listener of the calculate button
      calc.setOnClickListener(new View.OnClickListener() {
         // This is the same first-failure else-if chain: each numeric box is first tested against
         // the empty/sign/point pattern, so the parseDouble comparisons after it can read the
         // text.
         public void onClick(View v) {

            if (funcText.getText().toString()==null ||funcText.getText().toString().trim().equals("")  ) {
               Toast.makeText(getActivity(),"Input Field is Empty",Toast.LENGTH_SHORT).show();
               YoYo.with(Techniques.Tada)
                       .duration(700)
                       .repeat(1)
                       .playOn(funcText);
            }
            else if (variableText.getText().toString()==null ||variableText.getText().toString().trim().equals("")){
               Toast.makeText(getActivity(),"Input Field is Empty",Toast.LENGTH_SHORT).show();
               YoYo.with(Techniques.Tada)
                       .duration(700)
                       .repeat(1)
                       .playOn(variableText);
            }
            else if (intervalText.getText().toString()==null ||intervalText.getText().toString().trim().matches("[-+]?\\.?")){
               Toast.makeText(getActivity(),"Input Field is Empty",Toast.LENGTH_SHORT).show();
               YoYo.with(Techniques.Tada)
                       .duration(700)
                       .repeat(1)
                       .playOn(intervalText);
            }
            else if (Double.parseDouble(intervalText.getText().toString())==0) {
               Toast.makeText(getActivity(),"No. of intervals can't be 0",Toast.LENGTH_SHORT).show();
               YoYo.with(Techniques.Tada)
                       .duration(700)
                       .repeat(1)
                       .playOn(intervalText);
            }
            else if (initialText.getText().toString()==null ||initialText.getText().toString().trim().matches("[-+]?\\.?")){
               Toast.makeText(getActivity(),"Input Field is Empty",Toast.LENGTH_SHORT).show();
               YoYo.with(Techniques.Tada)
                       .duration(700)
                       .repeat(1)
                       .playOn(initialText);
            }
            else if (finalText.getText().toString()==null ||finalText.getText().toString().trim().matches("[-+]?\\.?")){
               Toast.makeText(getActivity(),"Input Field is Empty",Toast.LENGTH_SHORT).show();
               YoYo.with(Techniques.Tada)
                       .duration(700)
                       .repeat(1)
                       .playOn(finalText);
            }
            else if (Double.parseDouble(finalText.getText().toString())<=Double.parseDouble(initialText.getText().toString())) {
               Toast.makeText(getActivity(),"Initial Limit should be less than Final Limit",Toast.LENGTH_SHORT).show();
               YoYo.with(Techniques.Tada)
                       .duration(700)
                       .repeat(1)
                       .playOn(finalText);
            }
            else if (Double.parseDouble(intervalText.getText().toString())%2!=0) {
               Toast.makeText(getActivity(),"No. of intervals should be EVEN!",Toast.LENGTH_SHORT).show();
               YoYo.with(Techniques.Tada)
                       .duration(700)
                       .repeat(1)
                       .playOn(intervalText);
            }
            else {
               //Proceed only if all the fields are filled with values.
               //Getting values from the text fields
               function=funcText.getText().toString();
               var=variableText.getText().toString();
               interval=intervalText.getText().toString();
               initialLimit=initialText.getText().toString();
               finalLimit=finalText.getText().toString();
               //Remove any existing plot from the Graph Display
               graph.removeAllSeries();

               // The interval count goes through parseDouble and then an int cast, so text like
               // 6.0 becomes 6.
               double integral=Integrate.Simpson1(function,(int) Double.parseDouble(interval),Double.parseDouble(initialLimit),Double.parseDouble(finalLimit),var);
               // A NaN integral is the only failure signal used here. The input is reported as bad,
               // and the graph and the worked solution from an earlier run are hidden.
               if (!Double.isNaN(integral)) {
                  solution.setText("Integral= "+Double.toString(integral));
                  solution.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimaryDark));
                  text1.setVisibility(View.VISIBLE);
                  printGraph();
                  printSolution(initialLimit,finalLimit,function,interval,var,sol,Double.toString(integral));
               } else {
                  solution.setText("Please check your input!");
                  graph.setVisibility(View.INVISIBLE);
                  text1.setVisibility(View.GONE);
                  sol.setVisibility(View.GONE);
               }

            }
         }
      });
      return rootView;
   }
   /**
    * For a=0 and b=10 the step is 0.2 and the points run from 0.0 to 9.8, one step short of b
    * because i stops at 49; function and var come from the fields, not from parameters.
    */
   public DataPoint[] data(double a, double b) {
       /*
        Parameters:-
            a= the lower limit
            b= the upper limit
         */
      //The interval is divided into 50 parts irrespective of the interval specified by the user
      int n=50;
      //Storing width
      double h=(b-a)/n;
      //Instantiating the dataPoint objects
      DataPoint[] values = new DataPoint[n];
      for (int i=0;i<n;i++) {
         DataPoint v = new DataPoint(i*h+a, Integrate.funcEval( function,i*h+a,var));
         values[i] = v;
      }
      return values;
   }


   /**
    * Builds a single string of text and $$-delimited LaTeX: the rule with the variable name
    * spliced in, then the limits, n and the function exactly as typed, then h as a fraction whose
    * parts are recomputed as doubles. For a="0", b="1", n="4", the fraction reads
    * \frac{1-0}{4}=\frac{1.0}{4.0}.
    */
   public void printSolution(String a,String b,String function,String n, String var,MathView view,String integral){
      view.setVisibility(View.VISIBLE);
      String text="Formula used: $$\\int_{a}^{b}f("+var+")d"+var+" \\approx \\frac{h}{3}\\left[f("+var+"_0)+4f("+var+"_1)+2f("+var+"_2)+.....+4f("+var+"_{n-1})+f("+var+"_n)\\right]$$";
      text=text+"\nWe have,$$a="+a+"$$ $$b="+b+"$$ ";
      text=text+"$$n="+n+"$$";
      text=text+"Therefore, $$h=\\frac{b-a}{n}=\\frac{"+b+"-"+a+"}{"+n+"}=\\frac{"+String.valueOf(Double.parseDouble(b)-Double.parseDouble(a))+"}{"+String.valueOf(Double.parseDouble(n))+"}$$";
      text=text+"Using these in the given formula we get, $$\\int_{"+a+"}^{"+b+"}("+function+")d"+var+"\\approx"+integral+"$$";

      // The MathJax configuration is set before setText, so the long formulas render with
      // automatic line breaking in the CommonHTML, HTML-CSS and SVG output modes.
      view.config("MathJax.Hub.Config({\n"+
              "  CommonHTML: { linebreaks: { automatic: true } },\n" +
              "  \"HTML-CSS\": { linebreaks: { automatic: true } },\n" +
              "         SVG: { linebreaks: { automatic: true } }\n" +
              "});");
      view.setText(text);
   }

   /**
    * Draws the sampled curve with the area under it shaded and pins the x-axis to the integration
    * limits; since data stops one step before the upper limit, the last 1/50 of that range has no
    * line.
    */
   public void printGraph() {
      series = new LineGraphSeries<DataPoint>(data(Double.parseDouble(initialLimit),Double.parseDouble(finalLimit)));
      series.setThickness(3);
      series.setColor(ContextCompat.getColor(getActivity(), R.color.colorPrimaryDark));
      series.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.primary_light));
      series.setDrawBackground(true);
      graph.addSeries(series);
      graph.setVisibility(View.VISIBLE);
      graph.getViewport().setScalable(true);
      graph.getViewport().setScalableY(true);
      // Manual x bounds are switched on so that the setMaxX and setMinX calls below fix the
      // visible range.
      graph.getViewport().setXAxisBoundsManual(true);
      graph.getViewport().setMaxX(Double.parseDouble(finalLimit));
      graph.getViewport().setMinX(Double.parseDouble(initialLimit));
   }
}
