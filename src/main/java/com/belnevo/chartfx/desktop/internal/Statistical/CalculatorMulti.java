/*
 * Aggregates several Calculator instances into cross-group statistics indexed by
 * AnalysisMulti.Underlying. There is one calculator per kept series (load) or one per point
 * (loadGroups). The statistics cover overall min, max and mean, average range and sample size,
 * one-way ANOVA sums and F, and two-sample t and F statistics comparing the first two calculators.
 * Each calculator computes its own statistics when loaded, and computeStatistics then reads them
 * back through getStatistic, so it must run after the calculators are filled. getProbability turns
 * the stored statistics into distribution CDF values, which meetsTarget compares against a
 * threshold.
 */
package com.belnevo.chartfx.desktop.internal.Statistical;

import com.belnevo.chartfx.desktop.internal.Assemblies.ChartFX_WinForms_Statistical;
import com.belnevo.chartfx.desktop.internal.ChartData;
import com.belnevo.chartfx.desktop.internal.GalleryHolder;
import com.belnevo.chartfx.desktop.internal.StateStore;
import com.belnevo.chartfx.desktop.statistical.internal.Distributions;
import com.belnevo.sfxnet.System.Array;
import com.belnevo.sfxnet.System.Reflection.Assembly;
import com.belnevo.sfxnet.System.Type;
import com.belnevo.sfxnet.internal.MathUtil;

public class CalculatorMulti extends com.belnevo.sfxnet.System.Object implements GalleryHolder {
    private Calculator[] calculators = null;
    private double[] statistics = null;
    /**
     * Number of calculators in use. After load it excludes ignored series, so it can be smaller
     * than calculators.length.
     */
    private int count = 0;
    /**
     * Sum of N over the groups, used for the ANOVA within-group and total degrees of freedom.
     */
    private int totalCount = 0;
    /**
     * Series indices to skip in load. They are matched in ascending order, one pointer at a time,
     * so the array must be sorted.
     */
    private int[] ignoredSeries = null;

    public static double[] d2Factors = null;
    public static double[] d3Factors = null;

    static {
        d2Factors = new double[]{1.128, 1.693, 2.059, 2.326, 2.534, 2.704, 2.847, 2.970, 3.078, 3.173, 3.258, 3.336, 3.407, 3.472, 3.532, 3.588, 3.640, 3.689, 3.735, 3.778, 3.819, 3.858, 3.895, 3.931};
        d3Factors = new double[]{0.853, 0.888, 0.880, 0.864, 0.848, 0.833, 0.820, 0.808, 0.797, 0.787, 0.778, 0.770, 0.763, 0.756, 0.750, 0.744, 0.739, 0.734, 0.729, 0.724, 0.720, 0.716, 0.712, 0.708};
    }

    public CalculatorMulti() {
        count = 0;
        statistics = new double[com.belnevo.sfxnet.System.Enum.getValues(Type.fromClass(AnalysisMulti.Underlying.class)).getLength()];
    }

    public void setSampleData(boolean value) {
        // Each calculator recomputes its own statistics, but the aggregate array is left as it was
        // until the next load or loadGroups.
        for (int i = 0, count = calculators.length; i < count; ++i) {
            calculators[i].setSampleData(value);
        }
    }

    public int getCount() {
        return count;
    }

    public int[] getIgnoredSeries() {
        return ignoredSeries;
    }

    public void setIgnoredSeries(int[] value) {
        ignoredSeries = value;
    }

    public Calculator getItemCalculator(int index) {
        // Indices past the end clamp to the last calculator. Negative indices are not clamped.
        return calculators[MathUtil.minInt(index, calculators.length - 1)];
    }

    public void serialize(boolean loading, StateStore stateStore) {
        // The same calls serve loading and saving: each exchange returns the array to keep, which
        // replaces the field.
        statistics = (double[]) Array.unwrap((Array) stateStore.exchangeArray("Results", Array.wrap(statistics), null, 32));

        calculators = (Calculator[]) Array.unwrap((Array) stateStore.exchangeArray("Calculators", Array.wrap(calculators), null, 96));

        if (stateStore.getVersion() >= 2) {
            ignoredSeries = (int[]) Array.unwrap((Array) stateStore.exchangeArray("IgnoredSeries", Array.wrap(ignoredSeries), null, 32));
        }
    }

    public void load(ChartData dc, boolean sampleData, boolean frozen) {
        if (dc == null) {
            return;
        }

        count = dc.getSeries();

        // Existing calculators are reused and kept in their slots when the series count changes,
        // so their limits and sigma settings carry over.
        if (calculators == null) {
            calculators = new Calculator[count];
        }
        else if (calculators.length != count) {
            Calculator[] oldCalculators = calculators;

            calculators = new Calculator[count];

            Array.copy(Array.wrap(oldCalculators), 0, Array.wrap(calculators), 0, MathUtil.minInt(count, oldCalculators.length));
        }

        int ignoredIndex = 0;
        int skipped = 0;

        // i is the next calculator slot and j the chart series. Example: 4 series with
        // ignoredSeries {1} load series 0, 2 and 3 into slots 0, 1 and 2, and count becomes 3.
        // Slots past count keep whatever they held.
        for (int i = 0, j = 0; j < count; ++j) {
            if (calculators[i] == null) {
                calculators[i] = new Calculator(sampleData);
            }

            if (ignoredSeries == null || ignoredIndex >= ignoredSeries.length || ignoredSeries[ignoredIndex] != j) {
                calculators[i].load(dc, j);
                ++i;
            }
            else {
                ++ignoredIndex;
                ++skipped;
            }
        }

        count -= skipped;

        // With frozen set, each calculator is refreshed but the aggregate statistics keep their
        // previous values.
        if (!frozen) {
            computeStatistics();
        }
    }

    // One calculator per point (subgroup), holding the values of every series at that point
    public void loadGroups(ChartData dc) {
        count = dc.getPoints();
        calculators = new Calculator[count];

        for (int p = 0; p < count; ++p) {
            double[] values = new double[dc.getSeries()];

            for (int s = 0; s < values.length; ++s) {
                // Missing markers are dropped by the Calculator constructor. Because no x array is
                // passed, x becomes the series index.
                values[s] = dc.getYValues().getValue(s, p);
            }

            calculators[p] = new Calculator(values);
        }

        computeStatistics();
    }

    /**
     * Per-group statistics come from the calculators, so each one must already be loaded. Slots
     * above count, such as ignored series, are never read.
     */
    private void computeStatistics() {
        if (count < 1) {
            return;
        }

        double sumMeans = 0;
        double sumStdDevs = 0;
        double sumRanges = 0;

        double min = Double.POSITIVE_INFINITY;
        double max = Double.NEGATIVE_INFINITY;

        for (int i = 0; i < count; ++i) {
            sumMeans += calculators[i].getStatistic(Analysis.Underlying.Mean);
            sumRanges += calculators[i].getStatistic(Analysis.Underlying.Range);

            //Var
            sumStdDevs += calculators[i].getStatistic(Analysis.Underlying.Variance);

            double localMin = calculators[i].getStatistic(Analysis.Underlying.Min);

            if (localMin < min) {
                min = localMin;
            }

            double localMax = calculators[i].getStatistic(Analysis.Underlying.Max);

            if (localMax > max) {
                max = localMax;
            }
        }

        statistics[AnalysisMulti.Underlying.OverallMin] = min;
        statistics[AnalysisMulti.Underlying.OverallMax] = max;

        // Every group weighs equally here, whatever its size.
        double meanOfMeans = sumMeans / count;
        double meanOfRanges = sumRanges / count;
        double meanOfVar = sumStdDevs / count;

        double ssBetween = 0;
        double ssWithin = 0;
        double sumSqrtOverall = 0;
        double countTotal = 0;

        totalCount = 0;

        calculators[0].getStatistic(Analysis.Underlying.Mean);

        for (int i = 0; i < count; ++i) {
            //Calculate totals for groups & totals
            int n = (int) calculators[i].getStatistic(Analysis.Underlying.N);

            countTotal += n;

            double mean = calculators[i].getStatistic(Analysis.Underlying.Mean);

            totalCount += n;
            // (n - 1) times each group's stored variance. This equals the within-group sum of
            // squares when the calculators use the sample divisor.
            ssWithin += ((n - 1) * calculators[i].getStatistic(Analysis.Underlying.Variance));

            double deviation = mean - meanOfMeans;

            //Calculate variance (sum of)
            ssBetween += (n * deviation * deviation);
            sumSqrtOverall += (deviation * deviation);
        }

        statistics[AnalysisMulti.Underlying.OverallMean] = meanOfMeans;
        statistics[AnalysisMulti.Underlying.AverageRange] = meanOfRanges;
        // Average group size; for example, groups of 4, 5 and 6 give 5.
        statistics[AnalysisMulti.Underlying.SampleSize] = countTotal / count;

        //Cannot compute anything else if there are less than 2 groups (series)
        if (count < 2) {
            return;
        }

        //Mean square between groups
        double msBetween = ssBetween / (count - 1);

        //Mean square within groups
        double msWithin = ssWithin / (totalCount - count);

        statistics[AnalysisMulti.Underlying.AnovaSSTR] = ssBetween;
        statistics[AnalysisMulti.Underlying.AnovaMSTR] = msBetween;
        statistics[AnalysisMulti.Underlying.AnovaSSE] = ssWithin;
        statistics[AnalysisMulti.Underlying.AnovaMSE] = msWithin;
        statistics[AnalysisMulti.Underlying.AnovaSST] = ssBetween + ssWithin;

        statistics[AnalysisMulti.Underlying.AnovaDFNumerator] = count - 1;
        statistics[AnalysisMulti.Underlying.AnovaDFDenominator] = totalCount - count;
        statistics[AnalysisMulti.Underlying.AnovaDFTotal] = totalCount - 1;

        statistics[AnalysisMulti.Underlying.AnovaF] = msBetween / msWithin;

        //T Test - Unpaired & F Test
        int sx = 0;
        // The two-sample statistics always compare the first two calculators, the first kept
        // series or points.
        int sy = 1;

        double nx = calculators[sx].getStatistic(Analysis.Underlying.N);
        double ny = calculators[sy].getStatistic(Analysis.Underlying.N);

        double s2x = calculators[sx].getStatistic(Analysis.Underlying.Variance);
        double s2y = calculators[sy].getStatistic(Analysis.Underlying.Variance);

        //Calculate T
        double t = (calculators[sx].getStatistic(Analysis.Underlying.Mean) - calculators[sy].getStatistic(Analysis.Underlying.Mean)) / MathUtil.sqrt((s2x / nx) + (s2y / ny));

        statistics[AnalysisMulti.Underlying.EqualVariancesZ] = t;

        //Calculate pooled variance
        double pooledVar = (((nx - 1) * s2x) + ((ny - 1) * s2y)) / (nx + ny - 2);

        statistics[AnalysisMulti.Underlying.PooledEstimator] = pooledVar;

        //Calculate pooled T
        double pooledT = (calculators[sx].getStatistic(Analysis.Underlying.Mean) - calculators[sy].getStatistic(Analysis.Underlying.Mean)) / MathUtil.sqrt(pooledVar * ((1 / nx) + (1 / ny)));

        statistics[AnalysisMulti.Underlying.SameVariancesT] = pooledT;
        statistics[AnalysisMulti.Underlying.SameVariancesDF] = nx + ny - 2;

        //Calculate Welch T and Satterthwaite degrees of freedom
        double welchT = (calculators[sx].getStatistic(Analysis.Underlying.Mean) - calculators[sy].getStatistic(Analysis.Underlying.Mean)) / MathUtil.sqrt((s2x / nx) + (s2y / ny));

        statistics[AnalysisMulti.Underlying.DifferentVariancesT] = welchT;
        // Welch–Satterthwaite degrees of freedom, usually fractional. getProbability casts it to
        // int, so a value like 17.8 is truncated to 17.
        statistics[AnalysisMulti.Underlying.DifferentVariancesDF] = ((s2x / nx) + (s2y / ny)) * ((s2x / nx) + (s2y / ny)) / (((s2x / nx) * (s2x / nx) / (nx - 1)) + ((s2y / ny) * (s2y / ny) / (ny - 1)));

        //Calculate Paired T
        if (nx == ny) {
            double mean = (calculators[sx].getStatistic(Analysis.Underlying.Sum) - calculators[sy].getStatistic(Analysis.Underlying.Sum)) / nx;
            double var = 0;
            double[] dataX = calculators[sx].getDataInPointOrder();
            double[] dataY = calculators[sy].getDataInPointOrder();

            for (int i = 0; i < nx; ++i) {
                double delta = dataX[i] - dataY[i] - mean;

                var += (delta * delta);
            }

            var = var / (nx - 1);

            statistics[AnalysisMulti.Underlying.MatchedSamplesT] = mean / MathUtil.sqrt(var / nx);
            statistics[AnalysisMulti.Underlying.MatchedSamplesDF] = nx - 1;
        }

        //Calculate F ratio
        int numerator = s2y > s2x ? 1 : 0;
        int denominator = 1 - numerator;

        statistics[AnalysisMulti.Underlying.VariaceRatio] = calculators[numerator].getStatistic(Analysis.Underlying.Variance) / calculators[denominator].getStatistic(Analysis.Underlying.Variance);
        statistics[AnalysisMulti.Underlying.DFNumerator] = calculators[numerator].getStatistic(Analysis.Underlying.N) - 1;
        statistics[AnalysisMulti.Underlying.DFDenominator] = calculators[denominator].getStatistic(Analysis.Underlying.N) - 1;
    }

    public double getStatistic(int statName) {
        return statistics[statName];
    }

    public double getProbability(int test) {
        // Every test needs at least two groups. Returning 0 makes meetsTarget fail for any
        // positive threshold.
        if (count < 2) {
            return 0;
        }

        switch (test) {
            case TestMulti.Underlying.TTestMeans:
                // T test: Welch when the variance ratio test finds the variances differ, pooled otherwise
                return meetsTarget(TestMulti.Underlying.FTestEqual, 0.95) ? getProbability(TestMulti.Underlying.TTestDifferentVariances) : getProbability(TestMulti.Underlying.TTestEqualVariances);
            case TestMulti.Underlying.TTestEqualVariances:
                // Pooled T test (normal approximation for large samples)
                return calculators[0].getStatistic(Analysis.Underlying.N) >= 30 && calculators[1].getStatistic(Analysis.Underlying.N) >= 30
                        ? (2.0 * Distributions.normalCdf(statistics[AnalysisMulti.Underlying.EqualVariancesZ]) - 1)
                        : Distributions.studentTCdf(statistics[AnalysisMulti.Underlying.SameVariancesT], (int) statistics[AnalysisMulti.Underlying.SameVariancesDF]);
            case TestMulti.Underlying.TTestDifferentVariances:
                // Welch T test
                return Distributions.studentTCdf(statistics[AnalysisMulti.Underlying.DifferentVariancesT], (int) statistics[AnalysisMulti.Underlying.DifferentVariancesDF]);
            case TestMulti.Underlying.TTestMatched:
                // Paired T test
                return Distributions.studentTCdf(statistics[AnalysisMulti.Underlying.MatchedSamplesT], (int) statistics[AnalysisMulti.Underlying.MatchedSamplesDF]);
            case TestMulti.Underlying.FTestEqual:
                // Variance ratio test
                return Distributions.fCdf(statistics[AnalysisMulti.Underlying.VariaceRatio], (int) statistics[AnalysisMulti.Underlying.DFNumerator], (int) statistics[AnalysisMulti.Underlying.DFDenominator]);
            case TestMulti.Underlying.FTestGreater:
                return Distributions.fCdf(statistics[AnalysisMulti.Underlying.VariaceRatio], (int) statistics[AnalysisMulti.Underlying.DFNumerator], (int) statistics[AnalysisMulti.Underlying.DFDenominator]);
            case TestMulti.Underlying.AnovaF:
                // One-way ANOVA
                return Distributions.fCdf(statistics[AnalysisMulti.Underlying.AnovaF], (int) statistics[AnalysisMulti.Underlying.AnovaDFNumerator], (int) statistics[AnalysisMulti.Underlying.AnovaDFDenominator]);
        }

        return Double.NaN;
    }

    public boolean meetsTarget(int test, double value) {
        return getProbability(test) >= value;
    }

    @Override
    public com.belnevo.sfxnet.System.Object copyFrom(com.belnevo.sfxnet.System.Object object) {
        // Arrays are shared with the source, not cloned, so reloading either object changes the
        // calculators and results the other sees.
        super.copyFrom(((CalculatorMulti) (object)));

        calculators = ((CalculatorMulti) (object)).calculators;
        statistics = ((CalculatorMulti) (object)).statistics;
        count = ((CalculatorMulti) (object)).count;
        totalCount = ((CalculatorMulti) (object)).totalCount;
        ignoredSeries = ((CalculatorMulti) (object)).ignoredSeries;

        return this;
    }

    public static Assembly GetAssembly() {
        return new ChartFX_WinForms_Statistical();
    }
}
