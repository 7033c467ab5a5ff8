/*
 * Lets the user choose a square matrix order, builds a grid of numeric input fields of that size,
 * and, once every field holds a number, shows the inverse of the entered matrix. A click on the
 * submit button validates the order, stores it in m, builds the input grid and reveals the
 * calculate button. A click on the calculate button checks the fields, reads them into a
 * double[][] and passes it to Matrix.inverse. The returned array is written into a second grid.
 * The input fields are found by the view ids 0 to m²-1, which printMatrixGrid assigns and
 * coeffCheck and storeCoeffMatrix look up from the root view.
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

import static android.widget.GridLayout.CENTER;

public class InverseFragment extends Fragment {

        EditText order_n;
        View submit_order;
        GridLayout inverseMatrixGrid, inverseSolGrid;
        /**
         * Order of the square matrix from the last submit that passed validation; the calculate
         * listener reads it, so it must match the grid currently on screen.
         */
        int m;
        View calc_inverse;
    TextView text, text1;

    public InverseFragment() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_inverse, container, false);
        inverseMatrixGrid = (GridLayout) rootView.findViewById(R.id.inverse_matrix_grid);
        inverseSolGrid = (GridLayout) rootView.findViewById(R.id.inverseMatrix);
        order_n = (EditText) rootView.findViewById(R.id.order_inverse);
        submit_order = (FancyButton) rootView.findViewById(R.id.submit_inverse_order);
        calc_inverse = (FancyButton) rootView.findViewById(R.id.calc_inverse);
        text1 = (TextView) rootView.findViewById(R.id.dummyTextInverse2);
        text = (TextView) rootView.findViewById(R.id.dummyTextInverse1);
        submit_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The regex matches text that is empty or only a sign and/or a dot, such as "",
                // "-" or "+.", so only text with at least one digit reaches Double.parseDouble.
                if (order_n.getText().toString() != null && !order_n.getText().toString().trim().matches("[-+]?\\.?")) {
                    // The order is compared as a double here, and stored below as the whole
                    // part of that double.
                    if (Double.parseDouble(order_n.getText().toString()) == 0) {
                        Toast.makeText(getActivity(), "Order can't be 0", Toast.LENGTH_LONG).show();
                        YoYo.with(Techniques.Tada).duration(700).repeat(1).playOn(order_n);
                    }
                    else if(Double.parseDouble(order_n.getText().toString()) > 20){
                        Toast.makeText(getActivity(), "Please try a lower number!", Toast.LENGTH_LONG).show();
                        YoYo.with(Techniques.Tada).duration(700).repeat(1).playOn(order_n);
                    }
                    else {
                        m = (int) Double.parseDouble(order_n.getText().toString());
                        printMatrixGrid(m, inverseMatrixGrid);
                        text.setVisibility(View.VISIBLE);
                        // The calculate button is shown only after the grid exists, because its
                        // listener looks up the fields by the ids the grid assigns.
                        calc_inverse.setVisibility(View.VISIBLE);
                    }
                } else {
                    Toast.makeText(getActivity(), "Input Field is Empty", Toast.LENGTH_LONG).show();
                    YoYo.with(Techniques.Tada).duration(700).repeat(1).playOn(order_n);
                }
            }
        });

        calc_inverse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check runs before storeCoeffMatrix so that every field parsed there holds at
                // least one digit.
                if(coeffCheck(m, rootView)) {
                    double A[][] = storeCoeffMatrix(m, rootView);
                    double inverse[][] = Matrix.inverse(A);
                    // The inverse is shown as an m×m grid, the same size as the input.
                    printMatrix(inverseSolGrid, inverse, m, m);
                    text1.setVisibility(View.VISIBLE);
                }else {
                    Toast.makeText(getActivity(), "Please enter all coefficients", Toast.LENGTH_SHORT).show();
                }
            }
        });
        return rootView;
    }

    // Input fields get consecutive ids starting at 0, row by row
    public void printMatrixGrid(int m, GridLayout gridLayout){
        int n = m;
        // Clears the previous grid first, so no fields from an earlier, larger order are left with
        // ids of n² or above.
        gridLayout.removeAllViews();
        gridLayout.setColumnCount(n);
        gridLayout.setRowCount(m);
        int k = 0;
        for(int j = 0; j < m; j++){
            for(int i = 0; i < n; i++){
                EditText coefficient_edit = new AppCompatEditText(getActivity());
                coefficient_edit.setId(k);
                coefficient_edit.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                coefficient_edit.setKeyListener(DigitsKeyListener.getInstance(true, true));
                coefficient_edit.setWidth(100);
                coefficient_edit.setHint("a"+String.valueOf(j+1)+String.valueOf(i+1));
                // Only the last field gets the Done action; for m = 2 the ids are 0 to 3 with
                // hints a11, a12, a21, a22, and id 3 is compared with 2²-1 = 3.
                if(k == (Math.pow(n, 2)-1)) {
                    coefficient_edit.setImeOptions(EditorInfo.IME_ACTION_DONE);
                }else{
                    coefficient_edit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                }
                GridLayout.Spec row = GridLayout.spec(j);
                GridLayout.Spec col = GridLayout.spec(i,CENTER);
                GridLayout.LayoutParams params2 = new GridLayout.LayoutParams( row , col);
                coefficient_edit.setLayoutParams( params2 );
                gridLayout.addView(coefficient_edit);
                k++;
            }
        }
    }
    /**
     * Returns true only when every one of the m² fields holds at least one digit; each field that
     * fails plays the shake animation.
     */
    public boolean coeffCheck(int m, View rootView){
        boolean ok = true;
        int n = m, count = 0;
        // The loop does not stop at the first empty field, so every empty field is animated.
        for(int i = 0; i<Math.pow(n, 2); i++){
            EditText coeff = (EditText) rootView.findViewById(i);
            if (coeff.getText().toString() != null && !coeff.getText().toString().trim().matches("[-+]?\\.?")) {
                count++;
            }else{
                YoYo.with(Techniques.Tada).duration(700).repeat(1).playOn(coeff);
            }
        }
        if(count != (Math.pow(n, 2))){
            ok = false;
        }
        return ok;
    }
    /**
     * Reads the fields by id into a list, then fills an m×m array row by row from that list.
     */
    public double[][] storeCoeffMatrix(int m, View rootView){
        int n = m;
        ArrayList<String> coeff = new ArrayList<String>();
        for(int i = 0; i<Math.pow(n, 2); i++){
            EditText coefficient_edit = (EditText) rootView.findViewById(i);
            coeff.add(i, coefficient_edit.getText().toString());
        }
        double matrix[][] = new double[n][n];
        int l = 0;
        for(int i = 0; i<n; i++){
            for(int j = 0; j<n; j++){
                // l runs in row-major order, so for m = 3 the text of field id 5 goes to
                // matrix[1][2].
                matrix[i][j] = Double.parseDouble(coeff.get(l));
                l++;
            }
        }
        return matrix;
    }
    /**
     * Rebuilds the grid as m×n centred text cells, one for each array entry.
     */
    public void printMatrix(GridLayout grid, double[][] matrix, int m, int n){
        grid.removeAllViews();
        int rowNumber = m;
        int coulmnNumber = n;
        grid.setRowCount(rowNumber);
        grid.setColumnCount(coulmnNumber);
        for(int i=0; i<m; i++)
        {
            for(int j=0; j<n; j++)
            {
                GridLayout.Spec rowSpec = GridLayout.spec(i,CENTER);
                GridLayout.Spec colSpec = GridLayout.spec(j,CENTER);
                GridLayout.LayoutParams params = new GridLayout.LayoutParams(rowSpec,colSpec);
                TextView entry = new TextView(getActivity());
                // Each entry is passed through Matrix.round with 4 and then formatted by
                // Double.toString.
                entry.setText(Double.toString(Matrix.round(matrix[i][j], 4)));
                entry.setPadding(14, 14, 14, 14);
                entry.setTextSize(22);
                entry.setLayoutParams(params);
                grid.addView(entry);
            }
        }
    }
}
