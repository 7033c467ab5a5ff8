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
 * This fragment contains the screen for taking the input and showing the output when the determinant of a matrix is queried
 */
public class DeterminantFragment extends Fragment {
    /**
     * Holds the input cells; it is rebuilt each time a new order is submitted.
     */
    GridLayout detMatrixGrid;
    View submit_order;
    View calc_det;
    int m;
    EditText order_n;
    TextView solution, text;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_determinant, container, false);


        /**
         * These lines of code link the views of the layout to the fields used here in the
         * DeterminantFragment class.
         */
        detMatrixGrid = (GridLayout) rootView.findViewById(R.id.det_matrix_grid);
        order_n = (EditText) rootView.findViewById(R.id.order_det);
        submit_order=(FancyButton) rootView.findViewById(R.id.submit_det_order);
        calc_det = (FancyButton) rootView.findViewById(R.id.calc_det);
        solution = (TextView) rootView.findViewById(R.id.answer_determinant);
        text = (TextView) rootView.findViewById(R.id.dummyTextDet1);
        /**
         * The below lines of code are executed whenever the submit_order button is clicked. It
         * queries the order of the matrix the user needs help for.
         */
        submit_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (order_n.getText().toString() != null && !order_n.getText().toString().trim().matches("[-+]?\\.?")) {
                    if(Double.parseDouble(order_n.getText().toString())==0){
                        Toast.makeText(getActivity(),"Order can't be 0", Toast.LENGTH_LONG).show();
                        YoYo.with(Techniques.Tada)
                                .duration(700)
                                .repeat(1)
                                .playOn(order_n);
                    }
                    else if(Double.parseDouble(order_n.getText().toString())>20) {
                        Toast.makeText(getActivity(), "Please try a lower number!", Toast.LENGTH_LONG).show();
                        YoYo.with(Techniques.Tada)
                                .duration(700)
                                .repeat(1)
                                .playOn(order_n);
                    }
                    else {
                        // The checks above use Double.parseDouble, and so does this parse; an
                        // entry like 2.5 keeps its whole part.
                        m = (int) Double.parseDouble(order_n.getText().toString());
                        printMatrixGrid(m, detMatrixGrid);
                        text.setVisibility(View.VISIBLE);
                        calc_det.setVisibility(View.VISIBLE);
                    }
                }
                else {
                    Toast.makeText(getActivity(), "Input Field is Empty", Toast.LENGTH_LONG).show();
                    YoYo.with(Techniques.Tada)
                            .duration(700)
                            .repeat(1)
                            .playOn(order_n);
                }
            }
        });
        /**
         * The below lines of code are executed whenever the calc_det button is clicked. The function
         * coeffCheck is queried to check if all the coefficients of the matrix have been entered or
         * not. If they are present, then the matrix is taken to the Matrix.determinantMatrix function
         * for solution.
         */
        calc_det.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // m holds the order from the last accepted submit, and the lookups by id assume
                // the grid was built with that same m.
                if (coeffCheck(m, rootView)) {
                    solution.setText("Determinant = "+Double.toString(Matrix.determinantMatrix(storeCoeffMatrix(m, rootView))));
                }
                else {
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
    public void printMatrixGrid(int n, GridLayout gridLayout){
        // Clearing first keeps a smaller new order from leaving cells behind from an earlier,
        // larger grid.
        gridLayout.removeAllViews();
        gridLayout.setColumnCount(n);
        gridLayout.setRowCount(n);
        int k = 0;
        for (int j = 0; j < n; j++) {
            for (int i = 0; i < n; i++) {

                EditText coefficient_edit = new AppCompatEditText(getActivity());
                // Cell ids run from 0 to n*n-1 in row-major order; coeffCheck and storeCoeffMatrix
                // look cells up by these same ids, so the numbering and the loop order must stay
                // in step with them.
                coefficient_edit.setId(k);
                coefficient_edit.setRawInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
                coefficient_edit.setKeyListener(DigitsKeyListener.getInstance(true,true ));
                coefficient_edit.setWidth(100);

                coefficient_edit.setHint("a" + String.valueOf(j + 1) + String.valueOf(i + 1));

                // Only the last cell, id n*n-1, gets the Done action, so the keyboard moves
                // through the cells with Next and closes after the final one.
                if (k == Math.pow(n, 2)-1) {
                    coefficient_edit.setImeOptions(EditorInfo.IME_ACTION_DONE);
                }
                else {
                    coefficient_edit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                }


                GridLayout.Spec row = GridLayout.spec(j);
                GridLayout.Spec col = GridLayout.spec(i, GridLayout.CENTER);
                GridLayout.LayoutParams params2 = new GridLayout.LayoutParams(row, col);
                coefficient_edit.setLayoutParams(params2);
                gridLayout.addView(coefficient_edit);

                k++;
            }
        }
    }

    /**
     * This function checks if all the coefficients of the matrix have been entered or not.
     */
    public boolean coeffCheck(int n, View view) {
        boolean ok = true;
        int flag = 0;
        // Every empty cell is shaken, not just the first, so the user sees all the missing entries
        // at once.
        for (int i = 0; i < Math.pow(n, 2); i++) {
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

        // ok turns false when any cell is blank; for n = 3, all nine cells must be filled.
        if (flag != Math.pow(n, 2)) {
            ok = false;
        }
        return ok;
    }

    /**
     * The matrix is created and returned from this function after ensuring that all the coefficients
     * of the matrix have been entered.
     */

    public double[][] storeCoeffMatrix(int m, View view) {
        ArrayList<String> coeff = new ArrayList<String>();
        int i;
        for (i = 0; i < Math.pow(m, 2); i++) {
            EditText coefficient_edit = (EditText) view.findViewById(i);
            // Values are read in id order, so entry l of the list fills matrix[l / m][l % m]; for
            // m = 2, ids 0..3 give a11, a12, a21, a22.
            coeff.add(i,coefficient_edit.getText().toString());
        }



        double[][] matrix = new double[m][m];
        int l=0;

        for (i = 0; i < m; i++) {
            for (int j = 0; j < m; j++) {
                // coeffCheck has already refused a blank cell and a lone "-" or ".", so each
                // cell parses.
                matrix[i][j] = Double.parseDouble(coeff.get(l));
                l++;
            }
        }
        return matrix;
    }


}
