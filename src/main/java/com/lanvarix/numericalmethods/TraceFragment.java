package com.lanvarix.numericalmethods;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.util.ArrayList;

import mehdi.sakout.fancybuttons.FancyButton;

public class TraceFragment extends Fragment {
    GridLayout traceMatrixGrid;
    View submit_order;
    EditText order_n;
    View calc_trace;

    int m;
    TextView solution;
    TextView text;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View rootView= inflater.inflate(R.layout.fragment_trace, container, false);
        traceMatrixGrid = (GridLayout)(rootView.findViewById(R.id.trace_matrix_grid));
        order_n  = (EditText)(rootView.findViewById(R.id.order_trace));
        submit_order = (FancyButton)(rootView.findViewById(R.id.submit_trace_order));
        calc_trace= (FancyButton)(rootView.findViewById(R.id.calc_trace));
        solution=(TextView)(rootView.findViewById(R.id.answer_trace));
        text=(TextView)(rootView.findViewById(R.id.dummyTextTrace1));

        submit_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order must be non-empty, non-zero and at most 20 before any grid is built.
                // The cap keeps the number of generated fields at 400 or fewer.
                if(order_n.getText().toString()!=null && !order_n.getText().toString().trim().matches("[-+]?\\.?")) {
                    if(Double.parseDouble(order_n.getText().toString())==0){
                        Toast.makeText(getActivity(),"Degree can't be 0",Toast.LENGTH_LONG).show();
                        YoYo.with(Techniques.Tada)
                                .duration(700)
                                .repeat(1)
                                .playOn(order_n);
                    }else {
                        if(Double.parseDouble(order_n.getText().toString())>20){
                            Toast.makeText(getActivity(),"Please try a lower number!",Toast.LENGTH_LONG).show();
                            YoYo.with(Techniques.Tada)
                                    .duration(700)
                                    .repeat(1)
                                    .playOn(order_n);
                        }else {
                            // A decimal such as "2.5", which passed the Double checks above,
                            // keeps its whole part. The value of m is kept for the later calculate
                            // click, which reads the grid built here.
                            m = (int) Double.parseDouble(order_n.getText().toString());
                            printMatrixGrid(m, traceMatrixGrid);
                            text.setVisibility(View.VISIBLE);
                            calc_trace.setVisibility(View.VISIBLE);
                        }
                    }
                }else{
                    Toast.makeText(getActivity(),"Input Field is Empty",Toast.LENGTH_LONG).show();
                    YoYo.with(Techniques.Tada)
                            .duration(700)
                            .repeat(1)
                            .playOn(order_n);
                }
            }
        });

        calc_trace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trace is computed only when every field in the current n x n grid holds
                // text.
                if (coeffCheck(m, rootView)) {
                    double[][] operatingMatrix = storeCoeffMatrix(m, rootView);
                    double trace =Matrix.traceMatrix(operatingMatrix);
                    solution.setText("Trace = "+Double.toString(trace));

                }else{
                    Toast.makeText(getActivity(),"Please enter all coefficients",Toast.LENGTH_SHORT).show();
                }
            }
        });



        return rootView;
    }

    public void printMatrixGrid(int n, GridLayout gridLayout){
        // The grid is cleared first, so the ids 0..n²-1 refer only to the newest grid's fields.
        gridLayout.removeAllViews();
        gridLayout.setColumnCount(n);
        gridLayout.setRowCount(n);

        int k=0;
        // Fields are added row by row. The id k=j*n+i equals the row-major index, which
        // storeCoeffMatrix relies on when it rebuilds the matrix. For n=3, the field a23 has id 5.
        for(int j=0;j<n;j++){
            for(int i=0;i<n;i++){
                EditText coefficient_edit = new AppCompatEditText(getActivity());
                // These small ids can also match other views in the fragment's layout, because
                // findViewById returns the first view it meets with that id.
                coefficient_edit.setId(k); //to access a particular view later on we need to use the id. Here we are generating consecutive id's
                coefficient_edit.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                coefficient_edit.setKeyListener(DigitsKeyListener.getInstance(true,true));
                coefficient_edit.setWidth(100);
                String text="a";
                text+=String.valueOf(j+1);
                text+=String.valueOf(i+1);
                coefficient_edit.setHint(text);
                // Only the last field, with id n²-1, gets the Done action. All other fields move
                // focus to the next field.
                if(k==Math.pow(n,2)-1){
                    coefficient_edit.setImeOptions(EditorInfo.IME_ACTION_DONE);
                }else{
                    coefficient_edit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                }
                GridLayout.Spec row = GridLayout.spec(j);
                GridLayout.Spec col = GridLayout.spec(i,GridLayout.CENTER);
                GridLayout.LayoutParams  layoutparms = new GridLayout.LayoutParams(row, col);
                coefficient_edit.setLayoutParams(layoutparms);
                gridLayout.addView(coefficient_edit);
                k++;

            }
        }
    }
    /* This function counts how many text fields are filled. If this count is NOT equal to the no. of expected entries that means SOME coefficients are missing (Missing Entries) and therefore this function returns false, else it returns true*/
    public boolean coeffCheck(int n, View view) {
        int flag=0;
        // Every empty field is shaken, not just the first, so the user sees all missing entries at
        // once.
        for(int i=0;i<Math.pow(n,2);i++){
            EditText coefficient_edit = (EditText)view.findViewById(i);
            //For adding a check if the user missed some field
            if(coefficient_edit.getText().toString()!=null && !coefficient_edit.getText().toString().trim().matches("[-+]?\\.?")){
                flag+=1;
            }else {
                YoYo.with(Techniques.Tada)
                        .duration(700)
                        .repeat(1)
                        .playOn(coefficient_edit);
            }
        }
        if(flag!=Math.pow(n,2)){
            return false;
        }else{
            return true;
        }
    }

    public double[][] storeCoeffMatrix(int n, View view){
        double[][] operatingMatrix; //matrix whose trace is computed
        ArrayList<String> coeff=new ArrayList<String>(); //Array list to store all the text entered in the Edit Text views
        // Ids are read in order 0..n²-1, so coeff.get(l) with l=i*n+j matches the row-major layout
        // of the grid.
        for(int i=0;i<(Math.pow(n,2));i++){
            EditText coefficient_edit = (EditText)view.findViewById(i);
            coeff.add(i,coefficient_edit.getText().toString());
        }
        operatingMatrix = new double[n][n]; //Initiating the operating Matrix
        int l=0;
        for (int i=0;i<n;i++){
            for(int j=0;j<n;j++) {
                // coeffCheck refuses non-numeric text such as "-" or ".", so this parse succeeds.
                operatingMatrix[i][j]=Double.parseDouble(coeff.get(l));

                l++;
            }
        }
        return operatingMatrix;
    }
}
