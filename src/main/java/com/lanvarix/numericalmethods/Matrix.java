package com.lanvarix.numericalmethods;

import android.content.Context;
import android.widget.GridLayout;
import android.widget.TextView;

import java.math.BigDecimal;

// This class contains all the functions for matrix operations.

public class Matrix {
    private static final double POSITIVE_ZERO = 0;

    public static double[][] addMatrix(double[][] A, double[][] B) {
        int m = A.length;
        // The sizes come from A alone, so B must have at least as many rows and columns.
        int n = A[0].length;
        double[][] x = new double[m][n];

        for (int i = 0; i < m; i++) {
            for (int j = 0; j < n; j++) {
                x[i][j] = A[i][j] + B[i][j];
            }
        }
        return x;
    }

    public static double[][] subtractMatrix(double[][] A, double[][] B) {
        int m = A.length;
        int n = A[0].length;
        double[][] x = new double[m][n];

        for (int i = 0; i < m; i++) {
            for (int j = 0; j < n; j++) {
                x[i][j] = A[i][j] - B[i][j];
            }
        }
        return x;
    }

    public static double[][] multiplyMatrix(double[][] A, double[][] B) {
        //result matrix stores the answer
        double[][] result = new double[A.length][B[0].length];

        for (int i = 0; i < result.length; i++) {
            for (int j = 0; j < result[0].length; j++) {
                result[i][j] = 0.0;
                // The inner length comes from B's row count, so every row of A needs at least
                // B.length entries.
                for (int k = 0; k < B.length; k++) {
                    result[i][j] += A[i][k] * B[k][j];
                }
            }
        }
        return result;
    }

    public static double determinantMatrix(double[][] A_in) {
        double det = 1;
        int noSwaps = 0;
        int noRows, noColumns;
        // clone() copies only the outer array, so the rows are still the caller's and the
        // elimination below writes into A_in. The same holds for every A_in.clone() in this class.
        double[][] A = A_in.clone();
        noRows = A.length;
        // The column count is taken from the row count, so the input is assumed to be square.
        noColumns = A.length;

        double swapRow, multiplyRow;

        //First find the largest first element row and proceed with this row at top
        for (int i = 0; i < noRows; i++) {
            //largest value
            double a = A[i][i];
            //index of the row of current largest value
            int b = i;
            for (int k = i + 1; k < noRows; k++) {
                if (Math.abs(a) < Math.abs(A[k][i])) {
                    a = A[k][i];
                    //store the current largest row number
                    b = k;
                }
            }
            //Now swap the top row with the row having the maximum leading term
            if (b != i) {
                // Each row swap flips the sign of the determinant, so the swaps are counted and
                // only their parity is applied at the end.
                noSwaps += 1;
                for (int k = 0; k < noColumns; k++) {
                    swapRow = A[i][k];
                    A[i][k] = A[b][k];
                    A[b][k] = swapRow;
                }
            }


            // Partial pivoting puts the entry with the largest magnitude in column i on the
            // diagonal before elimination. If that entry is still zero, the column is skipped and
            // the product of the diagonal becomes zero.
            for (int j = i + 1; j < noRows; j++) {
                if (A[i][i] != 0) {
                    multiplyRow = A[j][i] / A[i][i];
                    for (int k = 0; k < noColumns; k++) {
                        A[j][k] = A[j][k] - multiplyRow * A[i][k];
                    }
                }
            }
        }
        // After elimination A is upper triangular, so the determinant is the product of the
        // diagonal. For [[1,2],[3,4]], one swap gives [[3,4],[1,2]], elimination gives
        // [[3,4],[0,2/3]], the product is 3*2/3 = 2, and the odd swap count makes it -2.
        for (int i = 0; i < A.length; i++) {
            det *= A[i][i];
        }

        //If the total no of swaps were even or odd
        if (noSwaps % 2 != 0) {
            det *= -1;
        }

        return det;
    }

    //Returns upper triangular U in the LU factorization
    public static double[][] upperLU(double[][] A_in) {
        double[][] A = A_in.clone();
        int noRows = A_in.length;
        int noColumns = A_in[0].length;
        double multiplyRow;
        double swapRow;


        //array to store multipliers
        double[] multipliers = new double[(noRows * noRows - noRows) / 2];

        //First find the largest first element row and proceed with this row at top
        for (int i = 0; i < noRows; i++) {
            // All row swaps here happen before any elimination, so the pivots are compared on the
            // unreduced matrix, not at each step.
            for (int j = i + 1; j < noRows; j++) {
                if (Math.abs(A[i][i]) < Math.abs(A[j][i])) {
                    for (int k = 0; k < noColumns; k++) {
                        swapRow = A[i][k];
                        A[i][k] = A[j][k];
                        A[j][k] = swapRow;
                    }
                }
            }
        }

        int counter = 0;
        for (int i = 0; i < noRows - 1; i++) {
            for (int j = i + 1; j < noRows; j++) {
                // There is one multiplier per position below the diagonal, stored column by
                // column. With 3 rows there are (9-3)/2 = 3 entries: (1,0), (2,0), (2,1).
                multipliers[counter] = (A[j][i] / A[i][i]);
                counter++;
                // A zero pivot divides by zero here and spreads Infinity or NaN through the rest
                // of the row.
                multiplyRow = A[j][i] / A[i][i];
                for (int k = 0; k < noColumns; k++) {
                    A[j][k] = A[j][k] - multiplyRow * A[i][k];
                }
            }
        }
        return A;
    }

    //Returns lower triangular L in the LU factorization
    public static double[][] lowerLU(double[][] A_in) {
        double[][] A = A_in.clone();
        int noRows = A_in.length;
        int noColumns = A_in[0].length;
        double multiplyRow;
        double swapRow;


        //array to store multipliers
        double[] multipliers = new double[(noRows * noRows - noRows) / 2];

        //First find the largest first element row and proceed with this row at top
        for (int i = 0; i < noRows; i++) {
            // The same pre-pivoting as upperLU is used, so this L pairs with the U from upperLU
            // for the row-reordered matrix.
            for (int j = i + 1; j < noRows; j++) {
                if (Math.abs(A[i][i]) < Math.abs(A[j][i])) {
                    for (int k = 0; k < noColumns; k++) {
                        swapRow = A[i][k];
                        A[i][k] = A[j][k];
                        A[j][k] = swapRow;
                    }
                }
            }
        }

        int counter = 0;
        for (int i = 0; i < noRows - 1; i++) {
            for (int j = i + 1; j < noRows; j++) {
                multipliers[counter] = (A[j][i] / A[i][i]);
                counter++;
                multiplyRow = A[j][i] / A[i][i];
                for (int k = 0; k < noColumns; k++) {
                    A[j][k] = A[j][k] - multiplyRow * A[i][k];
                }
            }
        }
        //initialize L with zeroes and then few 1's
        double[][] lower = new double[noRows][noRows];
        for (int i = 0; i < noRows; i++) {
            for (int j = i; j < noRows; j++) {
                if (i == j) {
                    lower[i][j] = 1;
                } else {
                    lower[i][j] = 0;
                }
            }
        }
        // The multipliers are read back in the same column-by-column order they were written in,
        // so the two loops must keep the same i/j nesting.
        counter = 0;
        for (int i = 0; i < noRows - 1; i++) {
            for (int j = i + 1; j < noRows; j++) {
                //The values are arranged in a column
                lower[j][i] = multipliers[counter];
                counter++;
            }
        }

        return lower;
    }

    public static int matrixRank(double[][] A_in) {
        int noRows, noColumns;
        int rank; //rank of the matrix
        int zeroRows; // no of zero rows in the matrix
        int noSwaps = 0;
        double[][] A = A_in.clone();
        noRows = A.length;
        noColumns = A[0].length;
        double multiplyRow;
        double swapRow;
        zeroRows = 0;
        rank = 0;
        int limit;

        //Forward elimination to find the rank of the matrix.
        if (noRows > noColumns)
            limit = noColumns;
        else
            limit = noRows;

        // Only min(rows, columns) pivot steps are possible, which bounds the number of nonzero
        // rows.
        for (int i = 0; i < limit; i++) {
            //First find the largest first element row and proceed with this row at top
            //Largest value
            double a = A[i][i];
            //Index of the row of current largest value
            int b = i;
            for (int k = i + 1; k < noRows; k++) {
                if (Math.abs(a) < Math.abs(A[k][i])) {
                    a = A[k][i];
                    //store the current largest row number
                    b = k;
                }
            }
            //Now swap the top row with the row having the maximum leading term
            if (b != i) {
                noSwaps += 1;
                for (int k = 0; k < noColumns; k++) {
                    swapRow = A[i][k];
                    A[i][k] = A[b][k];
                    A[b][k] = swapRow;
                }
            }
            //Find the first non-zero element in the i^th row, starting at column i
            int j = i;
            double test = A[i][j];
            // The pivot test uses an exact zero, while the zero-row count below uses a 1E-12
            // tolerance. Near-zero pivots are still used for division, and the rows they leave
            // behind may then be counted as zero.
            while (test == 0 && j != noColumns - 1) {
                j++;
                test = A[i][j];
            }
            //If no non-zero element was found then skip this step and go on to the next
            if (test == 0 && j == noColumns - 1) {
                continue;
            }
            for (int k = i + 1; k < noRows; k++) {
                // When the pivot was found in a column j right of i, that column is the one
                // cleared in the rows below.
                multiplyRow = A[k][j] / A[i][j];
                for (int col = 0; col < noColumns; col++) {
                    A[k][col] = A[k][col] - multiplyRow * A[i][col];
                }
            }
        }

        //Count the number of rows containing all zeroes
        for (int i = 0; i < noRows; i++) {
            int sum = 0;
            for (int j = 0; j < noColumns; j++) {
                // Check the sum to decide if the current row contains all zeroes
                if (Math.abs(A[i][j]) <= 1E-12) {
                    sum++;
                }
                //If the entire row is zero then add that to zero rows sum
                if (j == noColumns - 1 && sum == noColumns) {
                    zeroRows++;
                }
            }
        }
        // Rank is the number of rows left with at least one entry above 1E-12 in magnitude.
        rank = noRows - zeroRows;
        return rank;
    }

    public static double traceMatrix(double[][] A_in) {
        double[][] A = A_in.clone();
        int noRows = A.length;
        double trace = 0;
        // Only the row count is used, so the input is assumed to be square.
        for (int i = 0; i < noRows; i++) {
            trace += A[i][i];
        }
        return trace;
    }

    public static double[][] transposeMatrix(double[][] A_in) {
        double[][] A = A_in.clone();
        int noRows = A.length;
        int noColumns = A[0].length;
        // The result is n by m for an m by n input. For example, a 2x3 input gives a 3x2 result
        // with x[j][i] = A[i][j].
        double[][] x = new double[noColumns][noRows];
        for (int i = 0; i < noRows; i++) {
            for (int j = 0; j < noColumns; j++) {
                x[j][i] = A[i][j];
            }
        }
        return x;
    }

    public static double[][] echelonMatrix(double[][] A_in) {
        double[][] A = A_in.clone();
        int noRows = A.length;
        int noColumns = A[0].length;
        double multiplyRow;
        double swapRow;
        int limit;
        //Forward elimination to reach row-echelon form
        if(noRows>noColumns) {
            limit = noColumns;
        }
        else{
            limit = noRows;
        }
        for (int i = 0; i < limit; i++) {
            //First find the largest first element row and proceed with this row at top
            //Largest value
            double a = A[i][i];
            //Index of the row of current largest value
            int b = i;
            for (int k = i + 1; k < noRows; k++) {
                if (Math.abs(a) < Math.abs(A[k][i])) {
                    a = A[k][i];
                    //store the current largest row number
                    b = k;
                }
            }
            //Now swap the top row with the row having the maximum leading term
            if (b != i) {
                for (int k = 0; k < noColumns; k++) {
                    swapRow = A[i][k];
                    A[i][k] = A[b][k];
                    A[b][k] = swapRow;
                }
            }
            //Find the first column, starting at column i, with a non-zero element in the i^th row
            //or below, and bring the row with its largest element to the top
            int j = i;
            double test = A[i][j];
            while (test == 0 && j != noColumns - 1) {
                j++;
                for (int k = i + 1; k < noRows; k++) {
                    if (Math.abs(A[i][j]) < Math.abs(A[k][j])) {
                        double[] row = A[i];
                        A[i] = A[k];
                        A[k] = row;
                    }
                }
                test = A[i][j];
            }
            //If no non-zero element was found then the rows from i on are all zero: skip this step
            if (test == 0 && j == noColumns - 1) {
                continue;
            }
            for (int k = i + 1; k < noRows; k++) {
                multiplyRow = A[k][j] / A[i][j];
                for (int col = 0; col < noColumns; col++) {
                    A[k][col] = A[k][col] - multiplyRow * A[i][col];
                }
            }
        }
        return A;
    }

    public static double round(double value, int places) {
        return round(value, places, BigDecimal.ROUND_HALF_UP);
    }

    public static double round(double value, int places, int roundMethod) {

        double result = 0.0;
        try {
            // Going through Double.toString rounds the shortest decimal form: 2.675 becomes
            // "2.675" and rounds to 2.68. The exact binary value is just below 2.675 and would
            // round down.
            BigDecimal bd = new BigDecimal(Double.toString(value));
            bd = bd.setScale(places, roundMethod);
            result = bd.doubleValue();
            // Keep the sign of the original value for zero results
            if (result == 0) {
                // Multiplying by the original value keeps the sign. For example, round(-0.00001,
                // 4) gives -0.0, not 0.0.
                result = POSITIVE_ZERO * value;
            }
        } catch (NumberFormatException e) {
            if (Double.isInfinite(value)) {
                result = value;
            } else {
                result = Double.NaN;
            }
        }

        return result;
    }

    public static void printPLU(Context context, GridLayout PM, GridLayout LT, GridLayout UT, double[][] A_in) {
        int noSwaps = 0;
        int noRows = A_in.length;
        int noColumns = A_in[0].length;
        double[][] A = A_in.clone();
        int limit;
        //array to store multipliers
        double[] multipliers = new double[(noRows * noRows - noRows) / 2];

        //Initialize L with zeroes
        double[][] lower = new double[noRows][noRows];
        //initialize L as an identity matrix
        for (int i = 0; i < noRows; i++) {
            for (int j = 0; j < noRows; j++) {
                if (i == j) {
                    lower[i][j] = 1;
                } else {
                    lower[i][j] = 0;
                }
            }
        }

        double[][] P = new double[noRows][noRows];
        //initialize P as an identity matrix
        for (int i = 0; i < noRows; i++) {
            for (int j = 0; j < noRows; j++) {
                if (i == j) {
                    P[i][j] = 1;
                } else {
                    P[i][j] = 0;
                }
            }
        }
        double multiplyRow;
        double swapRow;


        if (noRows > noColumns) {
            limit = noColumns;
        } else {
            limit = noRows;
        }
        int counter = 0;
        // P starts as the identity and receives the same row swaps as A, so at the end P*A = L*U.
        for (int i = 0; i < limit; i++) {
            //First find the largest first element row and proceed with this row at top
            //Largest value
            double a = A[i][i];
            //Index of the row of current largest value
            int b = i;
            for (int k = i + 1; k < noRows; k++) {
                if (Math.abs(a) < Math.abs(A[k][i])) {
                    a = A[k][i];
                    //store the current largest row number
                    b = k;
                }
            }
            //Now swap the top row with the row having the maximum leading term
            if (b != i) {
                noSwaps += 1;
                //Swap the corresponding rows of A
                for (int k = 0; k < noColumns; k++) {
                    swapRow = A[i][k];
                    A[i][k] = A[b][k];
                    A[b][k] = swapRow;
                }
                //Swap the corresponding rows of L
                for (int k = 0; k < i; k++) {
                    swapRow = lower[i][k];
                    lower[i][k] = lower[b][k];
                    lower[b][k] = swapRow;
                }
                //Swap the corresponding rows of P
                for (int k = 0; k < noRows; k++) {
                    swapRow = P[i][k];
                    P[i][k] = P[b][k];
                    P[b][k] = swapRow;
                }
            }
            //Find the first non-zero element in the i^th row, starting at column i
            int j = i;
            double test = A[i][j];
            while (test == 0 && j != noColumns - 1) {
                j++;
                test = A[i][j];
            }
            //If no non-zero element was found then skip this step and go on to the next
            if (test == 0 && j == noColumns - 1) {
                continue;
            }
            for (int k = i + 1; k < noRows; k++) {
                //Multipliers are stored in this array
                multipliers[counter] = (A[k][j] / A[i][j]);
                counter++;
                //The multipliers are placed directly in the lower triangular matrix 'L'
                //to find a factorization of the pivoting matrix 'P'
                lower[k][i] = (A[k][j] / A[i][j]);
                multiplyRow = A[k][j] / A[i][j];
                for (int col = 0; col < noColumns; col++) {
                    A[k][col] = A[k][col] - multiplyRow * A[i][col];
                }
            }
        }
        printMatrix(context, LT, lower, noRows, noRows);
        printMatrix(context, UT, A, noRows, noColumns);
        printMatrix(context, PM, P, noRows, noRows);
    }

    public static void printMatrix(Context context, GridLayout GL, double[][] A_in, int noRows, int noColumns) {
        // Old cells are cleared first so that repeated calls replace the grid instead of adding to
        // it.
        GL.removeAllViews();
        GL.setRowCount(noRows);
        GL.setColumnCount(noColumns);

        for (int i = 0; i < noRows; i++) {
            for (int j = 0; j < noColumns; j++) {
                GridLayout.Spec row = GridLayout.spec(i, GridLayout.CENTER);
                GridLayout.Spec column = GridLayout.spec(j, GridLayout.CENTER);
                GridLayout.LayoutParams params = new GridLayout.LayoutParams(row, column);
                TextView currentElement = new TextView(context);
                // Values are shown rounded half-up to 4 decimal places.
                currentElement.setText(Double.toString(round(A_in[i][j], 4)));
                currentElement.setPadding(14, 14, 14, 14);
                currentElement.setTextSize(22);
                currentElement.setLayoutParams(params);
                GL.addView(currentElement);
            }
        }
    }

    /**
     * The result has length n+1: entries 0..n-1 are the eigenvector scaled so its largest
     * component has magnitude 1, and the last entry is the dominant eigenvalue's magnitude.
     */
    public static double[] powerMethod(double[][] A_in, double[] x_in, double epsilon) {
        double[][] A = A_in.clone();
        int noRows = A.length;
        double[] x = x_in.clone();
        double[] eigenVector = new double[noRows + 1];
        double[] y = new double[noRows];
        double lambdaOld;
        // The first comparison is against x[0], so the loop always runs at least once more than it
        // would with a zero start.
        double lambdaNew = x[0], toCheckTolerance;
        // A dominant pair of complex eigenvalues never settles, so the loop stops after 100000
        // passes, and the eigenvalue is then NaN.
        int iter = 0;
        //Iterating till the following condition is satisfied
        do {
            lambdaOld = lambdaNew;
            //Multiplying A and x
            for (int i = 0; i < noRows; i++) {
                y[i] = 0.0;
                for (int k = 0; k < noRows; k++) {
                    y[i] += A[i][k] * x[k];
                }
            }
            //Finding the component with maximum magnitude
            lambdaNew = Math.abs(y[0]);
            for (int i = 1; i < noRows; i++) {
                // Absolute values are used, so a negative dominant eigenvalue is reported as
                // positive and the vector may flip sign each iteration.
                if (Math.abs(y[i]) > lambdaNew) {
                    lambdaNew = Math.abs(y[i]);
                }
            }
            //Normalizing the eigenvector 'x'
            for (int i = 0; i < noRows; i++) {
                // If A*x is all zeros, this divides 0 by 0 and gives NaN. The NaN > epsilon test
                // then fails, so the loop ends with NaN values.
                x[i] = y[i] / lambdaNew;

            }
            //Checking the tolerance
            toCheckTolerance = Math.abs(lambdaNew - lambdaOld);
        } while (toCheckTolerance > epsilon && ++iter < 100000);
        if (toCheckTolerance > epsilon) {
            lambdaNew = Double.NaN;
        }
        for (int i = 0; i < noRows; i++) {
            eigenVector[i] = x[i];
        }
        //Storing the dominant eigenValue in the last row of the output array
        eigenVector[noRows] = lambdaNew;
        return eigenVector;
    }

     /*
     This method buids the matrix raised to the power provided by the user.
     */
    public static double[][] powerMatrix(double[][] A_in, int power) {
        double[][] A = A_in.clone();
        double[][] B = A_in.clone();
        // Power 0 gives the identity, in a new array so that A_in keeps its rows. A negative
        // power falls to the last branch, whose loop runs zero times and returns a copy of A.
        if(power==0){
            B = new double[A_in.length][A_in.length];
            for (int i = 0; i < A_in.length; i++) {
                for (int j = 0; j < A_in.length; j++) {
                    if(i==j)
                        B[i][j] = 1;
                    else
                        B[i][j] =0;
                }
            }
        }
        else if(power==1){
           B = A_in.clone();
        }

        else {
            // B starts as A, and each pass multiplies by A once, so power 3 takes two
            // multiplications: A*A, then A*(A*A).
            for (int i = 0; i < power - 1; i++)
                B = multiplyMatrix(A, B);
        }
        return B;
    }

    /*
    *   The following methods counts to solving the problem of:
    *           A.X = I
    *   in which;
    *           A = matrix whose inversed is needed
    *           I = Identity matrix
    */

    public static double[][] inverse(double[][] A_in) {

        int noSwaps = 0;
        int limit;
        double multiplyRow;
        double swapRow;
        int noRows = A_in.length;
        // The working matrix is [A|I], with n rows and 2n columns. Row operations that turn A into
        // upper-triangular form apply the same changes to I.
        int noColumns = noRows * 2;

        double[][] A = new double[noRows][noColumns];
        double[][] X = new double[noRows][noRows];

        //Obtaing the Augmented Matrix[A|I]
        for (int i = 0; i < noRows; i++) {
            for (int j = 0; j < noRows; j++) {
                A[i][j] = A_in[i][j];
            }
        }

        for (int i = 0; i < noRows; i++) {
            for (int j = noRows; j < noColumns; j++) {
                if (i == (j - noRows))
                    A[i][j] = 1;
                else
                    A[i][j] = 0;
            }
        }

        /*
        *   Echelon Form of Augmented Matrix
        */

        if (noRows > noColumns) {
            limit = noColumns;
        } else {
            limit = noRows;
        }

        for (int i = 0; i < limit; i++) {
            //First find the largest first element row and proceed with this row at top
            //Largest value
            double a = A[i][i];
            //Index of the row of current largest value
            int b = i;
            for (int k = i + 1; k < noRows; k++) {
                if (Math.abs(a) < Math.abs(A[k][i])) {
                    a = A[k][i];
                    //store the current largest row number
                    b = k;
                }
            }
            //Now swap the top row with the row having the maximum leading term
            if (b != i) {
                noSwaps += 1;
                //Swap the corresponding rows of A
                for (int k = 0; k < noColumns; k++) {
                    swapRow = A[i][k];
                    A[i][k] = A[b][k];
                    A[b][k] = swapRow;
                }
            }
            //Find the first non-zero element in the i^th row within the left block
            int j = i;
            double test = A[i][j];
            // The pivot search stops at the last column of the left block, so columns of the
            // identity part are never used as pivots.
            while (test == 0 && j != noRows - 1) {
                j++;
                test = A[i][j];
            }
            //If no non-zero element was found then stop the elimination
            if (test == 0 && j == noRows - 1) {
                break;
            }
            for (int k = i + 1; k < noRows; k++) {

                multiplyRow = (A[k][j] / A[i][j]);
                for (int col = 0; col < noColumns; col++) {
                    A[k][col] = A[k][col] - multiplyRow * A[i][col];
                }
            }
        }

        /*
         *   Back substitution to obtain X column by column
         */

        for (int k = 0; k < noRows; k++) {
            for (int i = noRows - 1; i >= 0; i--) {
                // Back substitution solves each column k of the right block separately, bottom row
                // first, because row i needs the X values of all rows below it.
                X[i][k] = A[i][noRows + k];
                for (int j = i + 1; j < noRows; j++) {
                    if (j != i) {
                        X[i][k] = X[i][k] - A[i][j] * X[j][k];
                    }
                }
                // A zero diagonal entry, as with a singular input, gives Infinity or NaN here
                // instead of an exception.
                X[i][k] = X[i][k] / A[i][i];
            }
        }

        return X;
    }
}
