/*
 * Checks the numeric routines that work without a chart: the density, cumulative and inverse
 * functions of Distributions, and a Calculator built directly on arrays. Values are compared with
 * standard table values. A Calculator built this way uses population figures (divide by n), unlike
 * one attached to a chart, which defaults to sample data.
 */
package com.belnevo.chartfx.desktop.statistical;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

// The calculations that need no chart: Distributions and a Calculator over the user's own arrays.
class CalculationsTest {
	/**
	 * Same series as the chart tests: mean 5, population variance 32/8 = 4, population standard
	 * deviation 2.
	 */
	private static final double[] DATA = { 2, 4, 4, 4, 5, 5, 7, 9 };

	@Test
	void distributionsGiveTheReferenceValues() {
		// Standard normal density at 0 is 1/sqrt(2π) = 0.398942.
		assertEquals(0.398942, Distributions.normal(0), 1e-6);
		assertEquals(0.97500, Distributions.cumulativeNormal(1.96), 1e-5);
		assertEquals(0.389108, Distributions.t(0, 10), 1e-5);
		// cumulativeT is one-sided: P(T < 2.228) = 0.975 with 10 degrees of freedom.
		assertEquals(0.97500, Distributions.cumulativeT(2.228, 10), 1e-4);
		assertEquals(0.4955, Distributions.f(1, 5, 10), 1e-4);
		assertEquals(0.9500, Distributions.cumulativeF(4.965, 1, 10), 1e-4);
		// Chi-square density with 2 degrees of freedom is e^(−x/2)/2, so at x = 2 it is e^(−1)/2 =
		// 0.18394.
		assertEquals(0.183940, Distributions.chiSquare(2, 2), 1e-5);
		assertEquals(0.9500, Distributions.cumulativeChiSquare(3.841, 1), 1e-4);
		// ln Γ(5) = ln 24 = 3.17805.
		assertEquals(3.17805, Distributions.gammaLn(5), 1e-5);
		// B(2, 3) = Γ(2)Γ(3)/Γ(5) = 1 × 2 / 24 = 0.083333.
		assertEquals(0.083333, Distributions.beta(2, 3), 1e-6);
	}

	@Test
	void inversesFindTheQuantilesEvenForOneDegreeOfFreedom() {
		// The inverse of cumulativeNormal, so 0.975 returns the 1.96 quantile.
		assertEquals(1.95996, Distributions.inverseCumulativeNormal(0.975), 1e-4);
		assertEquals(3.8415, Distributions.inverseCumulativeChiSquare(0.95, 1), 1e-3);
		assertEquals(3.3258, Distributions.inverseCumulativeF(0.95, 5, 10), 1e-3);
		assertEquals(4.9646, Distributions.inverseCumulativeF(0.95, 1, 10), 1e-3);
		// the t inverse is two-sided: P(|T| < t) = p
		assertEquals(2.2281, Distributions.inverseCumulativeT(0.95, 10), 1e-3);
		// With one degree of freedom the tails are heavy, and the two-sided 95% point is 12.706.
		assertEquals(12.706, Distributions.inverseCumulativeT(0.95, 1), 1e-2);
	}

	@Test
	void calculatorComputesPopulationFiguresOfAnArray() {
		Calculator calculator = new Calculator(DATA);
		assertEquals(8, calculator.get(Analysis.N));
		assertEquals(5, calculator.get(Analysis.MEAN), 1e-9);
		assertEquals(4.5, calculator.get(Analysis.MEDIAN), 1e-9);
		// 4 occurs three times, more than any other value.
		assertEquals(4, calculator.get(Analysis.MODE), 1e-9);
		assertEquals(4, calculator.get(Analysis.VARIANCE), 1e-9);
		assertEquals(2, calculator.get(Analysis.STANDARD_DEVIATION), 1e-9);
		// Quartiles are the medians of the sorted halves: 2,4,4,4 gives 4 and 5,5,7,9 gives 6; the
		// range is 9 − 2 = 7.
		assertEquals(4, calculator.get(Analysis.LOWER_QUARTILE), 1e-9);
		assertEquals(6, calculator.get(Analysis.UPPER_QUARTILE), 1e-9);
		assertEquals(7, calculator.get(Analysis.RANGE), 1e-9);
		// Regression is on the point index 0..7: Sxy = 34 and Sxx = 42 give slope 34/42 = 0.8095
		// and intercept 5 − 0.8095 × 3.5 = 2.1667.
		assertEquals(0.8095, calculator.get(Analysis.LINEAR_REGRESSION_M), 1e-4);
		assertEquals(2.1667, calculator.get(Analysis.LINEAR_REGRESSION_B), 1e-4);
		// r = 34 / sqrt(42 × 32) = 0.9274.
		assertEquals(0.9274, calculator.get(Analysis.PEARSON_CORRELATION_COEFFICIENT), 1e-4);
		// The fitted line at x = 8: 2.1667 + 0.8095 × 8 = 8.643.
		assertEquals(8.643, calculator.calculateRegression(8), 1e-3);
		// z = (9 − 5) / 2 with the population deviation, and the inverse maps z = 2 back to 5 + 2
		// × 2 = 9.
		assertEquals(2, calculator.calculateZScore(9), 1e-9);
		assertEquals(9, calculator.calculateZScoreInverse(2), 1e-9);
		// The single-argument form returns the confidence reached, 0.99955; the form with a level
		// returns whether that level is reached.
		assertEquals(0.99955, calculator.performTest(com.belnevo.chartfx.desktop.statistical.Test.REGRESSION_TTEST), 1e-4);
		assertTrue(calculator.performTest(com.belnevo.chartfx.desktop.statistical.Test.REGRESSION_TTEST, 0.99));
		assertFalse(calculator.performTest(com.belnevo.chartfx.desktop.statistical.Test.REGRESSION_TTEST, 0.9999));
	}

	@Test
	void missingValuesAreLeftOut() {
		// 1E108 marks a missing value, leaving 2 and 4: N = 2, mean 3.
		Calculator calculator = new Calculator(new double[] { 2, 1E108, 4 });
		assertEquals(2, calculator.get(Analysis.N));
		assertEquals(3, calculator.get(Analysis.MEAN), 1e-9);
	}

	@Test
	void xyCalculatorComputesTheStatisticsOnY() {
		// With X values the statistics are still on Y, and shifting X by 10 leaves the slope and
		// correlation unchanged.
		Calculator calculator = new Calculator(new double[] { 10, 11, 12, 13, 14, 15, 16, 17 }, DATA);
		assertEquals(5, calculator.get(Analysis.MEAN), 1e-9);
		assertEquals(0.9274, calculator.get(Analysis.PEARSON_CORRELATION_COEFFICIENT), 1e-4);
		assertEquals(0.8095, calculator.get(Analysis.LINEAR_REGRESSION_M), 1e-4);
	}

	@Test
	void capabilityUsesTheStandardDeviationUntilASigmaIsSet() {
		Calculator calculator = new Calculator(DATA);
		// Without a set sigma, the sigma bands use the standard deviation: 1 × 2 and 3 × 2.
		assertEquals(2, calculator.get(Analysis.SIGMA_1), 1e-9);
		assertEquals(6, calculator.get(Analysis.SIGMA_3), 1e-9);
		calculator.setUsl(11);
		calculator.setLsl(-1);
		// CP = 12 / (6 × 2) = 1, and CPK = min(6, 6) / (3 × 2) = 1.
		assertEquals(1, calculator.get(Analysis.CP), 1e-9);
		assertEquals(1, calculator.get(Analysis.CPK), 1e-9);
		assertEquals(1, calculator.get(Analysis.PP), 1e-9);
		assertEquals(1, calculator.get(Analysis.PPK), 1e-9);
		assertEquals(1, calculator.get(Analysis.WECO), 1e-9);
		// A set sigma replaces the standard deviation in CP: 12 / (6 × 1) = 2.
		calculator.setSigma(1);
		assertEquals(2, calculator.get(Analysis.CP), 1e-9);

		// WECO walks the points in their order, also when run again after the values were sorted
		Calculator zigZag = new Calculator(new double[] { 1, 9, 2, 8, 3, 7, 4, 6, 5 });
		// The zig-zag passes the WECO rules when read in point order, though its sorted values
		// rise steadily.
		assertEquals(1, zigZag.get(Analysis.WECO), 1e-9);
		zigZag.setSigma(zigZag.get(Analysis.STANDARD_DEVIATION));
		assertEquals(1, zigZag.get(Analysis.WECO), 1e-9);
		// 14 alternations up and down in a row break the rules
		assertEquals(0, new Calculator(new double[] { 1, 9, 1, 9, 1, 9, 1, 9, 1, 9, 1, 9, 1, 9, 1, 9 }).get(Analysis.WECO), 1e-9);
	}

	@Test
	void intervalsAreWrittenIntoTheHolders() {
		Calculator calculator = new Calculator(DATA);
		// The holder carries min, max and the confidence in; the calculation writes the interval
		// back into min and max.
		Calculator.CalculateMeanInterval_Double_Double_r_Double_r mean = new Calculator.CalculateMeanInterval_Double_Double_r_Double_r(0, 0, 0.95);
		calculator.calculateMeanInterval(mean);
		// 5 ± 1.95996 × 2 / sqrt(8), and 2 / sqrt(8) = sqrt(0.5).
		assertEquals(5 - 1.95996 * Math.sqrt(0.5), mean.getMin(), 1e-4);
		assertEquals(5 + 1.95996 * Math.sqrt(0.5), mean.getMax(), 1e-4);

		Calculator.CalculateVarianceInterval_Double_Double_r_Double_r variance = new Calculator.CalculateVarianceInterval_Double_Double_r_Double_r(0, 0, 0.95);
		calculator.calculateVarianceInterval(variance);
		// 28 = 7 × 4, that is (n − 1) times the population variance, divided by the 7-degree
		// chi-square quantiles 16.0128 and 1.68987.
		assertEquals(28 / 16.0128, variance.getMin(), 1e-3);
		assertEquals(28 / 1.68987, variance.getMax(), 1e-2);

		Calculator.CalculateStandardDeviationInterval_Double_Double_r_Double_r deviation = new Calculator.CalculateStandardDeviationInterval_Double_Double_r_Double_r(0, 0, 0.95);
		calculator.calculateStandardDeviationInterval(deviation);
		assertEquals(Math.sqrt(28 / 16.0128), deviation.getMin(), 1e-3);
		assertEquals(Math.sqrt(28 / 1.68987), deviation.getMax(), 1e-2);
	}
}
