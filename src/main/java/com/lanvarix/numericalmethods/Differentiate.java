/*
 * Declares a public class with no members in the numerical methods package.
 */
package com.lanvarix.numericalmethods;

public class Differentiate {}
