/*
 * Builds a screen that adds or subtracts two matrices of the same size. Submitting the size fields
 * validates them, stores the size in m and n, and fills two grids with numeric input boxes whose
 * view ids start at 1000 and at 2000. The add and subtract buttons later find those boxes by id,
 * using the stored m and n. Each button checks every box, reads both grids into double arrays in
 * row-major order, hands them to Matrix, and writes the result into a third grid of text views.
 */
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

public class AddSubFragment extends Fragment {


    /**
     * gridA and gridB hold the input boxes for the two operands, and gridSol holds the result as
     * text views.
     */
    GridLayout gridA,gridB,gridSol;
    View submit_order, add, sub;
    EditText rows,col;
    /**
     * Row and column counts from the last accepted submit; they stay 0 until a submit passes every
     * check, and the add and subtract handlers read them to know how many box ids to visit.
     */
    int m,n;
    TextView text1,text2,text3;

    public AddSubFragment(){}

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_add_sub, container, false);

        rows=(EditText) rootView.findViewById(R.id.addRows);
        col=(EditText) rootView.findViewById(R.id.addCol);

        gridA=(GridLayout) rootView.findViewById(R.id.gridAddMatrixA);
        gridB=(GridLayout) rootView.findViewById(R.id.gridAddMatrixB);

        gridSol=(GridLayout) rootView.findViewById(R.id.solutionMatrix);

        submit_order=(FancyButton) rootView.findViewById(R.id.submitAdd_order);
        add=(FancyButton) rootView.findViewById(R.id.addButton);
        sub=(FancyButton) rootView.findViewById(R.id.subButton);

        TextView temp=(TextView) rootView.findViewById(R.id.test);
        text1=(TextView) rootView.findViewById(R.id.dummyTextAdd1);
        text2=(TextView) rootView.findViewById(R.id.dummyTextAdd2);
        text3=(TextView) rootView.findViewById(R.id.dummyTextAdd3);

        submit_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pattern matches text that cannot be parsed as a number: empty, a lone sign,
                // a lone dot, or a sign followed by a dot, such as "", "-" or "+.". Any such text
                // is rejected before parseDouble is reached.
                if(rows.getText().toString()==null || rows.getText().toString().trim().matches("[-+]?\\.?")){
                    Toast.makeText(getActivity(),"Input Field is Empty",Toast.LENGTH_LONG).show();
                    YoYo.with(Techniques.Tada)
                            .duration(700)
                            .repeat(1)
                            .playOn(rows);
                }
                else if(col.getText().toString()==null || col.getText().toString().trim().matches("[-+]?\\.?")){
                    Toast.makeText(getActivity(),"Input Field is Empty",Toast.LENGTH_LONG).show();
                    YoYo.with(Techniques.Tada)
                            .duration(700)
                            .repeat(1)
                            .playOn(col);
                }
                else if(Double.parseDouble(rows.getText().toString())==0){
                    Toast.makeText(getActivity(),"No. of rows can't be 0",Toast.LENGTH_LONG).show();
                    YoYo.with(Techniques.Tada)
                            .duration(700)
                            .repeat(1)
                            .playOn(rows);
                }
                else if(Double.parseDouble(col.getText().toString())==0){
                    Toast.makeText(getActivity(),"No of columns can't be 0",Toast.LENGTH_LONG).show();
                    YoYo.with(Techniques.Tada)
                            .duration(700)
                            .repeat(1)
                            .playOn(col);
                }
                else if(Double.parseDouble(rows.getText().toString())>20){
                    Toast.makeText(getActivity(),"Please try a lower number!",Toast.LENGTH_LONG).show();
                    YoYo.with(Techniques.Tada)
                            .duration(700)
                            .repeat(1)
                            .playOn(rows);
                }
                else if(Double.parseDouble(col.getText().toString())>20){
                    Toast.makeText(getActivity(),"Please try a lower number!",Toast.LENGTH_LONG).show();
                    YoYo.with(Techniques.Tada)
                            .duration(700)
                            .repeat(1)
                            .playOn(col);
                }
                else {
                    // The sizes are parsed as the checks above parse them, as doubles; a decimal
                    // such as "2.5" keeps its whole part.
                    m = (int) Double.parseDouble(rows.getText().toString());
                    n=(int) Double.parseDouble(col.getText().toString());

                    // The starting ids keep the two grids apart so that coeffCheck and
                    // storeCoeffMatrix can address each grid by its offset alone.
                    printMatrixGrid(m, n, gridA, 1000);
                    printMatrixGrid(m, n, gridB, 2000);

                    text1.setVisibility(View.VISIBLE);
                    text2.setVisibility(View.VISIBLE);

                    add.setVisibility(View.VISIBLE);
                    sub.setVisibility(View.VISIBLE);
                }
            }
        });

        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The && short-circuits, so when A has a blank box, B is not checked and its blank
                // boxes do not shake until A is complete.
                if (coeffCheck(m, n, rootView, 1000) && coeffCheck(m, n, rootView, 2000)) {
                    double[][] coeffMatrixA = storeCoeffMatrix(m, n, rootView, 1000);
                    double[][] coeffMatrixB = storeCoeffMatrix(m, n, rootView, 2000);
                    double[][] matSol = Matrix.addMatrix(coeffMatrixA,coeffMatrixB);
                    printMatrix(gridSol,matSol,m,n);

                    text3.setVisibility(View.VISIBLE);

                    gridSol.requestFocus();
                }
                else {
                    Toast.makeText(getActivity(), "Please enter all coefficients", Toast.LENGTH_SHORT).show();
                }
            }
        });

        sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (coeffCheck(m, n, rootView, 1000) && coeffCheck(m, n, rootView, 2000)) {
                    double[][] coeffMatrixA = storeCoeffMatrix(m, n, rootView, 1000);
                    double[][] coeffMatrixB = storeCoeffMatrix(m, n, rootView, 2000);
                    double[][] matSol = Matrix.subtractMatrix(coeffMatrixA,coeffMatrixB);
                    printMatrix(gridSol,matSol,m,n);

                    text3.setVisibility(View.VISIBLE);

                    gridSol.requestFocus();
                }
                else {
                    Toast.makeText(getActivity(), "Please enter all coefficients", Toast.LENGTH_SHORT).show();
                }
            }
        });
        return rootView;
}

    /**
     * Clears the grid and refills it row by row, giving box (row j, column i) the id startingID +
     * j*n + i. For example, with n = 3 and startingID 1000, the box hinted "(2,2)" is j = 1, i =
     * 1, with id 1004.
     */
    public void printMatrixGrid(int m,int n,GridLayout grid,int startingID){
        grid.removeAllViews();
        grid.setColumnCount(n);
        grid.setRowCount(m);
        int k=startingID;
        int l=0;
        for(int j=0;j<m;j++) {
            for(int i=0;i<n;i++) {

                EditText coefficient_edit = new AppCompatEditText(getActivity());
                coefficient_edit.setId(k);
                coefficient_edit.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

                //signed fraction decimal
                coefficient_edit.setKeyListener(DigitsKeyListener.getInstance(true, true));
                coefficient_edit.setWidth(100);
                coefficient_edit.setHint("("+String.valueOf(j+1)+","+String.valueOf(i+1)+")");
                // l counts the boxes already added, so only the last of the m*n boxes gets the
                // Done action; every earlier box gets Next, which moves the keyboard on to the
                // following box.
                if (l == m*n-1) {
                    coefficient_edit.setImeOptions(EditorInfo.IME_ACTION_DONE);
                } else {
                    coefficient_edit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                }
                GridLayout.Spec row = GridLayout.spec(j);
                GridLayout.Spec col = GridLayout.spec(i, GridLayout.CENTER);
                GridLayout.LayoutParams lp = new GridLayout.LayoutParams(row, col);
                coefficient_edit.setLayoutParams(lp);

                grid.addView(coefficient_edit);
                k++;
                l++;

            }
        }

    }


    /**
     * Visits every id in the grid's range without stopping at the first blank, so every empty or
     * sign-only box shakes at once. It returns true only when the count of filled boxes equals
     * m*n. When m or n is 0, the loop does not run and the result is true.
     */
    public boolean coeffCheck(int m,int n,View rootView,int startingID){
        boolean coeffCheck=false;
        int flag=0;
        for(int i=startingID;i<m*n+startingID;i++){
            EditText temporary=(EditText) rootView.findViewById(i);
            if(temporary.getText().toString()==null || temporary.getText().toString().trim().matches("[-+]?\\.?")) {
                YoYo.with(Techniques.Tada)
                        .duration(700)
                        .repeat(1)
                        .playOn(temporary);
            }
            else{
                flag++;
            }
        }
        if(flag==m*n) {
            coeffCheck = true;
        }
        return coeffCheck;
    }

    /**
     * In this file it is called only after coeffCheck has passed for the same grid, so every box
     * holds text that the pattern check accepted.
     */
    public double[][] storeCoeffMatrix(int m,int n,View rootView,int startingID){
        //Store the co-eff matrix as an arraylist of strings first
        ArrayList<String> coeffmatrixString = new ArrayList<>();
        int j=0;
        // The ids are visited in the same row-major order in which printMatrixGrid assigned them,
        // so list index j equals the id minus startingID.
        for(int i=startingID;i<m*n+startingID;i++) {
            EditText coefficient_edit = (EditText) rootView.findViewById(i);
            coeffmatrixString.add(j, coefficient_edit.getText().toString());
            j++;
        }
        //Store this arraylist in a coeffmatrix double[][] variable which is sent to the Matrix java file for analysis
        double[][] coeffMatrix = new double[m][n];
        int z=0;
        // z walks the list in row-major order, so with n = 3, z = 4 lands in coeffMatrix[1][1],
        // matching the box with id startingID + 4.
        for(int i=0;i<m;i++){
            for(int k=0;k<n;k++){
                coeffMatrix[i][k] = Double.parseDouble(coeffmatrixString.get(z));
                z++;
            }
        }
        return coeffMatrix;
    }

    /**
     * Rebuilds the target grid with one text view per cell, centred, showing each value after
     * Matrix.round with 4. Any earlier result is removed first, so a new operation replaces the
     * old one.
     */
    public void printMatrix(GridLayout end,double[][] printable,int m, int n){
        end.removeAllViews();
        int rowNumber=m;
        int coulmnNumber=n;
        end.setRowCount(rowNumber);
        end.setColumnCount(coulmnNumber);

        for(int i=0;i<m;i++){
            for(int j=0;j<n;j++){

                GridLayout.Spec row=GridLayout.spec(i,GridLayout.CENTER);
                GridLayout.Spec col=GridLayout.spec(j,GridLayout.CENTER);

                GridLayout.LayoutParams lp=new GridLayout.LayoutParams(row,col);

                TextView entry=new TextView(getActivity());
                entry.setText(Double.toString(Matrix.round(printable[i][j],4)));
                entry.setPadding(14, 14, 14, 14);
                entry.setTextSize(22);
                entry.setLayoutParams(lp);

                end.addView(entry);
            }
        }
    }

}
