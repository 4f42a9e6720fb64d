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
    private int count = 0;
    private int totalCount = 0;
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
        return calculators[MathUtil.minInt(index, calculators.length - 1)];
    }

    public void serialize(boolean loading, StateStore stateStore) {
        statistics = (double[]) Array.unwrap((Array) stateStore.exchangeArray("Results", Array.wrap(statistics), null, 32));

        calculators = (Calculator[]) Array.unwrap((Array) stateStore.exchangeArray("Calculators", Array.wrap(calculators), null, 96));

        if (stateStore.getVersion() >= 2) {
            ignoredSeries = (int[]) Array.unwrap((Array) stateStore.exchangeArray("IgnoredSeries", Array.wrap(ignoredSeries), null, 32));
        }
    }

    public void load(ChartData dc, boolean sampleData, boolean differentCount) {
        if (dc == null) {
            return;
        }

        count = dc.getSeries();

        if (calculators == null) {
            calculators = new Calculator[count];
        }
        else if (calculators.length != count) {
            Calculator[] oldCalculators = calculators;

            calculators = new Calculator[count];

            Array.copy(Array.wrap(oldCalculators), 0, Array.wrap(calculators), 0, MathUtil.minInt(count, oldCalculators.length));
        }

        int ckeckIndex = 0;
        int spliced = 0;

        for (int i = 0, j = 0; j < count; ++j) {
            if (calculators[i] == null) {
                calculators[i] = new Calculator(sampleData);
            }

            if (ignoredSeries == null || ckeckIndex >= ignoredSeries.length || ignoredSeries[ckeckIndex] != j) {
                calculators[i].load(dc, j);
                ++i;
            }
            else {
                ++ckeckIndex;
                ++spliced;
            }
        }

        count -= spliced;

        if (!differentCount) {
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
                values[s] = dc.getYValues().getValue(s, p);
            }

            calculators[p] = new Calculator(values);
        }

        computeStatistics();
    }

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
            sumMeans += calculators[i].getStatistic(5);
            sumRanges += calculators[i].getStatistic(15);

            //Var
            sumStdDevs += calculators[i].getStatistic(7);

            double localMin = calculators[i].getStatistic(1);

            if (localMin < min) {
                min = localMin;
            }

            double localMax = calculators[i].getStatistic(2);

            if (localMax > max) {
                max = localMax;
            }
        }

        statistics[23] = min;
        statistics[24] = max;

        double meanOfMeans = sumMeans / count;
        double meanOfRanges = sumRanges / count;
        double meanOfVar = sumStdDevs / count;

        double sumSqrtOfGroupMeans = 0;
        double sumSqrtWithinGroup = 0;
        double sumSqrtOverall = 0;
        double countTotal = 0;

        totalCount = 0;

        calculators[0].getStatistic(5);

        for (int i = 0; i < count; ++i) {
            //Calculate totals for groups & totals
            int n = (int) calculators[i].getStatistic(0);

            countTotal += n;

            double mean = calculators[i].getStatistic(5);

            totalCount += n;
            sumSqrtWithinGroup += ((n - 1) * calculators[i].getStatistic(7));

            double meanOfGroup = mean - meanOfMeans;

            //Calculate variance (sum of)
            sumSqrtOfGroupMeans += (n * meanOfGroup * meanOfGroup);
            sumSqrtOverall += (meanOfGroup * meanOfGroup);
        }

        statistics[21] = meanOfMeans;
        statistics[20] = meanOfRanges;
        statistics[22] = countTotal / count;

        //Cannot compute anything else if there are less than 2 groups (series)
        if (count < 2) {
            return;
        }

        //Mean square between groups
        double sqr = sumSqrtOfGroupMeans / (count - 1);

        //Mean square within groups
        double sqrWithin = sumSqrtWithinGroup / (totalCount - count);

        statistics[12] = sumSqrtOfGroupMeans;
        statistics[11] = sqr;
        statistics[13] = sumSqrtWithinGroup;
        statistics[15] = sqrWithin;
        statistics[14] = sumSqrtOfGroupMeans + sumSqrtWithinGroup;

        statistics[16] = count - 1;
        statistics[17] = totalCount - count;
        statistics[18] = totalCount - 1;

        statistics[19] = sqr / sqrWithin;

        //T Test - Unpaired & F Test
        int sx = 0;
        int sy = 1;

        double nx = calculators[sx].getStatistic(0);
        double ny = calculators[sy].getStatistic(0);

        double s2x = calculators[sx].getStatistic(7);
        double s2y = calculators[sy].getStatistic(7);

        //Calculate T
        double t = (calculators[sx].getStatistic(5) - calculators[sy].getStatistic(5)) / MathUtil.sqrt((s2x / nx) + (s2y / ny));

        statistics[0] = t;

        //Calculate pooled variance
        double pooledVar = (((nx - 1) * s2x) + ((ny - 1) * s2y)) / (nx + ny - 2);

        statistics[1] = pooledVar;

        //Calculate pooled T
        double pooledT = (calculators[sx].getStatistic(5) - calculators[sy].getStatistic(5)) / MathUtil.sqrt(pooledVar * ((1 / nx) + (1 / ny)));

        statistics[2] = pooledT;
        statistics[3] = nx + ny - 2;

        //Calculate Welch T and Satterthwaite degrees of freedom
        double dfT = (calculators[sx].getStatistic(5) - calculators[sy].getStatistic(5)) / MathUtil.sqrt((s2x / nx) + (s2y / ny));

        statistics[4] = dfT;
        statistics[5] = ((s2x / nx) + (s2y / ny)) * ((s2x / nx) + (s2y / ny)) / (((s2x / nx) * (s2x / nx) / (nx - 1)) + ((s2y / ny) * (s2y / ny) / (ny - 1)));

        //Calculate Paired T
        if (nx == ny) {
            double mean = (calculators[sx].getStatistic(3) - calculators[sy].getStatistic(3)) / nx;
            double var = 0;
            double[] dataX = calculators[sx].getDataInPointOrder();
            double[] dataY = calculators[sy].getDataInPointOrder();

            for (int i = 0; i < nx; ++i) {
                double delta = dataX[i] - dataY[i] - mean;

                var += (delta * delta);
            }

            var = var / (nx - 1);

            statistics[6] = mean / MathUtil.sqrt(var / nx);
            statistics[7] = nx - 1;
        }

        //Calculate F ratio
        int sx2 = s2y > s2x ? 1 : 0;
        int sy2 = 1 - sx2;

        statistics[8] = calculators[sx2].getStatistic(7) / calculators[sy2].getStatistic(7);
        statistics[9] = calculators[sx2].getStatistic(0) - 1;
        statistics[10] = calculators[sy2].getStatistic(0) - 1;
    }

    public double getStatistic(int statName) {
        return statistics[statName];
    }

    public double getProbability(int statName) {
        if (count < 2) {
            return 0;
        }

        switch (statName) {
            case 0:
                // T test: Welch when the variance ratio test finds the variances differ, pooled otherwise
                return meetsTarget(4, 0.95) ? getProbability(2) : getProbability(1);
            case 1:
                // Pooled T test (normal approximation for large samples)
                return calculators[0].getStatistic(0) >= 30 && calculators[1].getStatistic(0) >= 30
                        ? (2.0 * Distributions.normalCdf(statistics[0]) - 1)
                        : Distributions.studentTCdf(statistics[2], (int) statistics[3]);
            case 2:
                // Welch T test
                return Distributions.studentTCdf(statistics[4], (int) statistics[5]);
            case 3:
                // Paired T test
                return Distributions.studentTCdf(statistics[6], (int) statistics[7]);
            case 4:
                // Variance ratio test
                return Distributions.fCdf(statistics[8], (int) statistics[9], (int) statistics[10]);
            case 5:
                return Distributions.fCdf(statistics[8], (int) statistics[9], (int) statistics[10]);
            case 6:
                // One-way ANOVA
                return Distributions.fCdf(statistics[19], (int) statistics[16], (int) statistics[17]);
        }

        return Double.NaN;
    }

    public boolean meetsTarget(int statName, double value) {
        return getProbability(statName) >= value;
    }

    @Override
    public com.belnevo.sfxnet.System.Object copyFrom(com.belnevo.sfxnet.System.Object object) {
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
