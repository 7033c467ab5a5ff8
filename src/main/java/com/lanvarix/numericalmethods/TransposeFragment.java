/*
 * Lets the user pick a matrix size, builds a grid of numeric input cells, and shows the transpose
 * of the entered matrix in a second grid. The order button checks the row and column counts,
 * stores them in m and n, and calls printMatrixGrid to create cells with ids from 6000 upward. The
 * transpose button then reuses m, n and that id range in coeffCheck and storeCoeffMatrix before
 * passing the array to Matrix.transposeMatrix and printMatrix. The transpose button is made
 * visible by a valid size submission, and its handler relies on the m and n set there.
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

public class TransposeFragment extends Fragment {

    GridLayout gridMatrix;
    GridLayout gridSol;
    EditText rows;
    EditText col;
    View submit_order;
    View transposeCalc;
    /**
     * Set by the order handler and read by the transpose handler, so both steps describe the same
     * m-by-n grid.
     */
    int m,n;
    TextView text,text1;

    public TransposeFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View rootView = inflater.inflate(R.layout.fragment_transpose, container, false);

        rows=(EditText)rootView.findViewById(R.id.transposeRows);
        col=(EditText)rootView.findViewById(R.id.transposeCol);

        gridMatrix=(GridLayout)rootView.findViewById(R.id.gridTransposeMatrix);
        gridSol=(GridLayout)rootView.findViewById(R.id.transposeMatrix);

        submit_order=(FancyButton)rootView.findViewById(R.id.submitTranspose_order);
        transposeCalc=(FancyButton)rootView.findViewById(R.id.transposeButton);

        text=(TextView)rootView.findViewById(R.id.dummyTexttranspose1) ;
        text1=(TextView)rootView.findViewById(R.id.dummyTextTranspose2) ;



        submit_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The pattern matches text that is empty or only a sign and/or a decimal point,
                // such as "", "-" or "+.", so those count as an empty field and never reach
                // Double.parseDouble.
                if (rows.getText().toString() != null && !rows.getText().toString().trim().matches("[-+]?\\.?")) {
                    if (col.getText().toString() != null && !col.getText().toString().trim().matches("[-+]?\\.?")) {
                        // Checks run in this order: zero rows, zero columns, too many rows, too
                        // many columns. The first failure shows a toast and shakes only that
                        // field, and a value such as 20.5 is above 20 and is refused.
                        if (Double.parseDouble(rows.getText().toString()) == 0) {
                            Toast.makeText(getActivity(), "No. of rows can't be 0", Toast.LENGTH_LONG).show();
                            YoYo.with(Techniques.Tada).duration(700).repeat(1).playOn(rows);
                        } else if (Double.parseDouble(col.getText().toString()) == 0) {
                            Toast.makeText(getActivity(), "No.  of columns can't be 0", Toast.LENGTH_LONG).show();
                            YoYo.with(Techniques.Tada).duration(700).repeat(1).playOn(col);
                        } else if (Double.parseDouble(rows.getText().toString()) > 20) {
                            Toast.makeText(getActivity(), "Please try a lower number!", Toast.LENGTH_LONG).show();
                            YoYo.with(Techniques.Tada).duration(700).repeat(1).playOn(rows);
                        } else if (Double.parseDouble(col.getText().toString()) > 20) {
                            Toast.makeText(getActivity(), "Please try a lower number!", Toast.LENGTH_LONG).show();
                            YoYo.with(Techniques.Tada).duration(700).repeat(1).playOn(col);
                        } else {

                            // These parse as double, like the checks above, so an entry such as
                            // "2.5" keeps its whole part.
                            m = (int) Double.parseDouble(rows.getText().toString());
                            n = (int) Double.parseDouble(col.getText().toString());


                            // 6000 is the first cell id, and the transpose handler must pass the
                            // same base to find these cells again.
                            printMatrixGrid(m, n, gridMatrix, 6000);
                            text.setVisibility(View.VISIBLE);
                            transposeCalc.setVisibility(View.VISIBLE);

                        }
                    } else {
                        Toast.makeText(getActivity(), "Input Field is Empty", Toast.LENGTH_LONG).show();

                        YoYo.with(Techniques.Tada).duration(700).repeat(1).playOn(col);
                    }
                } else {
                    Toast.makeText(getActivity(), "Input Field is Empty", Toast.LENGTH_LONG).show();

                    YoYo.with(Techniques.Tada).duration(700).repeat(1).playOn(rows);
                }
            }
        });
        transposeCalc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // coeffCheck shakes every empty cell, not just the first, and storeCoeffMatrix
                // runs only when all m*n cells hold a number.
                if ((coeffCheck(m, n, rootView, 6000))) {
                    // Input is read as m rows by n columns, so the result is shown with n rows and
                    // m columns; a 2-by-3 entry displays as 3-by-2.
                    double[][] a = Matrix.transposeMatrix(storeCoeffMatrix(m, n, rootView, 6000));
                    printMatrix(gridSol, a, n, m);
                    text1.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(getActivity(), "Please enter all coefficients", Toast.LENGTH_SHORT).show();

                }

            }
        });

        return rootView;
    }
    /**
     * Rebuilds the grid from scratch with m*n EditTexts laid out row by row, giving them
     * consecutive ids from id, so cell (j, i) gets id + j*n + i; for n = 3 and id 6000, cell (1,
     * 2) gets 6005.
     */
    public void printMatrixGrid(int m, int n, GridLayout gridLayout, int id) {
        //Clear previous entries from the grid
        gridLayout.removeAllViews();
        //Set the number of rows and columns
        gridLayout.setColumnCount(n);
        gridLayout.setRowCount(m);
        int k = id;
        int l = 0;

        // Generate the values and set them respective edit-texts
        for (int j = 0; j < m; j++) {


            for (int i = 0; i < n; i++) {

                //Generating edit-texts dynamically
                EditText coefficient_edit = new AppCompatEditText(getActivity());
                //Assigning unique id to every edit-text
                coefficient_edit.setId(k);
                //Only numbers allowed in the edit-texts
                coefficient_edit.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                // Allows a sign and a decimal point in addition to digits.
                coefficient_edit.setKeyListener(DigitsKeyListener.getInstance(true, true));
                coefficient_edit.setWidth(100);
                // Hints are 1-based row then column, so the cell at j = 1, i = 2 reads "a23".
                coefficient_edit.setHint("a" + String.valueOf(j + 1) + String.valueOf(i + 1));
                // Only the last cell, where l == m*n - 1, gets the Done action; each earlier cell
                // gets Next.
                if (l == m * n - 1)
                    coefficient_edit.setImeOptions(EditorInfo.IME_ACTION_DONE);
                else
                    coefficient_edit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                GridLayout.Spec row = GridLayout.spec(j);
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
     * Walks ids id to id + m*n - 1, counting cells that hold more than a sign or point and shaking
     * each one that does not; returns true only when the count reaches m*n. It relies on
     * printMatrixGrid having created every id in that range under view.
     */
    public boolean coeffCheck(int m, int n, View view, int id) {

        boolean check = true;
        int flag = 0;
        EditText coefficient_edit;
        for (int i = id; i < m * n + id; i++) {
            coefficient_edit = (EditText) view.findViewById(i);
            if (coefficient_edit.getText().toString() != null && !coefficient_edit.getText().toString().trim().matches("[-+]?\\.?")) {
                flag++;
            } else {
                YoYo.with(Techniques.Tada).duration(700).repeat(1).playOn(coefficient_edit);
            }
        }

        if (flag != m * n)
            check = false;


        return check;
    }

    /**
     * Reads the cells in id order, which is row-major, so list index l maps to matrix[l / n][l %
     * n]; coeffCheck has already refused a non-numeric entry such as "-" alone.
     */
    public double[][] storeCoeffMatrix(int m, int n, View view, int id) {
        //Storing the user entered cofficients into an ArrayList
        ArrayList<String> coeff = new ArrayList<String>();
        int i = id;
        int j = 0;
        EditText coefficient_edit;
        while (i < m * n + id) {
            coefficient_edit = (EditText) view.findViewById(i);
            //Saving the entered value into the arraylist
            coeff.add(j, coefficient_edit.getText().toString());
            i++;
            j++;
        }

        // Rows m and columns n match the order the cells were created in, so the array has the
        // same layout the user typed.
        double[][] matrix = new double[m][n];

        int l = 0;
        //Storing the values from the arraylist into the array

        for (i = 0; i < m; i++) {
            for (j = 0; j < n; j++) {
                matrix[i][j] = Double.parseDouble(coeff.get(l));
                l++;
            }
        }
        return matrix;
    }


    /**
     * Clears the layout and shows matrix as m rows by n columns of TextViews, passing each value
     * through Matrix.round with 4 before display. m and n must match the array's dimensions, which
     * is why the transpose handler passes n then m.
     */
    public void printMatrix(GridLayout layout, double[][] matrix, int m, int n) {

        // Removing all the previous views present in the grid-layout
        layout.removeAllViews();

        // Setting the number of rows and columns
        int rowNumber = m;
        int coulmnNumber = n;
        layout.setRowCount(rowNumber);
        layout.setColumnCount(coulmnNumber);


        //Generating values for storing in the grid-layout and storing them in text views
        for (int i = 0; i < m; i++) {
            for (int j = 0; j < n; j++) {
                GridLayout.Spec row = GridLayout.spec(i, GridLayout.CENTER);
                GridLayout.Spec col = GridLayout.spec(j, GridLayout.CENTER);

                GridLayout.LayoutParams params = new GridLayout.LayoutParams(row, col);
                TextView entry = new TextView(getActivity());
                entry.setText(Double.toString(Matrix.round(matrix[i][j], 4)));
                entry.setPadding(14, 14, 14, 14);
                entry.setTextSize(22);
                entry.setLayoutParams(params);
                layout.addView(entry);

            }
        }

    }

}
