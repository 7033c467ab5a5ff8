package com.lanvarix.numericalmethods;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MatrixTest {

    @Test
    public void determinantKeepsItsSignAfterAnEvenNumberOfRowSwaps() {
        // a cyclic permutation: two row swaps turn it into the identity, so the determinant is +1
        double[][] a = {{0, 0, 1}, {1, 0, 0}, {0, 1, 0}};
        // Exact match: a permutation matrix leaves no rounding error.
        assertEquals(1, Matrix.determinantMatrix(a), 0);
    }

    @Test
    public void powerZeroGivesTheIdentity() {
        double[][] a = {{2, 3}, {4, 5}};
        // Power 0 must give the identity without changing the matrix passed in.
        double[][] identity = Matrix.powerMatrix(a, 0);
        assertArrayEquals(new double[]{1, 0}, identity[0], 0);
        assertArrayEquals(new double[]{0, 1}, identity[1], 0);
        // the given matrix keeps its values
        assertArrayEquals(new double[]{2, 3}, a[0], 0);
    }

    /**
     * The timeout turns an endless iteration into a failure. NaN at index 2 is how the result
     * marks no convergence.
     */
    @Test(timeout = 10000)
    public void powerMethodStopsWhenTheEigenvalueNeverSettles() {
        // eigenvalues 1 + i*sqrt(6) and 1 - i*sqrt(6): neither one dominates
        double[] result = Matrix.powerMethod(new double[][]{{1, 3}, {-2, 1}}, new double[]{1, 0}, 1e-12);
        assertTrue(Double.isNaN(result[2]));
    }

    @Test
    public void roundsHalfUpAndKeepsTheSignOfZero() {
        // 2.675 is stored a little below 2.675, so multiplying by 100 and rounding gives 2.67. The
        // expected 2.68 needs half-up on the decimal value.
        assertEquals(2.68, Matrix.round(2.675, 2), 0);
        // Compared bit by bit, because assertEquals with a delta counts -0.0 and 0.0 as equal.
        assertEquals(Double.doubleToLongBits(-0.0), Double.doubleToLongBits(Matrix.round(-0.00001, 4)));
    }
}
