/*
 * Lets the user choose a rows × columns size, builds a grid of numeric input fields of that size,
 * and sends the entered matrix to Matrix.printPLU together with three result grids and their
 * headings. The submit listener validates both sizes, stores them in m and n, builds the input
 * grid and reveals the calculate button. Each submit click also sets the calculate button's
 * listener. That listener checks that every field is filled, then reads the fields into an m×n
 * double[][]. The input fields get view ids starting at 13000, and the same base is passed to the
 * builder, the check and the reader.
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

public class LUFragment extends Fragment {
    GridLayout gridMatrix, gridL, gridP, gridU;
    EditText rows, col;
    View submit_order, luCalc;
    /**
     * Row and column counts from the last submit that passed both checks, read later by the
     * calculate listener.
     */
    int m, n;
    TextView text, text1, text2, text3, text4;


    public LUFragment() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_lu, container, false);
        rows = (EditText) rootView.findViewById(R.id.rows_lu);
        col = (EditText) rootView.findViewById(R.id.col_lu);
        gridMatrix = (GridLayout) rootView.findViewById(R.id.lu_matrix_grid);
        gridL = (GridLayout) rootView.findViewById(R.id.lMatrix);
        gridP = (GridLayout) rootView.findViewById(R.id.pMatrix);
        gridU = (GridLayout) rootView.findViewById(R.id.UMatrix);
        submit_order = (FancyButton) rootView.findViewById(R.id.submitLU_order);
        luCalc = (FancyButton) rootView.findViewById(R.id.luCalc);
        text = (TextView) rootView.findViewById(R.id.dummyTextLu1);
        text1 = (TextView) rootView.findViewById(R.id.dummyTextLu2);
        text2 = (TextView) rootView.findViewById(R.id.dummyTextLu3);
        text3 = (TextView) rootView.findViewById(R.id.dummyTextLu4);
        text4 = (TextView) rootView.findViewById(R.id.dummyTextLu5);
        submit_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The regex matches text that is empty or only a sign and/or a dot, such as "" or
                // "-."; rows are checked before columns, so only the first empty field is
                // reported.
                if (rows.getText().toString() != null && !rows.getText().toString().trim().matches("[-+]?\\.?")) {
                    if (col.getText().toString() != null && !col.getText().toString().trim().matches("[-+]?\\.?")) {

                        // Checks run in a fixed order: rows zero, columns zero, rows above 20,
                        // columns above 20, and only the first failing one is reported.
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
                            // The cast keeps the whole part, so "4.9" rows gives m = 4.
                            m = (int) Double.parseDouble(rows.getText().toString());
                            n = (int) Double.parseDouble(col.getText().toString());
                            // 13000 is the id base; coeffCheck and storeCoeffMatrix below must be
                            // called with the same value to find these fields.
                            printMatrixGrid(m, n, gridMatrix, 13000);
                            text.setVisibility(View.VISIBLE);
                            luCalc.setVisibility(View.VISIBLE);
                        }
                    } else {
                        Toast.makeText(getActivity(), "Input Field is Empty", Toast.LENGTH_LONG).show();
                        YoYo.with(Techniques.Tada).duration(700).repeat(1).playOn(col);
                    }

                } else {
                    Toast.makeText(getActivity(), "Input Field is Empty", Toast.LENGTH_LONG).show();
                    YoYo.with(Techniques.Tada).duration(700).repeat(1).playOn(rows);
                }

                // This listener is assigned inside the submit click handler, on every submit click
                // whether or not validation passed, and each assignment replaces the previous one.
                luCalc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (coeffCheck(m, n, rootView, 13000)) {
                            double LU[][];
                            LU = storeCoeffMatrix(m, n, rootView, 13000);
                            // Matrix.printPLU receives the activity, the grids for P, L and U, and
                            // the entered m×n array; the four headings are shown afterwards.
                            Matrix.printPLU(getActivity(), gridP, gridL, gridU, LU);
                            text1.setVisibility(View.VISIBLE);
                            text2.setVisibility(View.VISIBLE);
                            text3.setVisibility(View.VISIBLE);
                            text4.setVisibility(View.VISIBLE);
                        } else {
                            Toast.makeText(getActivity(), "Please enter all coefficients", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }

        });
        return rootView;
    }

    // Input fields get consecutive ids starting at id, row by row
    public void printMatrixGrid(int m, int n, GridLayout gridLayout, int id) {
        gridLayout.removeAllViews();
        gridLayout.setColumnCount(n);
        gridLayout.setRowCount(m);
        // k is the view id, starting at the id base, while l counts positions from 0 and decides
        // which field gets the Done action.
        int k = id;
        int l = 0;
        for (int j = 0; j < m; j++) {
            for (int i = 0; i < n; i++) {
                EditText coefficient_edit = new AppCompatEditText(getActivity());
                coefficient_edit.setId(k);
                coefficient_edit.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                coefficient_edit.setKeyListener(DigitsKeyListener.getInstance(true, true));
                coefficient_edit.setWidth(100);
                coefficient_edit.setHint("a" + String.valueOf(j + 1) + String.valueOf(i + 1));
                // For m = 2, n = 3 and id 13000 the fields get ids 13000 to 13005 with hints a11
                // to a23; only l = 5 (id 13005) gets Done.
                if (l == ((m * n) - 1)) {
                    coefficient_edit.setImeOptions(EditorInfo.IME_ACTION_DONE);
                } else {
                    coefficient_edit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                }
                GridLayout.Spec row = GridLayout.spec(j);
                GridLayout.Spec col = GridLayout.spec(i, CENTER);
                GridLayout.LayoutParams params2 = new GridLayout.LayoutParams(row, col);
                coefficient_edit.setLayoutParams(params2);
                gridLayout.addView(coefficient_edit);
                k++;
                l++;
            }
        }
    }

    /**
     * Returns true only when all m·n fields, ids id to id+m·n-1, hold at least one digit; each
     * field that fails is shaken, and the loop never stops early.
     */
    public boolean coeffCheck(int m, int n, View rootView, int id) {
        boolean ok = true;
        int count = 0;
        for (int i = id; i < (m * n) + id; i++) {
            EditText coeff = (EditText) rootView.findViewById(i);
            if (coeff.getText().toString() != null && !coeff.getText().toString().trim().matches("[-+]?\\.?")) {
                count++;
            } else {
                YoYo.with(Techniques.Tada).duration(700).repeat(1).playOn(coeff);
            }
        }
        if (count != (m * n)) {
            ok = false;
        }
        return ok;
    }

    /**
     * Reads the m·n fields by id into a list in id order, then fills an m×n array row by row.
     */
    public double[][] storeCoeffMatrix(int m, int n, View rootView, int id) {

        ArrayList<String> coeff = new ArrayList<String>();
        int k = 0;
        for (int i = id; i < (m * n) + id; i++) {
            EditText coefficient_edit = (EditText) rootView.findViewById(i);
            coeff.add(k, coefficient_edit.getText().toString());
            k++;
        }
        double matrix[][] = new double[m][n];
        int l = 0;
        for (int i = 0; i < m; i++) {
            for (int j = 0; j < n; j++) {
                // For n = 3, list index 4 (id 13004 with the usual base) lands in matrix[1][1],
                // since 4 = 1·3 + 1.
                matrix[i][j] = Double.parseDouble(coeff.get(l));
                l++;
            }
        }
        return matrix;
    }
}
