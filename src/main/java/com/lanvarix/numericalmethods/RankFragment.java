/*
 * Lets the user choose a matrix size, builds a grid of number inputs of that size and shows the
 * rank of the entered matrix. The size button checks both size fields, stores them in m and n, and
 * calls printMatrixGrid to lay out m*n cells with ids starting at 9000. The rank button, made
 * visible only after a grid is built, calls coeffCheck and, when that passes, storeCoeffMatrix and
 * then Matrix.matrixRank. Both handlers share m, n and the start id 9000, so the rank button
 * always reads the grid that the size button last built.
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

public class RankFragment extends Fragment {
    EditText rows,col;
    View submit_order,rankCalc;
    GridLayout gridMatrix;
    /**
     * Row and column counts of the grid last built. They stay 0 until the size button passes every
     * check, and the rank handler reads them.
     */
    int m,n;
    TextView solution;
    TextView text;
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        final View rootView = inflater.inflate(R.layout.fragment_rank, container, false);
        rows = (EditText) rootView.findViewById(R.id.rows_rank);
        col = (EditText) rootView.findViewById(R.id.columns_rank);
        gridMatrix = (GridLayout) rootView.findViewById(R.id.rank_matrix_grid);
        submit_order = (FancyButton) rootView.findViewById(R.id.submit_rank_order);
        rankCalc = (FancyButton) rootView.findViewById(R.id.calc_rank);
        solution = (TextView) rootView.findViewById(R.id.answer_rank);
        text = (TextView) rootView.findViewById(R.id.dummyTextRank1);
        submit_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After trimming, the pattern matches "", "+", "-", "." and "-.", so a lone sign
                // or point counts as empty, just as in coeffCheck.
                if(rows.getText().toString()==null || rows.getText().toString().trim().matches("[-+]?\\.?")){
                    Toast.makeText(getActivity(),"Input Field is Empty",Toast.LENGTH_LONG).show();
                    YoYo.with(Techniques.Tada).duration(700).repeat(1).playOn(rows);
                }
                else if(col.getText().toString()==null || col.getText().toString().trim().matches("[-+]?\\.?")){
                    Toast.makeText(getActivity(),"Input Field is Empty",Toast.LENGTH_LONG).show();
                    YoYo.with(Techniques.Tada).duration(700).repeat(1).playOn(col);
                }else if(Double.parseDouble(rows.getText().toString())==0){
                    Toast.makeText(getActivity(),"No. of rows can't be 0",Toast.LENGTH_LONG).show();
                    YoYo.with(Techniques.Tada).duration(700).repeat(1).playOn(rows);
                }else if(Double.parseDouble(col.getText().toString())==0){
                    Toast.makeText(getActivity(),"No.  of columns can't be 0",Toast.LENGTH_LONG).show();
                    YoYo.with(Techniques.Tada).duration(700).repeat(1).playOn(col);
                }else if(Double.parseDouble(rows.getText().toString())>20){
                    Toast.makeText(getActivity(),"Please try a lower number!",Toast.LENGTH_LONG).show();
                    YoYo.with(Techniques.Tada).duration(700).repeat(1).playOn(rows);
                }else if(Double.parseDouble(col.getText().toString())>20){
                    Toast.makeText(getActivity(),"Please try a lower number!",Toast.LENGTH_LONG).show();
                    YoYo.with(Techniques.Tada).duration(700).repeat(1).playOn(col);
                }else {
                    // Parsing uses Double.parseDouble, as the checks above do, so an entry like
                    // "2.5" keeps its whole part.
                    m = (int) Double.parseDouble(rows.getText().toString());
                    n = (int) Double.parseDouble(col.getText().toString());
                    // The start id 9000 must match the one passed to coeffCheck and
                    // storeCoeffMatrix in the rank handler, or those lookups would miss the cells.
                    printMatrixGrid(m,n,gridMatrix,9000);
                    text.setVisibility(View.VISIBLE);
                    rankCalc.setVisibility(View.VISIBLE);
                }
            }
        });
        rankCalc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same m, n and start id that built the grid are passed here, so the checked
                // id range covers exactly the cells that exist.
                boolean flag = coeffCheck(m,n,rootView,9000);
                if(flag) {
                    // This runs only when every cell holds a number; a lone "-" or "." counts as
                    // blank.
                    solution.setText("Rank = " + Integer.toString(Matrix.matrixRank(storeCoeffMatrix(m,n, rootView, 9000))));
                }
                else {
                    Toast.makeText(getActivity(),"Please enter all coefficients",Toast.LENGTH_SHORT).show();
                }
            }
        });
        return rootView;
    }

    /**
     * This clears and rebuilds the grid. It gives the cell at (row, col) the id startId +
     * row*noColumns + col, so a 3x4 grid starting at 9000 uses ids 9000 to 9011.
     */
    public void printMatrixGrid(int noRows, int noColumns, GridLayout gridMatrix, int startId) {
        EditText coefficient_edit;

        // Clearing first drops the cells of an earlier grid, which reuse the same ids and would
        // otherwise stay in the layout alongside the new ones.
        gridMatrix.removeAllViews();
        gridMatrix.setColumnCount(noColumns);
        gridMatrix.setRowCount(noRows);
        int i=0,next_id=startId;
        int row=0,col=0;

        //Building the grid of coefficient inputs
        for(row=0;row<noRows;row++){

            for(col=0;col<noColumns;col++){

                coefficient_edit=new AppCompatEditText(getActivity());
                coefficient_edit.setId(next_id);
                coefficient_edit.setRawInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
                // Allows digits, one leading sign and a decimal point, so the values typed in are
                // the kind parseDouble accepts.
                coefficient_edit.setKeyListener(DigitsKeyListener.getInstance(true,true));
                coefficient_edit.setWidth(100);
                // The hint uses 1-based indices, so the cell at row 0, column 1 shows "a12".
                coefficient_edit.setHint("a" + String.valueOf(row+1) + String.valueOf(col+1));
                // i counts the cells built so far. Only the last one, for example i = 11 in a 3x4
                // grid, gets Done, and every other cell moves focus on with Next.
                if(i==noRows*noColumns-1){
                    coefficient_edit.setImeOptions(EditorInfo.IME_ACTION_DONE);
                }
                else{
                    coefficient_edit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                }
                GridLayout.Spec row1 = GridLayout.spec(row);
                GridLayout.Spec col1 = GridLayout.spec(col,GridLayout.CENTER);
                GridLayout.LayoutParams layoutParams=new GridLayout.LayoutParams(row1,col1);
                coefficient_edit.setLayoutParams(layoutParams);
                gridMatrix.addView(coefficient_edit);
                next_id++;

                i++;
            }
        }

    }

    /**
     * This returns true only when no cell in the id range from..from+row*col-1 is blank,
     * whitespace or a lone sign or point. Every empty cell is animated, not just the first one
     * found.
     */
    public boolean coeffCheck(int row, int col, View rootView, int from) {
        int i=0;
        EditText coefficient_edit;
        int emptyCount = 0;
        boolean flag = true;

        // With from = 9000 and a 2x3 grid, the loop visits ids 9000 to 9005, the same ids
        // printMatrixGrid assigned.
        for(i=from;i<(row*col)+from;i++){

            coefficient_edit = rootView.findViewById(i);
            if(coefficient_edit.getText().toString()==null || coefficient_edit.getText().toString().trim().matches("[-+]?\\.?")){
                emptyCount++;
                YoYo.with(Techniques.Tada).duration(700).repeat(1).playOn(coefficient_edit);
            }


        }


        // The loop does not stop at the first empty cell, so every empty cell is counted and
        // shaken before false is returned.
        if(emptyCount!=0)
            flag = false;
        return flag;
    }

    /**
     * Reads every cell in id order into a list, then fills a rows-by-col array row by row. Call it
     * only after coeffCheck returns true, because parseDouble throws a NumberFormatException on an
     * empty or sign-only cell.
     */
    public double[][] storeCoeffMatrix(int rows,int col, View rootView, int from) {
        int i = 0, j = 0;

        EditText coefficient_edit;
        ArrayList<String> coeff = new ArrayList<>();

        //Getting all the coefficients
        j=0;
        for(i=from;i<(rows*col)+from;i++){

            coefficient_edit = rootView.findViewById(i);
            coeff.add(j,coefficient_edit.getText().toString());
            j++;

        }
        double[][] cofficients = new double[rows][col];

        //Storing the coefficients in a simple 2D matrix for further calculations
        i=0;j=0;
        int counter = 0;
        for(i = 0; i<rows;i++){

            for(j=0;j<col;j++){

                // Since ids run row-major, counter = i*col + j. In a 3x4 grid, counter 5 is the
                // cell with id 9005 and lands at [1][1].
                cofficients[i][j]= Double.parseDouble(coeff.get(counter));
                counter++;
            }

        }

        return cofficients;
    }
}
