/*
 * Builds a screen where the user enters a row count and a column count, gets a grid of numeric
 * input cells, and sees the result of Matrix.echelonMatrix in a second grid. The submit handler
 * checks both sizes, stores them in m and n, and builds cells whose view ids start at 7000 in
 * row-major order. The calculate handler reads m, n and the same 7000-based ids through coeffCheck
 * and storeCoeffMatrix, so the base id passed to all three helpers must match. printMatrix then
 * shows the returned array with each entry rounded through Matrix.round.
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

/**
 * This fragment contains the screen for taking the input ad showing the output when obtaining the
 * REF or RREF of a matrix is queried
 */

public class EchelonFragment extends Fragment {

    /**
     * gridMatrix holds the editable input cells and gridSol holds the read-only result cells.
     */
    GridLayout gridMatrix, gridSol;
    View submit_order;
    View echelonCalc;
    /**
     * Row and column counts from the last accepted submit; the calculate handler reads them, so
     * editing the size fields without submitting again keeps the old sizes and the old grid.
     */
    int m, n;
    EditText rows, col;
    TextView text1, text2;
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState)
    {
        final View rootView = inflater.inflate(
                R.layout.fragment_echelon, container, false);

        /**
         * These lines of code link the views of the layout to the fields used here in the
         * EchelonFragment class.
         */

        rows = (EditText) rootView.findViewById(R.id.echelonRows);
        col = (EditText) rootView.findViewById(R.id.echelonCol);
        gridMatrix = (GridLayout) rootView.findViewById(R.id.gridEchelonMatrix);
        gridSol = (GridLayout) rootView.findViewById(R.id.echelonMatrix);
        submit_order=(FancyButton) rootView.findViewById(R.id.submitEchelon_order);
        echelonCalc = (FancyButton) rootView.findViewById(R.id.echelonButton);
        text1 = (TextView) rootView.findViewById(R.id.dummyTextEch1);
        text2 = (TextView) rootView.findViewById(R.id.dummyTextEch2);

        /**
         * The below lines of code are executed whenever the submit_order button is clicked. It
         * queries the order of the REF or RREF the user needs help for.
         */
        submit_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The regex matches text that trims to empty, a lone sign, a lone dot, or a sign
                // followed by a dot, as in "-."; such text counts as empty, and anything else goes
                // on to Double.parseDouble.
                if (rows.getText().toString() != null && !rows.getText().toString().trim().matches("[-+]?\\.?")) {
                    if(col.getText().toString() != null && !col.getText().toString().trim().matches("[-+]?\\.?")) {

                        // The checks run in this order: rows zero, columns zero, rows over 20,
                        // columns over 20. Only the first check that fails shows its toast and
                        // shakes its field.
                        if(Double.parseDouble(rows.getText().toString())==0){
                            Toast.makeText(getActivity(),"No. of rows can't be 0", Toast.LENGTH_LONG).show();
                            // The Tada animation runs for 700 ms and repeats once to draw the eye
                            // to the field that failed.
                            YoYo.with(Techniques.Tada)
                                    .duration(700)
                                    .repeat(1)
                                    .playOn(rows);
                        }
                        else if(Double.parseDouble(col.getText().toString())==0){
                            Toast.makeText(getActivity(),"No. of columns can't be 0", Toast.LENGTH_LONG).show();
                            YoYo.with(Techniques.Tada)
                                    .duration(700)
                                    .repeat(1)
                                    .playOn(col);
                        }
                        else if(Double.parseDouble(rows.getText().toString())>20) {
                            Toast.makeText(getActivity(), "Please try a lower number!", Toast.LENGTH_LONG).show();
                            YoYo.with(Techniques.Tada)
                                    .duration(700)
                                    .repeat(1)
                                    .playOn(rows);
                        }
                        else if(Double.parseDouble(col.getText().toString())>20) {
                            Toast.makeText(getActivity(), "Please try a lower number!", Toast.LENGTH_LONG).show();
                            YoYo.with(Techniques.Tada)
                                    .duration(700)
                                    .repeat(1)
                                    .playOn(col);
                        }
                        else {
                            // Sizes from 1 to 20 reach here; a decimal such as 3.5 keeps its
                            // whole part.
                            m = (int) Double.parseDouble(rows.getText().toString());
                            n = (int) Double.parseDouble(col.getText().toString());
                            // The base id 7000 must match the value the calculate handler passes
                            // to coeffCheck and storeCoeffMatrix, or their findViewById lookups
                            // miss the cells.
                            printMatrixGrid(m, n, gridMatrix, 7000);
                            text1.setVisibility(View.VISIBLE);
                            // The calculate button is made visible only here, after m, n and the
                            // input grid have been set.
                            echelonCalc.setVisibility(View.VISIBLE);
                        }

                    } else {
                        // This branch handles a blank or sign-only column field when the row field
                        // is valid; the outer else handles the row field.
                        Toast.makeText(getActivity(), "Input Field is Empty", Toast.LENGTH_LONG).show();
                        YoYo.with(Techniques.Tada)
                                .duration(700)
                                .repeat(1)
                                .playOn(col);
                    }
                } else {
                    Toast.makeText(getActivity(), "Input Field is Empty", Toast.LENGTH_LONG).show();
                    YoYo.with(Techniques.Tada)
                            .duration(700)
                            .repeat(1)
                            .playOn(rows);
                }


            }
        });
        /**
         * The below lines of code are executed whenever the echelonCalc button is clicked. The function
         * coeffCheck is queried to check if all the coefficients of the matrix have been entered or
         * not. If they are present, then the matrix is taken to the echelonMatrix function for
         * solution.
         */
        echelonCalc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // coeffCheck shakes every blank cell, and storeCoeffMatrix runs only when all m*n
                // cells pass, so its parseDouble never sees a blank or sign-only cell.
                if (coeffCheck(m, n, rootView, 7000)) {
                    double[][] gE = Matrix.echelonMatrix(storeCoeffMatrix(m, n, rootView, 7000));
                    text2.setVisibility(View.VISIBLE);
                    // printMatrix reads gE[i][j] for i below m and j below n, so the array from
                    // Matrix.echelonMatrix must be at least m by n.
                    printMatrix(gridSol, gE, m, n);
                } else {
                    Toast.makeText(getActivity(), "Please enter all coefficients", Toast.LENGTH_SHORT).show();
                }
            }
        });
        return rootView;
    }

    /**
     * This function generates the matrix input screen where the user will give the inputs for the
     * matrix
     */
    public void printMatrixGrid(int m, int n, GridLayout gridLayout, int id){
        // Clearing the grid first stops a second submit from adding cells on top of those from the
        // earlier size.
        gridLayout.removeAllViews();
        gridLayout.setColumnCount(n);
        gridLayout.setRowCount(m);
        int k = id;
        int l=0;
        for (int j = 0; j < m; j++) {
            for (int i = 0; i < n; i++) {
                EditText coefficient_edit = new AppCompatEditText(getActivity());
                coefficient_edit.setId(k);
                coefficient_edit.setRawInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
                // DigitsKeyListener.getInstance(true, true) accepts digits plus a sign and a
                // decimal point, which matches the decimal number keyboard set above.
                coefficient_edit.setKeyListener(DigitsKeyListener.getInstance(true,true ));
                coefficient_edit.setWidth(100);
                coefficient_edit.setHint("a" + String.valueOf(j + 1) + String.valueOf(i + 1));

                // Only the last cell, at position m*n-1, gets the Done action; every other cell
                // gets Next, so the keyboard steps through the cells in creation order.
                if (l == m*n-1) {
                    coefficient_edit.setImeOptions(EditorInfo.IME_ACTION_DONE);
                }
                else {
                    coefficient_edit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                }


                GridLayout.Spec row = GridLayout.spec(j);
                // The column spec centres each cell, while the row spec keeps the default
                // alignment.
                GridLayout.Spec col = GridLayout.spec(i, GridLayout.CENTER);
                GridLayout.LayoutParams params2 = new GridLayout.LayoutParams(row, col);
                coefficient_edit.setLayoutParams(params2);
                gridLayout.addView(coefficient_edit);

                k++;
                l++;
            }
        }
    }

    /**
     * This function checks if all the coefficients of the matrix have been entered or not.
     */
    public boolean coeffCheck(int m, int n, View view, int id) {
        boolean ok = true;
        int flag = 0;
        for (int i = id; i < m*n+id; i++) {
            EditText coefficient_edit = (EditText) view.findViewById(i);
            if (coefficient_edit.getText().toString() != null && !coefficient_edit.getText().toString().trim().matches("[-+]?\\.?")) {
                flag++;
            }
            else {
                YoYo.with(Techniques.Tada)
                        .duration(700)
                        .repeat(1)
                        .playOn(coefficient_edit);

            }
        }
        // Any cell that fails leaves flag below m*n, and then the method returns false.
        if (flag != m*n) {
            ok = false;
        }
        return ok;
    }

    /**
     * The matrix is created and returned from this function after ensuring that all the coefficients
     * of the matrix have been entered.
     */
    public double[][] storeCoeffMatrix(int m, int n, View view, int id) {
        ArrayList<String> coeff = new ArrayList<String>();
        int i,j;
        // i walks the view ids from the base, and j is the matching list index starting at 0.
        for (i = id, j=0; i < m*n+id; i++, j++) {
            EditText coefficient_edit = (EditText) view.findViewById(i);
            coeff.add(j,coefficient_edit.getText().toString());
        }


        double[][] matrix = new double[m][n];
        int l=0;
        for (i = 0; i < m; i++) {
            for (j = 0; j < n; j++) {
                matrix[i][j] = Double.parseDouble(coeff.get(l));
                l++;
            }
        }
        return matrix;
    }

    /**
     * This function prints the matrix in the solution textviews
     */
    public void printMatrix(GridLayout layout, double[][] matrix, int m, int n){
        layout.removeAllViews();
        int rowNumber,coulmnNumber;

        rowNumber=m;
        coulmnNumber=n;

        // The row and column counts are set before any views are added, so every spec below fits
        // inside the grid.
        layout.setRowCount(rowNumber);
        layout.setColumnCount(coulmnNumber);

        for(int i=0;i<m;i++){
            for(int j=0;j<n;j++){
                GridLayout.Spec rowSpec = GridLayout.spec(i, GridLayout.CENTER);
                GridLayout.Spec colSpec = GridLayout.spec(j, GridLayout.CENTER);
                GridLayout.LayoutParams params = new GridLayout.LayoutParams(rowSpec, colSpec);

                TextView entry = new TextView(getActivity());
                // Each value passes through Matrix.round with 4 as its second argument and is then
                // printed by Double.toString, which uses E notation outside roughly 1e-3 to 1e7;
                // for example, 0.00001 shows as "1.0E-5".
                entry.setText(Double.toString(Matrix.round(matrix[i][j],4)));
                entry.setPadding(14, 14, 14, 14);
                entry.setTextSize(22);
                entry.setLayoutParams(params);

                layout.addView(entry);
            }
        }
    }
}
