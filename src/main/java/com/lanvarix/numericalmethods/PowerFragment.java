/*
 * Lets the user enter a square matrix of order up to 20 and an exponent up to 50, then shows that
 * matrix raised to the exponent. The order button checks the order field, stores it in m and
 * builds a grid of decimal edit fields with consecutive view ids from 9450, then reveals the
 * exponent field and calculate button. The calculate button checks that every cell is filled,
 * reads the cells back by the same ids into a double array, passes it to Matrix.powerMatrix and
 * prints the result in a second grid. The two handlers are tied together only by m and the shared
 * id base.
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

public class PowerFragment extends Fragment {

    EditText order_n, power;
    View submit_order, powerCalc;
    /**
     * Order last accepted by the order button; the calculate handler reuses it to find and read
     * the cells, so it must match the grid on screen.
     */
    int m;
    GridLayout gridMatrix, gridSol;
    TextView text, text1, text2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_power, container, false);

        gridMatrix = (GridLayout) rootView.findViewById(R.id.gridPowerMatrix);
        gridSol = (GridLayout) rootView.findViewById(R.id.powerMatrix);
        order_n = (EditText) rootView.findViewById(R.id.order_power);
        submit_order = (FancyButton) rootView.findViewById(R.id.submitPower_order);
        powerCalc = (FancyButton) rootView.findViewById(R.id.powerButton);
        text = (TextView) rootView.findViewById(R.id.dummyTextPower1);
        text1 = (TextView) rootView.findViewById(R.id.dummyTextPower2);
        text2 = (TextView) rootView.findViewById(R.id.dummyTextPower3);
        power = (EditText) rootView.findViewById(R.id.power);

        submit_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pattern matches blank text and also a lone sign or point such as "-", "+",
                // "." or "-.", which Double.parseDouble would reject, so all of these count as
                // empty.
                if ((order_n.getText().toString() == null ) || (order_n.getText().toString().trim().matches("[-+]?\\.?"))) {
                    Toast.makeText(getActivity(), "Input Field is Empty", Toast.LENGTH_LONG).show();
                    YoYo.with(Techniques.Tada).duration(700).repeat(1).playOn(order_n);
                } else {
                    if (Double.parseDouble(order_n.getText().toString()) == 0) {
                        Toast.makeText(getActivity(), "Order can't be 0", Toast.LENGTH_LONG).show();
                        YoYo.with(Techniques.Tada).duration(700).repeat(1).playOn(order_n);
                    } else if (Double.parseDouble(order_n.getText().toString()) > 20) {
                        Toast.makeText(getActivity(), "Please try a lower number!", Toast.LENGTH_LONG).show();
                        YoYo.with(Techniques.Tada).duration(700).repeat(1).playOn(order_n);

                    } else {
                        // A fractional order is truncated, so "3.7" gives a 3 x 3 grid; with the
                        // cap of 20 the cell ids reach at most 9450 + 400 - 1 = 9849.
                        m = (int) Double.parseDouble(order_n.getText().toString());
                        printMatrixGrid(m, gridMatrix, 9450);

                        text.setVisibility(View.VISIBLE);
                        powerCalc.setVisibility(View.VISIBLE);
                        text2.setVisibility(View.VISIBLE);
                        power.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        powerCalc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((power.getText().toString() == null ) || (power.getText().toString().trim().matches("[-+]?\\.?"))) {
                    Toast.makeText(getActivity(), "Input Field is Empty", Toast.LENGTH_LONG).show();
                    YoYo.with(Techniques.Tada).duration(700).repeat(1).playOn(power);
                } else {
                    if (Double.parseDouble(power.getText().toString()) > 50) {
                        Toast.makeText(getActivity(), "Please try a lower number!", Toast.LENGTH_LONG).show();
                        YoYo.with(Techniques.Tada).duration(700).repeat(1).playOn(power);
                    } else {
                        // The cells were built with ids from 9450 in the order handler, so the
                        // same base and m are needed here to find them.
                        if (coeffCheck(m, rootView, 9450)) {
                            int n;
                            // Truncated like the order, so "2.9" raises the matrix to the second
                            // power.
                            n=(int) Double.parseDouble(power.getText().toString());
                            double [][] A=Matrix.powerMatrix(storeCoeffMatrix(m, rootView, 9450),n);
                            printMatrix(gridSol, A, m, m);

                            text1.setVisibility(View.VISIBLE);
                        } else {
                            Toast.makeText(getActivity(), "Please enter all coefficients", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });
        return rootView;
    }
    /**
     * Lays out n x n fields row by row, giving the field in row j and column i the id id + j*n +
     * i; for n = 3 and id 9450 the field hinted a23 (j = 1, i = 2) gets 9455. coeffCheck and
     * storeCoeffMatrix find the fields again through these ids, so all three need the same n and
     * id.
     */
    public void printMatrixGrid(int n, GridLayout gridLayout, int id)
    {
        // Clearing first drops the fields of an earlier order, so any values typed there are lost.
        gridLayout.removeAllViews();
        gridLayout.setColumnCount(n);
        gridLayout.setRowCount(n);
        int k=id;
        int l=0;

        for (int j = 0; j<n; j++) {
            for (int i = 0; i<n; i++) {

                EditText coefficient_edit=new AppCompatEditText(getActivity());
                coefficient_edit.setId(k);
                coefficient_edit.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                coefficient_edit.setKeyListener(DigitsKeyListener.getInstance(true,true));
                coefficient_edit.setWidth(100);
                coefficient_edit.setHint("a" + String.valueOf(j+1) + String.valueOf(i+1));


                // l counts fields made so far; only the last of the n*n fields gets Done, the
                // others move focus to the next field.
                if(l==n*n-1)
                {
                    coefficient_edit.setImeOptions(EditorInfo.IME_ACTION_DONE);
                }
                else
                {
                    coefficient_edit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                }

                GridLayout.Spec row = GridLayout.spec(j);
                GridLayout.Spec col = GridLayout.spec(i, GridLayout.CENTER);
                GridLayout.LayoutParams gridParam = new GridLayout.LayoutParams(row, col);

                coefficient_edit.setLayoutParams(gridParam);
                gridLayout.addView(coefficient_edit);
                k++;
                l++;

            }
        }
    }
    /**
     * Looks up each of the n*n fields by id, shakes every one that is blank or holds only a sign
     * or point, and returns true only when none fails, so all gaps are shown at once.
     */
    public boolean coeffCheck(int n, View rootview, int id)
    {
        boolean ok=true;
        int flag=0;
        int k=id;

        for(int i=k;i<n*n+k; i++)
        {
            EditText coefficient_edit = (EditText) rootview.findViewById(i);
            if ((coefficient_edit.getText().toString() == null ) || (coefficient_edit.getText().toString().trim().matches("[-+]?\\.?"))) {
                YoYo.with(Techniques.Tada).duration(700).repeat(1).playOn(coefficient_edit);
            } else {
                flag++;
            }
        }
        if(flag!=n*n)
        {
            ok=false;
            return ok;
        }
        else
            return ok;
    }

    /**
     * Reads the fields in id order and fills A row by row, so list entry l lands in A[l / n][l %
     * n], matching printMatrixGrid's ids; for n = 3, id 9455 becomes A[1][2]. Call only after
     * coeffCheck passes, since Double.parseDouble throws on blank text.
     */
    public double[][] storeCoeffMatrix(int n, View rootview, int id) {
        ArrayList<String> coeff = new ArrayList<String>();
        int k=id;
        for(int i=k, j=0;i<n*n+k; i++,j++) {
            EditText coefficient_edit = (EditText) rootview.findViewById(i);
            coeff.add(j, coefficient_edit.getText().toString());
        }

        double A[][] = new double[n][n];
        int i,j,l;
        l = 0;
        for (i = 0; i < n; i++) {
            for (j = 0; j < n; j++) {
                 A[i][j]= Double.parseDouble(coeff.get(l));
                 l++;
            }
        }
        return A;
    }

    /**
     * Replaces the contents of grid with an m x n grid of text views, one per entry of M, each
     * passed through Matrix.round with 4.
     */
    public void printMatrix(GridLayout grid, double M[][], int m, int n)
    {
        grid.removeAllViews();
        int rowNumber=m, coulmnNumber=n;
        grid.setRowCount(rowNumber);
        grid.setColumnCount(coulmnNumber);
        int i, j;
        for(i=0; i<m; i++)
        {
            for (j = 0; j < n; j++) {

                GridLayout.Spec row = GridLayout.spec(i, GridLayout.CENTER);
                GridLayout.Spec col = GridLayout.spec(j, GridLayout.CENTER);
                GridLayout.LayoutParams gridParam = new GridLayout.LayoutParams(row, col);
                TextView solView = new TextView(getActivity());

                solView.setText(Double.toString(Matrix.round(M[i][j], 4)));
                solView.setPadding(14,14,14,14);
                solView.setTextSize(22);
                solView.setLayoutParams(gridParam);
                grid.addView(solView);
            }
        }
    }


}
