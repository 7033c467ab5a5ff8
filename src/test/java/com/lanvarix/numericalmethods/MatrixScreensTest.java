package com.lanvarix.numericalmethods;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

public class MatrixScreensTest extends ScreenTest {

    @Test
    public void rankGoesOnPastAStepWithNoPivot() {
        open("Rank");
        type(R.id.rows_rank, "3");
        type(R.id.columns_rank, "2");
        click(R.id.submit_rank_order);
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
        fill(R.id.lu_matrix_grid, "1", "1", "1", "1", "1", "1", "1", "1", "2", "1", "1", "3");
        click(R.id.luCalc);
        double[][] a = {{1, 1, 1}, {1, 1, 1}, {1, 1, 2}, {1, 1, 3}};
        double[][] p = matrix(R.id.pMatrix, 4);
        double[][] l = matrix(R.id.lMatrix, 4);
        double[][] u = matrix(R.id.UMatrix, 3);
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < Math.min(i, 3); j++) {
                assertEquals("U[" + i + "][" + j + "]", 0, u[i][j], 0);
            }
        }
        double[][] pa = product(p, a);
        double[][] lu = product(l, u);
        for (int i = 0; i < 4; i++) {
            assertArrayEquals(pa[i], lu[i], 1e-9);
        }
    }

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
