/*
 * Declares a static euler method that takes a function string, variable names, an initial guess
 * and a step count, and returns 0.0.
 */
package com.lanvarix.numericalmethods;

public class DiffEquation {
    // Placeholder: always returns 0
    public static double euler(String function, String[] variables, double initialGuess, double nSteps) {
        return 0.0;
    }
}
