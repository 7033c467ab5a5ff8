/*
 * Lets the user enter a square matrix of order up to 20 and a starting vector, runs
 * Matrix.powerMethod on them and shows the dominant eigenvalue and eigenvector it returns. The
 * order button checks the order, stores it in m and builds two input grids: n x n matrix cells
 * with consecutive ids from 500 and a one-column guess vector with ids from 4000. The calculate
 * button checks both grids, reads them back by those ids and splits the returned array into the
 * eigenvalue at index m and the vector in the first m entries. m and the two id bases are what
 * link the handlers.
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

public class PowerMethod extends Fragment {

    EditText order_n;
    View submit_order;
    GridLayout eigenMatrixGrid, vectorSolGrid, guess;
    /**
     * Order accepted by the order button; the calculate handler uses it to size the reads and to
     * locate the eigenvalue in the result.
     */
    int m;
    View calc_eigen;
    TextView solution, text, text1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_power_method, container, false);

        eigenMatrixGrid= (GridLayout) rootView.findViewById(R.id.powerMethod_matrix_grid);
        vectorSolGrid = (GridLayout) rootView.findViewById(R.id.solVectorMatrix);
        order_n=(EditText) rootView.findViewById(R.id.order_powerMethod);
        submit_order= (FancyButton) rootView.findViewById(R.id.submit_powerMethod_order);
        calc_eigen=(FancyButton) rootView.findViewById(R.id.calc_powerMethod);
        solution=(TextView) rootView.findViewById(R.id.answer_powerMethod);
        text=(TextView) rootView.findViewById(R.id.dummyTextPowerMethod1);
        text1= (TextView) rootView.findViewById(R.id.dummyTextPowerMethod2);
        guess=(GridLayout) rootView.findViewById(R.id.powerMethod_initialGuess);


        submit_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank text and a lone sign or point are turned away here because
                // Double.parseDouble would throw on them below.
                if ((order_n.getText().toString() == null ) || (order_n.getText().toString().trim().matches("[-+]?\\.?"))) {
                    Toast.makeText(getActivity(), "Input Field is Empty", Toast.LENGTH_LONG).show();
                    YoYo.with(Techniques.Tada).duration(700).repeat(1).playOn(order_n);
                }

                else {
                    if (Double.parseDouble(order_n.getText().toString()) == 0) {
                        Toast.makeText(getActivity(), "Order can't be 0", Toast.LENGTH_LONG).show();
                        YoYo.with(Techniques.Tada).duration(700).repeat(1).playOn(order_n);
                    } else if (Double.parseDouble(order_n.getText().toString()) > 20) {
                        Toast.makeText(getActivity(), "Please try a lower number!", Toast.LENGTH_LONG).show();
                        YoYo.with(Techniques.Tada).duration(700).repeat(1).playOn(order_n);

                    } else {
                        // Truncates a fractional order; with the cap of 20 the matrix ids end at
                        // most at 500 + 400 - 1 = 899, below the guess ids from 4000, so the two
                        // id ranges never overlap.
                        m = (int) Double.parseDouble(order_n.getText().toString());
                        printMatrixGrid(m, eigenMatrixGrid, 500);
                        text.setVisibility(View.VISIBLE);
                        text1.setVisibility(View.VISIBLE);
                        calc_eigen.setVisibility(View.VISIBLE);
                        // The guess grid is rebuilt with the matrix grid so both always have order
                        // m.
                        printEigenVectorGrid(m, guess, 4000);

                    }
                }
            }
        });


        calc_eigen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both checks run before any parsing; because of &&, guessCheck and its shaking of
                // empty guess fields are skipped when a matrix cell is empty.
                if(coeffCheck(m, rootView, 500)&&(guessCheck(m, rootView, 4000))) {
                    // The returned array is read at indices 0 through m, so it must hold at least
                    // m + 1 values.
                    double x[]=Matrix.powerMethod(storeCoeffMatrix(m, rootView, 500) , storeGuessVector(m, rootView, 4000), 1e-12);
                    solution.setText("\nDominant Eigenvalue = " + Double.toString(x[m])+"\n\nDominant Eigenvector:\n"); //m+1 th term is the eigen value
                    // printVector shows only indices 0 to m - 1, leaving out the eigenvalue
                    // already written in the text above.
                    printVector(vectorSolGrid, x, m);

                } else {

                    Toast.makeText(getActivity(), "Please enter all coefficients", Toast.LENGTH_SHORT).show();

                }
            }
        });
        return rootView;
    }

    /**
     * Builds n x n decimal fields row by row, the field in row j and column i getting id id + j*n
     * + i, e.g. 503 for a21 when n = 3 and id = 500; coeffCheck and storeCoeffMatrix depend on the
     * same n and id.
     */
    public void printMatrixGrid(int n, GridLayout gridLayout, int id)
    {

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


                // Math.pow returns a double, but for n up to 20 the value is exact, so the last of
                // the n*n fields still gets Done and the rest Next.
                if(l==((Math.pow(n,2))-1))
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
     * Returns true only when every one of the n*n fields from id upward holds more than blank
     * text, a sign or a point; each failing field is shaken so the user sees every gap at once.
     */
    public boolean coeffCheck(int n, View rootview, int id)
    {
        boolean ok=true;
        int flag=0;


        int k=id;

        for(int i=k;i<(Math.pow(n,2))+k; i++)
        {
            EditText coefficient_edit = (EditText) rootview.findViewById(i);
            if ((coefficient_edit.getText().toString() == null ) || (coefficient_edit.getText().toString().trim().matches("[-+]?\\.?"))) {
                YoYo.with(Techniques.Tada).duration(700).repeat(1).playOn(coefficient_edit);
            } else {
                flag++;
            }
        }
        // flag counts filled fields, so any shortfall from n*n means at least one field failed.
        if(flag!=Math.pow(n,2))
        {
            ok=false;
            return ok;
        }
        else
            return ok;
    }



    /**
     * Collects the fields in id order and puts list entry l at A[l / n][l % n], mirroring
     * printMatrixGrid's row-major ids; call only after coeffCheck passes, since Double.parseDouble
     * throws on blank text.
     */
    public double[][] storeCoeffMatrix(int n, View rootview, int id) {
        ArrayList<String> coeff = new ArrayList<String>();

        int k=id;

        for(int i=k, j=0;i<(Math.pow(n,2))+k; i++,j++) {
            EditText coefficient_edit = (EditText) rootview.findViewById(i);
            coeff.add(j, coefficient_edit.getText().toString());
        }
        //Creating the nXn coefficient matrix A

        double A[][] = new double[n][n];

        int i,j,l;
        l=0;
        for (i = 0; i < n; i++) {
            for (j = 0; j < n; j++) {
                A[i][j]= Double.parseDouble(coeff.get(l));
                l++;
            }
        }
        return A;
    }




    /**
     * One-column version of printMatrixGrid for the starting vector: entry j gets id id + j and
     * hint "a" + (j+1) + "1", such as a21 for the second entry, and only the field at l == n - 1
     * gets Done.
     */
    public void printEigenVectorGrid(int n, GridLayout gridLayout, int id)
    {

        gridLayout.removeAllViews();
        gridLayout.setColumnCount(1);
        gridLayout.setRowCount(n);

        int k=id;
        int l=0;

        for (int j = 0; j<n; j++) {
            for (int i = 0; i<1; i++) {

                EditText coefficient_edit=new AppCompatEditText(getActivity());
                coefficient_edit.setId(k);
                coefficient_edit.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                coefficient_edit.setKeyListener(DigitsKeyListener.getInstance(true,true));
                coefficient_edit.setWidth(100);
                coefficient_edit.setHint("a" + String.valueOf(j+1) + String.valueOf(i+1));


                if(l==(n-1))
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
     * Same test as coeffCheck, over the n guess fields with ids id to id + n - 1; returns true
     * only when all n pass.
     */
    public boolean guessCheck(int n, View rootview, int id)
    {
        boolean ok=true;
        int flag=0;

        int k=id;

        for(int i=k;i<n+k; i++)
        {
            EditText coefficient_edit = (EditText) rootview.findViewById(i);

            if ((coefficient_edit.getText().toString() == null ) || (coefficient_edit.getText().toString().trim().matches("[-+]?\\.?"))) {
                YoYo.with(Techniques.Tada).duration(700).repeat(1).playOn(coefficient_edit);
            } else {
                flag++;
            }
        }
        if(flag!=n)
        {
            ok=false;
            return ok;
        }
        else
            return ok;
    }

    /**
     * Parses the guess fields in id order into x; l always equals i, so x[i] comes from the field
     * with id id + i. Assumes guessCheck has passed.
     */
    public double[] storeGuessVector(int n, View rootview, int id) {
        ArrayList<String> coeff = new ArrayList<String>();

        int k=id;
        int l;

        for(int i=k, j=0;i<n+k; i++,j++) {
            EditText coefficient_edit = (EditText) rootview.findViewById(i);
            coeff.add(j, coefficient_edit.getText().toString());
        }
        double[] x = new double[n];
        l=0;

        for (int i = 0; i < n; i++) {
                x[i]= Double.parseDouble(coeff.get(l));
                l++;
        }
        return x;
    }

    /**
     * Clears earlier results and writes the first m entries of M into a one-column grid, one
     * TextView per row; any entries at index m or later are not shown.
     */
    public void printVector(GridLayout vectorSolGrid, double M[], int m)
    {
        vectorSolGrid.removeAllViews();
        int rowNumber=m, coulmnNumber=1;
        vectorSolGrid.setRowCount(rowNumber);
        vectorSolGrid.setColumnCount(coulmnNumber);
        int i, j;
        for(i=0; i<m; i++)
        {
            for (j = 0; j < 1; j++) {

                GridLayout.Spec row = GridLayout.spec(i, GridLayout.CENTER);
                GridLayout.Spec col = GridLayout.spec(j, GridLayout.CENTER);
                GridLayout.LayoutParams gridParam = new GridLayout.LayoutParams(row, col);
                TextView solView = new TextView(getActivity());

                solView.setText(Double.toString(Matrix.round(M[i], 4)));
                solView.setPadding(14,14,14,14);
                solView.setTextSize(22);
                solView.setLayoutParams(gridParam);
                vectorSolGrid.addView(solView);
            }
        }
    }

}
