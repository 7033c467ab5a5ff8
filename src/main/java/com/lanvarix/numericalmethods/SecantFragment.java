/*
 * Reads a function, its variable, an accuracy, two starting guesses and a step limit, and checks
 * them one field at a time each time the calculate button is tapped. Once every check passes, it
 * hands the parsed values to RootFinder.secantGridPrint, together with the grid view. It then
 * shows either the root and a plot around it, or a failure message. The click handler copies the
 * accepted strings into fields, and printGraph and data read function and var from those fields,
 * so a plot can only be built after a click has stored them.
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

public class SecantFragment extends Fragment {

   //Declaring variables
   TextView solution;
   EditText funcText,variableText,accuracyText,initialGuessAText, initialGuessBText,maxSteps;
   /**
    * These strings are refreshed only when every check passes, so until then they keep the values
    * from the last accepted run.
    */
   String function,var,accuracy,initialGuessA,initialGuessB,maxIter;
   View calc;
   GraphView graph;
   LineGraphSeries<DataPoint> series;
   GridLayout grid;
   public SecantFragment() {
      // Required empty public constructor
   }

   /**
    * Looks up each view once and installs the button listener; no evaluation happens here, since
    * all computing waits for onClick.
    */
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

      // Inflate the layout for this fragment
      final View rootView = inflater.inflate(R.layout.fragment_secant, container, false);

      //Initialising the views
      funcText=rootView.findViewById(R.id.funcSecant);
      variableText=rootView.findViewById(R.id.secantVar);
      accuracyText=rootView.findViewById(R.id.accuracySecant);
      initialGuessAText=rootView.findViewById(R.id.init_aSecant);
      initialGuessBText=rootView.findViewById(R.id.init_bSecant);
      calc=(FancyButton) rootView.findViewById(R.id.calcSecant);
      solution=rootView.findViewById(R.id.solutionSecant);
      grid=rootView.findViewById(R.id.gridSecantSol);
      maxSteps=rootView.findViewById(R.id.maxStepsSecant);
      graph=rootView.findViewById(R.id.graphSecant);

      //Setting onclick listener of the calculate button
      calc.setOnClickListener(new View.OnClickListener() {
         // The checks form an else-if chain, so only the first failing field gets a toast and a
         // shake, and nothing is computed until all of them pass.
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
            else if (accuracyText.getText().toString()==null ||accuracyText.getText().toString().trim().matches("[-+]?\\.?")){
               Toast.makeText(getActivity(),"Input Field is Empty",Toast.LENGTH_SHORT).show();
               YoYo.with(Techniques.Tada)
                       .duration(700)
                       .repeat(1)
                       .playOn(accuracyText);
            }
            else if (Double.parseDouble(accuracyText.getText().toString())==0) {
               Toast.makeText(getActivity(),"Accuracy can't be 0",Toast.LENGTH_SHORT).show();
               YoYo.with(Techniques.Tada)
                       .duration(700)
                       .repeat(1)
                       .playOn(accuracyText);
            }
            else if (initialGuessAText.getText().toString()==null ||initialGuessAText.getText().toString().trim().matches("[-+]?\\.?")){
               Toast.makeText(getActivity(),"Input Field is Empty",Toast.LENGTH_SHORT).show();
               YoYo.with(Techniques.Tada)
                       .duration(700)
                       .repeat(1)
                       .playOn(initialGuessAText);
            }


            else if (initialGuessBText.getText().toString()==null ||initialGuessBText.getText().toString().trim().matches("[-+]?\\.?")){
               Toast.makeText(getActivity(),"Input Field is Empty",Toast.LENGTH_SHORT).show();
               YoYo.with(Techniques.Tada)
                       .duration(700)
                       .repeat(1)
                       .playOn(initialGuessBText);
            }

            else if (maxSteps.getText().toString()==null ||maxSteps.getText().toString().trim().matches("[-+]?\\.?")){
               Toast.makeText(getActivity(),"Input Field is Empty",Toast.LENGTH_SHORT).show();
               YoYo.with(Techniques.Tada)
                       .duration(700)
                       .repeat(1)
                       .playOn(maxSteps);
            }
            else if (Double.parseDouble(maxSteps.getText().toString())>100) {
               Toast.makeText(getActivity(),"Max steps can't be greater than 100.",Toast.LENGTH_SHORT).show();
               YoYo.with(Techniques.Tada)
                       .duration(700)
                       .repeat(1)
                       .playOn(maxSteps);
            }


            else {
               //Proceed only if all the fields are filled with values.
               //Getting values from the text fields
               function = funcText.getText().toString();
               var=variableText.getText().toString();
               accuracy=accuracyText.getText().toString();
               initialGuessA=initialGuessAText.getText().toString();
               initialGuessB=initialGuessBText.getText().toString();
               maxIter=maxSteps.getText().toString();
               // The old plot is cleared before any evaluation, so a failed run cannot leave the
               // previous curve on screen.
               graph.removeAllSeries();
               //Cheking f(a) for NaN
               if (Double.isNaN(RootFinder.funcEval(function,Double.parseDouble(initialGuessA),var))){
                  solution.setText("Please check your input!");
                  solution.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimaryDark));
                  graph.setVisibility(View.GONE);
                  grid.setVisibility(View.GONE);
               }

               else {
                  //Values from the text fields are given to the functions to get the results
                  double []root = RootFinder.secantGridPrint(getActivity(),grid,function,var,Double.parseDouble(initialGuessA),Double.parseDouble(initialGuessB),Double.parseDouble(accuracy),(int) Double.parseDouble(maxIter));
                  //Cheking whether the secant method converges (root[1]=1) or it doesn't (root[1]=0)
                  if (root[1] == 1) {
                     grid.setVisibility(View.VISIBLE);
                     solution.setText("Root = "+Double.toString(root[0]));
                     solution.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimaryDark));
                     // The plot is centred on the root that was found, not on the starting
                     // guesses.
                     printGraph(root[0]);
                  } else {
                     solution.setText("Sorry! Method didn't converge to a root.");
                     solution.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimaryDark));
                     graph.setVisibility(View.GONE);
                  }
               }
            }
         }
      });
      return rootView;
   }
   /**
    * Samples the function at 50 evenly spaced x values starting 5 below the root, with step
    * h=10/50=0.2; for root=2 the x values run from -3.0 to 6.8, because i stops at 49 and root+5
    * is never sampled.
    */
   public DataPoint[] data(double root,String function,String var) {
      double a=root-5,b=root+5;
      int n=50;
      double h=(b-a)/n;
      DataPoint[] values = new DataPoint[n]; //creating an object of type DataPoint[] of size 'n'
      for (int i=0;i<n;i++) {
         DataPoint v = new DataPoint(i*h+a, RootFinder.funcEval(function,i*h+a,var));  //x and y
         values[i] = v;
      }
      return values;
   }
   /**
    * Reads the function and var fields set by the last accepted click, and adds one new series to
    * a graph that removeAllSeries has already emptied.
    */
   public void printGraph(Double root){
      series = new LineGraphSeries<DataPoint>(data(root,function,var));
      series.setThickness(3);
      series.setColor(ContextCompat.getColor(getActivity(), R.color.colorPrimaryDark));
      graph.addSeries(series);
      graph.setVisibility(View.VISIBLE);
      // Turns on pinch zoom and scrolling for both axes of the viewport.
      graph.getViewport().setScalable(true);
      graph.getViewport().setScalableY(true);
   }
}
