package com.lanvarix.numericalmethods;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

public class MatrixTest {

    @Test
    public void determinantKeepsItsSignAfterAnEvenNumberOfRowSwaps() {
        // a cyclic permutation: two row swaps turn it into the identity, so the determinant is +1
        double[][] a = {{0, 0, 1}, {1, 0, 0}, {0, 1, 0}};
        assertEquals(1, Matrix.determinantMatrix(a), 0);
    }

    @Test
    public void powerZeroGivesTheIdentity() {
        double[][] a = {{2, 3}, {4, 5}};
        double[][] identity = Matrix.powerMatrix(a, 0);
        assertArrayEquals(new double[]{1, 0}, identity[0], 0);
        assertArrayEquals(new double[]{0, 1}, identity[1], 0);
        // the given matrix keeps its values
        assertArrayEquals(new double[]{2, 3}, a[0], 0);
    }

    @Test
    public void roundsHalfUpAndKeepsTheSignOfZero() {
        assertEquals(2.68, Matrix.round(2.675, 2), 0);
        assertEquals(Double.doubleToLongBits(-0.0), Double.doubleToLongBits(Matrix.round(-0.00001, 4)));
    }
}
