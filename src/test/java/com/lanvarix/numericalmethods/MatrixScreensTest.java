/*
 * Robolectric tests of the eleven matrix screens. A typical test types the sizes and presses
 * submit so the screen builds its input grids. It then fills the grids cell by cell in row order,
 * presses the calculate button and compares the output grid's texts or the answer line. The
 * SCREENS table drives one shared pass over the size and cell checks of every screen. product
 * supports the LU check by rebuilding PA and LU, and fillCells reaches every input grid at once.
 */
package com.lanvarix.numericalmethods;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridLayout;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

public class MatrixScreensTest extends ScreenTest {

    @Test
    public void addsAndSubtracts() {
        open("Addition / Subtraction");
        type(R.id.addRows, "2");
        type(R.id.addCol, "2");
        // Submit must come before fill, because the grids have no cells until the sizes are
        // submitted.
        click(R.id.submitAdd_order);
        fill(R.id.gridAddMatrixA, "1", "2", "3", "4");
        fill(R.id.gridAddMatrixB, "5", "6", "7", "9");
        click(R.id.addButton);
        // Results are shown as doubles, so 1 + 5 reads 6.0 and 4 + 9 reads 13.0.
        assertEquals(Arrays.asList("6.0", "8.0", "10.0", "13.0"), cells(R.id.solutionMatrix));
        // Subtraction reuses the filled grids and overwrites the same solution grid with A minus
        // B.
        click(R.id.subButton);
        assertEquals(Arrays.asList("-4.0", "-4.0", "-4.0", "-5.0"), cells(R.id.solutionMatrix));
    }

    @Test
    public void multipliesA2x3ByA3x2() {
        open("Multiplication");
        type(R.id.multiplyRowsA, "2");
        type(R.id.multiplyColA, "3");
        type(R.id.multiplyRowsB, "3");
        type(R.id.multiplyColB, "2");
        click(R.id.submitProd_order);
        fill(R.id.gridProdMatrixA, "1", "2", "3", "4", "5", "6");
        fill(R.id.gridProdMatrixB, "7", "8", "9", "10", "11", "12");
        click(R.id.multiplyButton);
        // Row 1 times column 1 gives 1*7 + 2*9 + 3*11 = 58, and row 2 times column 2 gives 4*8 +
        // 5*10 + 6*12 = 154.
        assertEquals(Arrays.asList("58.0", "64.0", "139.0", "154.0"), cells(R.id.solutionProdMatrix));
    }

    @Test
    public void determinantOfAMatrixThatNeedsARowSwap() {
        open("Determinant");
        type(R.id.order_det, "2");
        click(R.id.submit_det_order);
        fill(R.id.det_matrix_grid, "1", "2", "3", "4");
        click(R.id.calc_det);
        String answer = text(R.id.answer_determinant);
        // 1*4 - 2*3 = -2. Swapping to the larger pivot 3 flips the sign, so the result only stays
        // -2 if the swap is counted.
        assertEquals(-2, Double.parseDouble(answer.substring("Determinant = ".length())), 1e-12);
    }

    @Test
    public void invertsAMatrixThatNeedsPivoting() {
        open("Inverse");
        type(R.id.order_inverse, "2");
        click(R.id.submit_inverse_order);
        fill(R.id.inverse_matrix_grid, "0", "1", "2", "3");
        click(R.id.calc_inverse);
        // 1/(0*3 - 1*2) * [[3, -1], [-2, 0]]
        assertEquals(Arrays.asList("-1.5", "0.5", "1.0", "0.0"), cells(R.id.inverseMatrix));
    }

    @Test
    public void transposesA2x3IntoA3x2() {
        open("Transpose");
        type(R.id.transposeRows, "2");
        type(R.id.transposeCol, "3");
        click(R.id.submitTranspose_order);
        fill(R.id.gridTransposeMatrix, "1", "2", "3", "4", "5", "6");
        click(R.id.transposeButton);
        // Row i of the 3x2 result holds column i of the input, so 1, 4 come first.
        assertEquals(Arrays.asList("1.0", "4.0", "2.0", "5.0", "3.0", "6.0"), cells(R.id.transposeMatrix));
    }

    @Test
    public void trace() {
        open("Trace");
        type(R.id.order_trace, "3");
        click(R.id.submit_trace_order);
        fill(R.id.trace_matrix_grid, "1", "2", "3", "4", "5", "6", "7", "8", "-9");
        click(R.id.calc_trace);
        // Only the diagonal counts: 1 + 5 - 9 = -3.
        assertEquals("Trace = -3.0", text(R.id.answer_trace));
    }

    @Test
    public void echelonForm() {
        open("Echelon Form");
        type(R.id.echelonRows, "2");
        type(R.id.echelonCol, "2");
        click(R.id.submitEchelon_order);
        fill(R.id.gridEchelonMatrix, "1", "2", "3", "4");
        click(R.id.echelonButton);
        // rows swapped for the larger pivot, then 2 - (1/3) * 4 = 0.6667
        assertEquals(Arrays.asList("3.0", "4.0", "0.0", "0.6667"), cells(R.id.echelonMatrix));
        // column 1 is zero below the first row, and the second row's first non-zero lies right of
        // the third row's: the third row moves up, so the leading entries step to the right
        type(R.id.echelonRows, "3");
        type(R.id.echelonCol, "4");
        click(R.id.submitEchelon_order);
        fill(R.id.gridEchelonMatrix, "1", "1", "1", "1", "1", "1", "1", "6", "1", "1", "4", "2");
        click(R.id.echelonButton);
        assertEquals(Arrays.asList("1.0", "1.0", "1.0", "1.0", "0.0", "0.0", "3.0", "1.0", "0.0", "0.0", "0.0", "5.0"),
                cells(R.id.echelonMatrix));
    }

    @Test
    public void matrixPower() {
        open("Matrix Power");
        type(R.id.order_power, "2");
        click(R.id.submitPower_order);
        fill(R.id.gridPowerMatrix, "1", "1", "0", "2");
        type(R.id.power, "3");
        click(R.id.powerButton);
        // With A = [[1,1],[0,2]], A^2 = [[1,3],[0,4]] and A^3 = [[1,7],[0,8]].
        assertEquals(Arrays.asList("1.0", "7.0", "0.0", "8.0"), cells(R.id.powerMatrix));
    }

    @Test
    public void powerMethodFindsTheDominantEigenvalueAndItsEigenvector() {
        open("Power Method (Eigenvalue)");
        type(R.id.order_powerMethod, "2");
        click(R.id.submit_powerMethod_order);
        fill(R.id.powerMethod_matrix_grid, "2", "1", "1", "2");
        // The initial guess is its own grid with one cell per row.
        fill(R.id.powerMethod_initialGuess, "1", "0");
        click(R.id.calc_powerMethod);
        // eigenvalues 3 and 1; the eigenvector of 3 is (1, 1)
        String answer = text(R.id.answer_powerMethod).trim();
        // The first line of the answer holds the eigenvalue; the 1e-9 tolerance allows the
        // iteration to stop just short of 3.
        assertEquals(3, Double.parseDouble(answer.split("\n")[0].substring("Dominant Eigenvalue = ".length())), 1e-9);
        assertEquals(Arrays.asList("1.0", "1.0"), cells(R.id.solVectorMatrix));
    }

    /** Each matrix screen: title, its size fields, its submit button, its zero message, its calculate button. */
    private static final Object[][] SCREENS = {
            {"Addition / Subtraction", new int[]{R.id.addRows, R.id.addCol}, R.id.submitAdd_order, "No. of rows can't be 0", R.id.addButton},
            {"Multiplication", new int[]{R.id.multiplyRowsA, R.id.multiplyColA, R.id.multiplyRowsB, R.id.multiplyColB}, R.id.submitProd_order, "No. of rows can't be 0", R.id.multiplyButton},
            {"Determinant", new int[]{R.id.order_det}, R.id.submit_det_order, "Order can't be 0", R.id.calc_det},
            {"Inverse", new int[]{R.id.order_inverse}, R.id.submit_inverse_order, "Order can't be 0", R.id.calc_inverse},
            {"Transpose", new int[]{R.id.transposeRows, R.id.transposeCol}, R.id.submitTranspose_order, "No. of rows can't be 0", R.id.transposeButton},
            {"Trace", new int[]{R.id.order_trace}, R.id.submit_trace_order, "Degree can't be 0", R.id.calc_trace},
            {"Rank", new int[]{R.id.rows_rank, R.id.columns_rank}, R.id.submit_rank_order, "No. of rows can't be 0", R.id.calc_rank},
            {"Echelon Form", new int[]{R.id.echelonRows, R.id.echelonCol}, R.id.submitEchelon_order, "No. of rows can't be 0", R.id.echelonButton},
            {"LU Decomposition", new int[]{R.id.rows_lu, R.id.col_lu}, R.id.submitLU_order, "No. of rows can't be 0", R.id.luCalc},
            {"Matrix Power", new int[]{R.id.order_power}, R.id.submitPower_order, "Order can't be 0", R.id.powerButton},
            {"Power Method (Eigenvalue)", new int[]{R.id.order_powerMethod}, R.id.submit_powerMethod_order, "Order can't be 0", R.id.calc_powerMethod},
    };

    /**
     * For each screen in turn, the test tries an empty submit, all sizes 0 and all sizes 21, each
     * expecting its toast. It then tries sizes of 2.5 with blank cells, and finally cells holding
     * only a minus sign.
     */
    @Test
    public void eachMatrixScreenChecksItsSizesAndCoefficients() {
        for (Object[] screen : SCREENS) {
            String title = (String) screen[0];
            int[] sizes = (int[]) screen[1];
            int submit = (int) screen[2];
            open(title);
            // Nothing has been typed on the freshly opened screen, so every size field is still
            // empty.
            click(submit);
            assertEquals(title, "Input Field is Empty", toast());
            typeAll(sizes, "0");
            click(submit);
            assertEquals(title, screen[3], toast());
            // 21 is over the size limit, so the screen refuses it before building any grid.
            typeAll(sizes, "21");
            click(submit);
            assertEquals(title, "Please try a lower number!", toast());
            // a decimal size keeps its whole part
            typeAll(sizes, "2.5");
            // This submit is accepted and builds the grids, whose cells are still blank.
            click(submit);
            // Matrix Power also reads its power field, so it is filled to make the blank cells the
            // only problem left.
            if (title.equals("Matrix Power")) {
                type(R.id.power, "2");
            }
            click((int) screen[4]);
            assertEquals(title, "Please enter all coefficients", toast());
            // a lone sign holds no number
            fillCells(activity.getWindow().getDecorView(), "-");
            click((int) screen[4]);
            assertEquals(title, "Please enter all coefficients", toast());
        }
    }

    /** Types the text into every cell of every grid on the screen. */
    private void fillCells(View view, String text) {
        // Only EditText children whose direct parent is a GridLayout are written, so the size
        // fields outside the grids keep their values.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                if (view instanceof GridLayout && child instanceof EditText) {
                    ((EditText) child).setText(text);
                }
                // Recursing into every child reaches grids nested inside other layouts.
                fillCells(child, text);
            }
        }
    }

    private void typeAll(int[] fields, String text) {
        for (int field : fields) {
            type(field, text);
        }
    }

    @Test
    public void multiplicationRefusesMismatchedSizes() {
        open("Multiplication");
        type(R.id.multiplyRowsA, "2");
        type(R.id.multiplyColA, "2");
        // Only A's sizes are typed, so B's empty fields stop this submit.
        click(R.id.submitProd_order);
        assertEquals("Input Field is Empty", toast());
        type(R.id.multiplyRowsB, "2");
        type(R.id.multiplyColB, "2");
        click(R.id.submitProd_order);
        // 2x2 by 2x2 matches, so the calculate button is shown.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.multiplyButton).getVisibility());
        // the 2x2 grids stay, but the button that would read them as 2x3 and 2x3 is hidden
        type(R.id.multiplyColA, "3");
        type(R.id.multiplyColB, "3");
        click(R.id.submitProd_order);
        // A's 3 columns do not equal B's 2 rows, so the product is undefined.
        assertEquals("Cannot multiply the matrices of given dimensions!", toast());
        assertEquals(View.GONE, activity.findViewById(R.id.multiplyButton).getVisibility());
    }

    @Test
    public void matrixPowerRefusesAPowerOver50() {
        open("Matrix Power");
        type(R.id.order_power, "2");
        click(R.id.submitPower_order);
        fill(R.id.gridPowerMatrix, "1", "1", "0", "1");
        // 51 is one over the limit of 50.
        type(R.id.power, "51");
        click(R.id.powerButton);
        assertEquals("Please try a lower number!", toast());
        // The result grid has no cells, because nothing was computed.
        assertEquals(0, cells(R.id.powerMatrix).size());
    }

    @Test
    public void rankGoesOnPastAStepWithNoPivot() {
        open("Rank");
        type(R.id.rows_rank, "3");
        type(R.id.columns_rank, "2");
        click(R.id.submit_rank_order);
        // The matrix is [[0,0],[0,1],[0,1]]. Column 0 has no non-zero entry, so elimination must
        // move on to column 1. Rows 2 and 3 are equal, which leaves rank 1.
        fill(R.id.rank_matrix_grid, "0", "0", "0", "1", "0", "1");
        click(R.id.calc_rank);
        assertEquals("Rank = 1", text(R.id.answer_rank));
    }

    @Test
    public void luGivesUpperTriangularUWithPAEqualToLU() {
        open("LU Decomposition");
        type(R.id.rows_lu, "4");
        type(R.id.col_lu, "3");
        click(R.id.submitLU_order);
        // Rows 1 and 2 are equal, so once column 0 is cleared below row 1, column 1 has no pivot
        // left.
        fill(R.id.lu_matrix_grid, "1", "1", "1", "1", "1", "1", "1", "1", "2", "1", "1", "3");
        click(R.id.luCalc);
        double[][] a = {{1, 1, 1}, {1, 1, 1}, {1, 1, 2}, {1, 1, 3}};
        // P and L are read back as 4x4 and U as 4x3, from their grids.
        double[][] p = matrix(R.id.pMatrix, 4);
        double[][] l = matrix(R.id.lMatrix, 4);
        double[][] u = matrix(R.id.UMatrix, 3);
        for (int i = 0; i < 4; i++) {
            // U must be zero below its diagonal; row 3 is checked only in U's 3 columns.
            for (int j = 0; j < Math.min(i, 3); j++) {
                assertEquals("U[" + i + "][" + j + "]", 0, u[i][j], 0);
            }
        }
        // The factors are checked through PA = LU rather than against fixed values, so any valid
        // choice of row swaps passes.
        double[][] pa = product(p, a);
        double[][] lu = product(l, u);
        for (int i = 0; i < 4; i++) {
            assertArrayEquals(pa[i], lu[i], 1e-9);
        }
    }

    /**
     * Plain triple loop. x's column count must equal y.length, and z starts at zero from Java's
     * array default.
     */
    private static double[][] product(double[][] x, double[][] y) {
        double[][] z = new double[x.length][y[0].length];
        for (int i = 0; i < x.length; i++) {
            for (int j = 0; j < y[0].length; j++) {
                for (int k = 0; k < y.length; k++) {
                    z[i][j] += x[i][k] * y[k][j];
                }
            }
        }
        return z;
    }
}
