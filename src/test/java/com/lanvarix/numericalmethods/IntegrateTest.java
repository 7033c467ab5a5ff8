package com.lanvarix.numericalmethods;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class IntegrateTest {

    /**
     * Index 1 of the result must be 0 when any sample is NaN, even if the others are finite.
     */
    @Test
    public void trapezoidFlagsANaNSample() {
        // sqrt(x) is NaN only at the first sample, x = -1
        assertEquals(0.0, Integrate.Trapezoid("sqrt(x)", 2, -1, 1, "x")[1], 0);
    }
}
