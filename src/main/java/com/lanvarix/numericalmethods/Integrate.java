package com.lanvarix.numericalmethods;

import org.mariuszgromada.math.mxparser.Expression;
import org.mariuszgromada.math.mxparser.Function;

public class Integrate {
    public static double Simpson1(String function, int n, double a, double b, String variable){
        double[] x,y;
        x = new double[n+1];
        y = new double[n+1];
        double sum = 0;
        // n must be positive, since n = 0 divides by zero; the 1/3 rule needs an even n.
        double h = (b-a)/n;

        //calculation and storing the x,y values
        for (int i=0; i<n+1 ; i++) {
            x[i] = i*h+a;
            y[i] = funcEval(function,x[i],variable);
        }

        //for loop for sigma 4*f(xi)
        for(int i=1; i<n; i+=2) {
            sum += (4*y[i]);
        }

        //for loop for sigma 2*f(xi)
        for(int i=2; i<n-1; i+=2) {
            sum += (2*y[i]);
        }

        //simpson's 1/3rd rule
        double integral = (h/3) * (y[0]+y[n]+sum);
        return integral;
    }

    public static double Simpson2(String function, int n, double a, double b, String variable){
        double[] x,y;
        x = new double[n+1];
        y = new double[n+1];
        double sum = 0;
        // The 3/8 rule needs n to be a multiple of 3; for n = 3 the weights are 1,3,3,1.
        double h = (b-a)/n;

        //calculation and storing the x,y values
        for (int i=0; i<n+1 ; i++) {
            x[i] = i*h+a;
            y[i] = funcEval(function,x[i],variable);
        }

        //weights 2 for every third point, 3 for the rest
        for(int i=1; i<n; i++) {
            // Interior points whose index is a multiple of 3 join two panels, so they take weight
            // 2 instead of 3.
            if(i%3 == 0)
                sum += 2*y[i];
            else
                sum += 3*y[i];
        }

        //simpson's 3/8th rule
        double integral = (3*h/8) * (y[0]+y[n]+sum);
        return integral;
    }

    public static double[] Trapezoid(String function, int n, double a, double b, String variable){
        double[] x,y;
        x = new double[n+1];
        y = new double[n+1];
        double sum = 0;
        double h = (b-a)/n;
        double[] sol = new double[2];
        sol[0] = 0.0;

        //calculation and storing the x,y values; sol[1] = 0 flags a NaN or infinite value
        for (int i=0; i<=n; i++) {
            x[i] = i*h+a;

            // sol[1] is 1.0 for a valid result and 0.0 when any sample is NaN or infinite, which
            // stops the loop at once.
            if(Double.isNaN(funcEval(function, x[i], variable)) || Double.isInfinite(funcEval(function, x[i], variable))) {sol[1] = 0.0; return sol;}
            else y[i] = funcEval(function,x[i],variable);
        }

        //for loop for sigma h*f(xi)
        for(int i=1; i<n; i++) {
            sum += (y[i]*h);
        }

        //trapezoidal rule
        double integral = (h/2) * (y[0]+y[n])+sum;
        sol[0] = integral;
        sol[1] = 1.0;
        return sol;
    }

    //evaluates the function at the given argument
    public static double funcEval (String function, double argument, String var) {
        // mXparser builds the function anew on every call; each sample point parses the expression
        // again.
        Function f = new Function("f", function, var);   //function
        Expression e = new Expression("f("+String.valueOf(argument)+")", f);
        return e.calculate();
    }
}
