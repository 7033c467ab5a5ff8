/*
 * Lets the user enter the sizes of two matrices, builds an editable grid for each, and shows their
 * product. The submit button checks the four size fields. It stores them in m, p, q and n, then
 * rebuilds grids A and B with one EditText per coefficient; their ids run on from 8500 and 8600.
 * The multiply button finds those fields again by the same ids and the same stored sizes, and
 * parses them into arrays. It passes the arrays to Matrix.multiplyMatrix and writes the rounded
 * result into the solution grid. So a successful submit must come before multiply; the multiply
 * button stays hidden until then.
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

public class MultiplyFragment extends Fragment {
    EditText rows1;
    EditText col1;
    EditText rows2;
    EditText col2;
    GridLayout gridA;
    GridLayout gridB;
    GridLayout gridSol;
    /**
     * Both buttons are FancyButton views, but they are held as View because only their click
     * listeners and visibility are used.
     */
    View submit_order;
    View multiply;
    int m;          //no. of rows in first matrix
    int p;          //no. of col in first matrix
    int q;          //no. of rows in second matrix
    int n;          //no. of col in second matrix
    TextView text1;
    TextView text2;
    TextView text3;
    

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_multiply, container, false);

        rows1 = (EditText) rootView.findViewById(R.id.multiplyRowsA);

        col1 = (EditText) rootView.findViewById(R.id.multiplyColA);

        rows2 = (EditText) rootView.findViewById(R.id.multiplyRowsB);

        col2 = (EditText) rootView.findViewById(R.id.multiplyColB);

        gridA = (GridLayout) rootView.findViewById(R.id.gridProdMatrixA);

        gridB = (GridLayout) rootView.findViewById(R.id.gridProdMatrixB);

        gridSol = (GridLayout) rootView.findViewById(R.id.solutionProdMatrix);

        submit_order = (FancyButton) rootView.findViewById(R.id.submitProd_order);
        multiply = (FancyButton) rootView.findViewById(R.id.multiplyButton);
        text1 = (TextView) rootView.findViewById(R.id.dummyTextProd1);
        text2 = (TextView) rootView.findViewById(R.id.dummyTextProd2);
        text3 = (TextView) rootView.findViewById(R.id.dummyTextProd3);

        submit_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After trimming, the pattern matches "", "+", "-", ".", "+." and "-.". Each of
                // these counts as empty, so the parseDouble calls further down never see a lone
                // sign or dot.
                if (rows1.getText().toString() == null || rows1.getText().toString().trim().matches("[-+]?\\.?")) {
                    Toast.makeText(getActivity(), "Input Field is Empty", Toast.LENGTH_LONG).show();
                    YoYo.with(Techniques.Tada).duration(700).repeat(1).playOn(rows1);
                } else if (col1.getText().toString() == null || col1.getText().toString().trim().matches("[-+]?\\.?")) {
                    Toast.makeText(getActivity(), "Input Field is Empty", Toast.LENGTH_LONG).show();
                    YoYo.with(Techniques.Tada).duration(700).repeat(1).playOn(col1);
                } else if (rows2.getText().toString() == null || rows2.getText().toString().trim().matches("[-+]?\\.?")) {
                    Toast.makeText(getActivity(), "Input Field is Empty", Toast.LENGTH_LONG).show();
                    YoYo.with(Techniques.Tada).duration(700).repeat(1).playOn(rows2);
                } else if (col2.getText().toString() == null || col2.getText().toString().trim().matches("[-+]?\\.?")) {
                    Toast.makeText(getActivity(), "Input Field is Empty", Toast.LENGTH_LONG).show();
                    YoYo.with(Techniques.Tada).duration(700).repeat(1).playOn(col2);
                } else {
                    // The zero and upper-limit checks cover the first matrix and the columns of
                    // the second; its rows must equal the first matrix's columns below.
                    if (Double.parseDouble(rows1.getText().toString()) == 0) {
                        Toast.makeText(getActivity(), "No. of rows can't be 0", Toast.LENGTH_LONG).show();
                        YoYo.with(Techniques.Tada).duration(700).repeat(1).playOn(rows1);
                    } else if (Double.parseDouble(col1.getText().toString()) == 0) {
                        Toast.makeText(getActivity(), "No of columns can't be 0", Toast.LENGTH_LONG).show();
                        YoYo.with(Techniques.Tada).duration(700).repeat(1).playOn(col1);
                    } else if (Double.parseDouble(rows1.getText().toString()) > 20) {
                        Toast.makeText(getActivity(), "Please try a lower number!", Toast.LENGTH_LONG).show();
                        YoYo.with(Techniques.Tada).duration(700).repeat(1).playOn(rows1);
                    } else if (Double.parseDouble(col1.getText().toString()) > 20) {
                        Toast.makeText(getActivity(), "Please try a lower number!", Toast.LENGTH_LONG).show();
                        YoYo.with(Techniques.Tada).duration(700).repeat(1).playOn(col1);
                    } else if (Double.parseDouble(col2.getText().toString()) == 0) {
                        Toast.makeText(getActivity(), "No of columns can't be 0", Toast.LENGTH_LONG).show();
                        YoYo.with(Techniques.Tada).duration(700).repeat(1).playOn(col2);
                    } else if (Double.parseDouble(col2.getText().toString()) > 20) {
                        Toast.makeText(getActivity(), "Please try a lower number!", Toast.LENGTH_LONG).show();
                        YoYo.with(Techniques.Tada).duration(700).repeat(1).playOn(col2);
                    } else {
                        // Parsed as doubles like the checks above; a decimal such as "2.5"
                        // keeps its whole part.
                        m = (int) Double.parseDouble(rows1.getText().toString());
                        p = (int) Double.parseDouble(col1.getText().toString());
                        q = (int) Double.parseDouble(rows2.getText().toString());
                        n = (int) Double.parseDouble(col2.getText().toString());
                        // Multiplication needs the columns of A to equal the rows of B. Both grids
                        // are rebuilt only when the sizes match, so the previous grids stay in
                        // place after a mismatch, with the multiply button hidden, since m, p, q
                        // and n no longer describe them.
                        if(p != q){
                            Toast.makeText(getActivity(), "Cannot multiply the matrices of given dimensions!", Toast.LENGTH_LONG).show();
                            YoYo.with(Techniques.Tada).duration(700).repeat(1).playOn(col1);
                            multiply.setVisibility(View.GONE);
                        } else {
                            // Ids are handed out row by row from the given start, so a 2x3 matrix
                            // A takes 8500 to 8505. Matrix B starts at 8600.
                            printMatrixGrid(m, p, gridA, 8500);
                            printMatrixGrid(q, n, gridB, 8600);
                            text1.setVisibility(View.VISIBLE);
                            text2.setVisibility(View.VISIBLE);

                            multiply.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });

        multiply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each matrix is looked up in its own grid, since the id ranges overlap for large matrices
                if (coeffCheck(m, p, gridA, 8500) && coeffCheck(q, n, gridB, 8600)) {

                    // coeffCheck has just shown that every field holds more than a sign or dot.
                    // The product has m rows and n columns, and printMatrix is told exactly those
                    // sizes.
                    double[][] product = Matrix.multiplyMatrix(storeCoeffMatrix(m, p, gridA, 8500), storeCoeffMatrix(q, n, gridB, 8600));
                    printMatrix(gridSol, product,m,n);
                    text3.setVisibility(View.VISIBLE);
                    // Gives focus to the solution grid once the result has been drawn.
                    gridSol.requestFocus();
                } else {
                    Toast.makeText(getActivity(), "Please enter all coefficients", Toast.LENGTH_SHORT).show();
                }
            }
        });

        return rootView;
    }

    /**
     * Fills the grid with m rows of n numeric fields. The field in row j, column i gets the id id
     * + j*n + i, which is the order that coeffCheck and storeCoeffMatrix read back. For example,
     * with n = 3, row 1 column 0 gets id + 3.
     */
    public void printMatrixGrid(int m,
                                int n,
                                GridLayout gridLayout,int id) {

        // Clears the previous fields first. Otherwise the old views, with ids from the last size,
        // would stay in the grid next to the new ones.
        gridLayout.removeAllViews();
        gridLayout.setColumnCount(n);
        gridLayout.setRowCount(m);
        int k = id, l = 0;
        for (int j = 0; j < m; j++) {
            for (int i = 0; i < n; i++) {
                EditText coefficient_edit = new AppCompatEditText(getActivity());
                coefficient_edit.setId(k);
                coefficient_edit.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                // Lets the field take a sign and a decimal point as well as digits, so negative
                // and fractional coefficients can be typed.
                coefficient_edit.setKeyListener(DigitsKeyListener.getInstance(true, true));
                coefficient_edit.setWidth(100);
                // The hint shows the 1-based position, e.g. "(2,1)" for the first field of the
                // second row.
                coefficient_edit.setHint("(" + String.valueOf(j + 1) + "," + String.valueOf(i + 1) + ")");
                // l counts the fields made so far. Only the last of the m*n fields gets the Done
                // key; every other field gets Next, which moves the keyboard through the matrix.
                if (l == (m * n) - 1) {
                    coefficient_edit.setImeOptions(EditorInfo.IME_ACTION_DONE);
                } else {
                    coefficient_edit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                }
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
     * Looks up each of the m*n ids in the given grid and counts the fields that hold more than a
     * sign or a dot. It does not stop at the first empty field, so every empty field gets shaken
     * in one pass. It returns true only when the count reaches m*n.
     */
    public boolean coeffCheck(int m, int n, View v,int id) {
        int count = 0;
        for (int i = id; i < id + m * n; i++) {
            EditText coefficient_edit = (EditText) v.findViewById(i);
            if (coefficient_edit.getText().toString() == null || coefficient_edit.getText().toString().trim().matches("[-+]?\\.?")) {
                YoYo.with(Techniques.Tada).duration(700).repeat(1).playOn(coefficient_edit);
            } else {
                count++;
            }
        }
        return count == m * n;
    }

    /**
     * Reads the fields in id order into a list. It then fills an m by n array row by row, so list
     * index k = i*n + j matches the id offset used by printMatrixGrid. The caller must have run
     * coeffCheck first, because an empty-like field would make parseDouble throw.
     */
    public double[][] storeCoeffMatrix(int m, int n, View v,int id) {
        ArrayList<String> coeff = new ArrayList<>();
        int j = 0;
        for (int i = id; i < id + m * n; i++) {
            EditText coefficient_edit = (EditText) v.findViewById(i);
            coeff.add(j, coefficient_edit.getText().toString());
            j++;
        }
        double[][] a = new double[m][n];
        int k = 0;
        for (int i = 0; i < m; i++) {
            for (j = 0; j < n; j++) {
                a[i][j] = Double.parseDouble(coeff.get(k));
                k++;
            }
        }
        return a;
    }

    /**
     * Replaces the grid's contents with one centred TextView per entry. Each value is rounded to
     * four decimal places by Matrix.round before it is shown.
     */
    public void printMatrix(GridLayout layout, double[][] matrix,int m, int n) {
        layout.removeAllViews();

        int rowNumber = m;
        int coulmnNumber = n;
        layout.setRowCount(rowNumber);
        layout.setColumnCount(coulmnNumber);
        for (int i = 0; i < rowNumber; i++) {
            for (int j = 0; j < coulmnNumber; j++) {
                GridLayout.Spec rowSpec = GridLayout.spec(i, GridLayout.CENTER);
                GridLayout.Spec colSpec = GridLayout.spec(j, GridLayout.CENTER);
                GridLayout.LayoutParams params = new GridLayout.LayoutParams(rowSpec, colSpec);

                TextView entry = new TextView(getActivity());
                entry.setText(Double.toString(Matrix.round(matrix[i][j],4)));
                entry.setPadding(14, 14, 14, 14);
                entry.setTextSize(22);

                entry.setLayoutParams(params);
                layout.addView(entry);

            }

        }
    }

}
