/*
 * Computes descriptive, regression, process-capability and control-rule statistics for one series
 * of y values, each paired with an x value. A constructor or load() copies the input into
 * values/xValues, skipping missing markers. computeStatistics() then fills the statistics array,
 * indexed by Analysis.Underlying. It sorts values by y with x kept paired and calls
 * updateLimits(), which derives capability indices, sigma bands and the control-rule flag from the
 * stored mean and standard deviation. Setters for limits, sigma and sample mode rerun only the
 * work that depends on them. predictY, density, the z-score helpers, the intervals and
 * getCapability all read the stored statistics, so they give meaningful results only after data
 * has been loaded.
 */
package com.belnevo.chartfx.desktop.internal.Statistical;

import com.belnevo.chartfx.desktop.internal.Assemblies.ChartFX_WinForms_Statistical;
import com.belnevo.chartfx.desktop.internal.ChartData;
import com.belnevo.chartfx.desktop.internal.GalleryHolder;
import com.belnevo.chartfx.desktop.internal.StateStore;
import com.belnevo.chartfx.desktop.internal.ValueTable;
import com.belnevo.chartfx.desktop.statistical.internal.Distributions;
import com.belnevo.sfxnet.System.Array;
import com.belnevo.sfxnet.System.Reflection.Assembly;
import com.belnevo.sfxnet.System.Type;
import com.belnevo.sfxnet.internal.MathUtil;

public class Calculator extends com.belnevo.sfxnet.System.Object implements GalleryHolder {
    /**
     * Sized to the input length, but only the first count entries are valid, because missing
     * values are skipped rather than stored.
     */
    private double[] values = null;
    private double[] xValues = null;
    private double[] statistics = null;
    /**
     * Number of valid entries in values/xValues, and the n used by every statistic.
     */
    private int count = 0;

    private boolean sampleData = false;

    private double lsl = 0;
    private double usl = 0;
    /**
     * NaN means no sigma was supplied, and updateLimits() then falls back to the computed standard
     * deviation. Limits left at NaN make every capability index NaN.
     */
    private double sigma = 0;

    /**
     * Index of the chart series this calculator reads in load(). It is -1 when the data came
     * straight from an array.
     */
    private int series = 0;

    public Calculator() {
    }

    /**
     * Leaves values and statistics null, so the setters and refresh() do nothing until load()
     * supplies data.
     */
    public Calculator(boolean sample) {
        sampleData = sample;

        usl = Double.NaN;
        lsl = usl;
        sigma = Double.NaN;
    }

    public Calculator(double[] va) {
        this(va, null);
    }

    public Calculator(double[] va, double[] xva) {
        // An array-built calculator belongs to no chart series.
        series = -1;

        usl = Double.NaN;
        lsl = usl;
        sigma = Double.NaN;

        int length = va.length;

        values = new double[length];
        xValues = new double[length];
        // One slot per Analysis.Underlying constant, so every statistic has a fixed index.
        statistics = new double[com.belnevo.sfxnet.System.Enum.getValues(Type.fromClass(Analysis.Underlying.class)).getLength()];
        count = 0;

        for (int i = 0; i < length; ++i) {
            double v = va[i];

            // 1E108 marks a missing value
            if (v == 1E108) {
                continue;
            }

            values[count] = v;
            // Without explicit x values the original index is used, so x keeps gaps where missing
            // values were dropped (for example, x = 0, 2, 3 when index 1 is missing).
            xValues[count] = (xva != null ? xva[i] : i);

            ++count;
        }

        computeStatistics();
    }

    public boolean isSampleData() {
        return sampleData;
    }

    public void setSampleData(boolean value) {
        // The divisor n or n-1 affects variance and everything derived from it, so the whole pass
        // is redone.
        sampleData = value;
        computeStatistics();
    }

    public int getCount() {
        return count;
    }

    public int getSeries() {
        return series;
    }

    public double getUsl() {
        return usl;
    }

    public void setUsl(double value) {
        usl = value;
        // Only the limit-based indices change. Sigma bands and the control-rule flag depend on
        // sigma, not on the limits.
        updateLimits(true);
    }

    public double getLsl() {
        return lsl;
    }

    public void setLsl(double value) {
        lsl = value;
        updateLimits(true);
    }

    public double getSigma() {
        return sigma;
    }

    public void setSigma(double value) {
        // Passing false also rebuilds the sigma bands and the control-rule result, because they
        // use the chosen sigma.
        sigma = value;
        updateLimits(false);
    }

    public double[] getData() {
        return values;
    }

    public double[] getDataX() {
        return xValues;
    }

    // The values in point order: computeStatistics leaves them sorted, their x kept paired
    double[] getDataInPointOrder() {
        // Works on copies, so values/xValues keep the y-sorted order that the min, max, median and
        // quartile code relies on.
        double[] x = new double[count];
        double[] y = new double[count];
        Array.copy(Array.wrap(xValues), 0, Array.wrap(x), 0, count);
        Array.copy(Array.wrap(values), 0, Array.wrap(y), 0, count);
        // Sorts y by x, restoring the order the points had along the x axis; isInControl and the
        // paired t test depend on that order.
        Array.sortByKeys(x, y);
        return y;
    }

    public void serialize(boolean loading, StateStore stateStore) {
        // Each entry carries the current value and a NaN default, and the exchanged result is
        // written back, so the same sequence both saves and restores state.
        StateStore.DoubleEntry lslEntry = new StateStore.DoubleEntry("LSL", lsl, Double.NaN);

        stateStore.exchangeDouble(lslEntry);

        lsl = lslEntry.value;

        StateStore.DoubleEntry uslEntry = new StateStore.DoubleEntry("USL", usl, Double.NaN);

        stateStore.exchangeDouble(uslEntry);

        usl = uslEntry.value;

        StateStore.DoubleEntry sigmaEntry = new StateStore.DoubleEntry("Sigma", sigma, Double.NaN);

        stateStore.exchangeDouble(sigmaEntry);

        sigma = sigmaEntry.value;

        // Older stores have no Series entry, so series keeps its current value when reading them.
        if (stateStore.getVersion() >= 2) {
            StateStore.IntEntry seriesEntry = new StateStore.IntEntry("Series", series, -1);

            stateStore.exchangeInt(seriesEntry);

            series = seriesEntry.value;
        }
    }

    public void load(ChartData dc, int s) {
        series = s;
        // Reallocated before the null checks, so an early return leaves a zero-filled statistics
        // array while values and count keep their previous contents.
        statistics = new double[com.belnevo.sfxnet.System.Enum.getValues(Type.fromClass(Analysis.Underlying.class)).getLength()];

        if (dc == null) {
            return;
        }

        ValueTable yv = dc.getYValues();

        if (!yv.hasValues()) {
            return;
        }

        ValueTable xv = dc.getXValues();

        int points = dc.getPoints();
        boolean hasX = xv.hasValues();

        values = new double[points];
        xValues = new double[points];
        count = 0;

        for (int i = 0; i < points; ++i) {
            double v = yv.getValue(s, i);

            // 1E108 marks a missing value
            if (v == 1E108) {
                continue;
            }

            values[count] = v;
            // When the chart has no x values, the point index stands in as x, as in the array
            // constructor.
            xValues[count] = (hasX ? xv.getValue(s, i) : i);

            ++count;
        }

        computeStatistics();
    }

    private void computeStatistics() {
        if (values == null) {
            return;
        }

        int count = this.count;
        // The loop below starts at index 1 and resets every other slot to NaN, so results from a
        // previous, longer series cannot survive an empty or shorter load.
        statistics[Analysis.Underlying.N] = count;

        for (int i = 1; i < statistics.length; ++i) {
            statistics[i] = Double.NaN;
        }

        if (count < 1) {
            return;
        }

        double sumy = 0;
        double sumx = 0;

        for (int i = 0; i < count; ++i) {
            sumy += values[i];
            sumx += xValues[i];
        }

        // Means are needed before the second loop, because skewness, kurtosis and covariance use
        // deviations from the mean, not raw sums.
        double meany = sumy / count;
        double meanx = sumx / count;

        double sumy2 = 0;
        double sumx2 = 0;
        double sumxy = 0;
        double sumy3 = 0;
        double sumx3 = 0;
        double sumy4 = 0;

        for (int i = 0; i < count; ++i) {
            //Calculate sum of the values, sum of squares and sum of cubes of deviations
            double yd = values[i] - meany;
            double xd = xValues[i] - meanx;

            sumy2 += yd * yd;
            sumx2 += xd * xd;
            sumy3 += yd * yd * yd;
            sumx3 += xd * xd * xd;

            //Calculate sum of products of deviations
            sumxy += yd * xd;

            //Calculate sum of fourths of deviations
            sumy4 += yd * yd * yd * yd;
        }

        //Calculate Sum
        statistics[Analysis.Underlying.Sum] = sumy;

        //Calculate Mean
        statistics[Analysis.Underlying.Mean] = meany;

        //** Calculate Count - 1 to take into account sample or population data
        int adjustedCount = sampleData ? count - 1 : count;

        // Only reachable with sample data and one value, since count is at least 1 here. The
        // dispersion, regression and capability slots stay NaN, and values are left unsorted.
        if (adjustedCount < 1) {
            // A single sample: median, mode, max and min are that value, range is zero
            statistics[Analysis.Underlying.Median] = values[0];
            statistics[Analysis.Underlying.Mode] = statistics[Analysis.Underlying.Median];
            statistics[Analysis.Underlying.Max] = statistics[Analysis.Underlying.Median];
            statistics[Analysis.Underlying.Min] = statistics[Analysis.Underlying.Max];
            statistics[Analysis.Underlying.Range] = 0.0;
            return;
        }

        //Calculate Variance
        double var = sumy2 / adjustedCount;
        double varx = sumx2 / adjustedCount;
        double varxy = sumxy / adjustedCount;

        //Calculate Standard Deviation
        double stdDev = MathUtil.sqrt(var);
        double stdDevx = MathUtil.sqrt(varx);

        //Calculate Standard Error
        double stdErrMean = stdDev / MathUtil.sqrt(count);

        //Calculate Skew
        double skew = count > 2
                ? sumy3 * count / (stdDev * stdDev * stdDev * (count - 1) * (count - 2))
                : Double.NaN;

        //Calculate Kurtosis
        double kurt = count > 3
                ? sumy4 * count * (count + 1) / (stdDev * stdDev * stdDev * stdDev * (count - 1) * (count - 2) * (count - 3)) - 3.0 * (count - 1) * (count - 1) / ((count - 2.0) * (count - 3))
                : Double.NaN;

        //Update statistics
        statistics[Analysis.Underlying.Variance] = var;
        statistics[Analysis.Underlying.StandardDeviation] = stdDev;
        // Expressed as a percentage, and infinite or NaN when the mean is zero.
        statistics[Analysis.Underlying.CoefficientOfVariation] = (stdDev / meany) * 100;
        statistics[Analysis.Underlying.StandardError] = stdErrMean;
        statistics[Analysis.Underlying.Skewness] = skew;
        statistics[Analysis.Underlying.Kurtosis] = kurt;
        statistics[Analysis.Underlying.Covariance] = varxy;
        statistics[Analysis.Underlying.PearsonCorrelationCoefficient] = varxy / (stdDev * stdDevx);

        //Calculate Linear b1, b0
        double b1 = varxy / varx;
        double b0 = meany - b1 * meanx;

        // These must be stored before the residual loop, because predictY reads the slope and
        // intercept back from statistics.
        statistics[Analysis.Underlying.LinearRegressionM] = b1;
        statistics[Analysis.Underlying.LinearRegressionB] = b0;

        //Calculate residuals
        double sste = 0;

        for (int i = 0; i < count; ++i) {
            double residual = values[i] - predictY(xValues[i]);

            sste += residual * residual;
        }

        //Calculate total sum of squares
        double sst = sumy2;

        //Calculate model sum of squares (SSModel)
        double ssm = sst - sste;

        //Calculate errors (MSE)
        double mse = sste / (count - 2);

        //Calculate standara error
        double stdError = MathUtil.sqrt(mse);

        //Calculate the coefficient of determination
        double rsqr = ssm / sst;

        //Calculate the standard error of the slope
        double seb1 = stdError / MathUtil.sqrt(sumx2);

        statistics[Analysis.Underlying.CoefficientOfDetermination] = rsqr;
        statistics[Analysis.Underlying.StandardErrorOfEstimate] = stdError;
        statistics[Analysis.Underlying.SSR] = ssm;
        statistics[Analysis.Underlying.SSE] = sste;
        statistics[Analysis.Underlying.SST] = sst;
        // With a single predictor the model has one degree of freedom, so the mean square for
        // regression equals its sum of squares.
        statistics[Analysis.Underlying.MSR] = ssm;
        statistics[Analysis.Underlying.MSE] = mse;
        statistics[Analysis.Underlying.LinearRegressionT] = b1 / seb1;
        statistics[Analysis.Underlying.LinearRegressionF] = ssm / mse;

        //Update limits & sigma
        updateLimits(false);

        //Sort values (keeping x values paired) to calculate min & max
        Array.sort(values, xValues, 0, count);

        statistics[Analysis.Underlying.Min] = values[0];
        statistics[Analysis.Underlying.Max] = values[count - 1];
        statistics[Analysis.Underlying.Range] = values[count - 1] - values[0];

        //Calculate median
        statistics[Analysis.Underlying.Median] = (count % 2 == 0) ?
                (values[count / 2] + values[count / 2 - 1]) / 2 :
                values[count / 2];

        //Calculate Q1
        statistics[Analysis.Underlying.LowerQuartile] = (count % 4 == 0) ?
                (values[count / 4] + values[count / 4 - 1]) / 2 :
                values[count / 4];

        //Calculate Q3
        statistics[Analysis.Underlying.UpperQuartile] = (count * 3 % 4 == 0) ?
                (values[count * 3 / 4] + values[count * 3 / 4 - 1]) / 2 :
                values[count * 3 / 4];

        //Calculate IQR
        statistics[Analysis.Underlying.IQR] = statistics[Analysis.Underlying.UpperQuartile] - statistics[Analysis.Underlying.LowerQuartile];

        //Calculate Mode
        statistics[Analysis.Underlying.Mode] = findMode(count);
    }

    /**
     * Expects values sorted, so equal values form one run. A later run replaces the best only if
     * it is strictly longer, so ties go to the smallest value. Example: 1, 2, 2, 3, 3 gives runs
     * of 1, 2 and 2, and returns 2. When all values differ, the first (smallest) value is
     * returned.
     */
    private double findMode(int count) {
        int curCount = 0;
        // This start value only has to differ from the first element, so the first loop step opens
        // a new run and its zero count never wins.
        double curMode = Double.MAX_VALUE;
        int maxCount = 0;
        double maxMode = 0;

        for (int i = 0; i < count; ++i) {
            double value = values[i];

            if (value == curMode) {
                ++curCount;
            }
            else {
                if (curCount > maxCount) {
                    maxMode = curMode;
                    maxCount = curCount;
                }

                curMode = value;
                curCount = 1;
            }
        }

        // The last run is only compared after the loop ends. maxCount is not needed again, so it
        // is not updated.
        if (curCount > maxCount) {
            maxMode = curMode;
        }

        return maxMode;
    }

    public void clear() {
        values = null;
    }

    public void refresh() {
        updateLimits(false);
    }

    private void updateLimits(boolean byLimitsOnly) {
        // Guards against the constructor without data and against cleared or empty loads.
        // isInControl reads values[0], so it needs at least one point.
        if (values == null || count == 0) {
            return;
        }

        double currentSigma = com.belnevo.sfxnet.System.Double.isNaN(sigma) ? statistics[Analysis.Underlying.StandardDeviation] : sigma;
        double meany = statistics[Analysis.Underlying.Mean];
        // Distances from the mean to each limit in units of sigma. Example: mean 10, sigma 1, USL
        // 13, LSL 8 give zu = 3 and zl = 2, so Cpk = 2 / 3 ≈ 0.667 and Cp = 5 / 6 ≈ 0.833.
        double zu = (usl - meany) / currentSigma;
        double zl = (meany - lsl) / currentSigma;

        statistics[Analysis.Underlying.Lsl] = lsl;
        statistics[Analysis.Underlying.Usl] = usl;
        statistics[Analysis.Underlying.Cpk] = MathUtil.min(zu, zl) / 3.0;
        statistics[Analysis.Underlying.Cp] = (usl - lsl) / (6 * currentSigma);

        // Pp and Ppk always use the computed standard deviation, even when a sigma override drives
        // Cp and Cpk.
        double sigmaOverall = statistics[Analysis.Underlying.StandardDeviation];

        statistics[Analysis.Underlying.Ppk] = MathUtil.min((usl - meany) / sigmaOverall, (meany - lsl) / sigmaOverall) / 3.0;
        statistics[Analysis.Underlying.Pp] = (usl - lsl) / (6 * sigmaOverall);

        if (byLimitsOnly) {
            return;
        }

        statistics[Analysis.Underlying.Sigma1] = currentSigma;
        statistics[Analysis.Underlying.Sigma2] = currentSigma * 2;
        statistics[Analysis.Underlying.Sigma3] = currentSigma * 3;

        statistics[Analysis.Underlying.Weco] = isInControl(currentSigma, meany) ? 1 : 0;
    }

    /**
     * Walks the points in x order and stops at the first rule that fires. The result is true only
     * when the loop reached the end without breaking. Each run counter resets as soon as a point
     * fails its condition, so only consecutive points count.
     */
    private boolean isInControl(double sigma, double mean) {
        int over2Sigma = 0;
        int under2Sigma = 0;
        int over1Sigma = 0;
        int under1sigma = 0;
        int under8Mean = 0;
        int over8Mean = 0;
        int rising6 = 0;
        int falling6 = 0;
        int alternated = 0;
        double[] values = getDataInPointOrder();
        // Starting prev at the first point means that point counts as neither rising nor falling.
        double prev = values[0];

        int i;

        for (i = 0; i < count; ++i) {
            double value = values[i];

            //Checks if any point is outside of 3 standard deviations
            if (value > mean + 3 * sigma || value < mean - 3 * sigma) {
                break;
            }

            //Checks if 2 consecutive points are beyond 2 standard deviations (on the same side)
            if (value > mean + 2 * sigma) {
                if (++over2Sigma >= 2) {
                    break;
                }
            }
            else {
                over2Sigma = 0;
            }

            if (value < mean - 2 * sigma) {
                if (++under2Sigma >= 2) {
                    break;
                }
            }
            else {
                under2Sigma = 0;
            }

            //Checks if 4 consecutive points are beyond 1 standard deviation (on the same side)
            if (value > mean + sigma) {
                if (++over1Sigma >= 4) {
                    break;
                }
            }
            else {
                over1Sigma = 0;
            }

            if (value < mean - sigma) {
                if (++under1sigma >= 4) {
                    break;
                }
            }
            else {
                under1sigma = 0;
            }

            //Checks if 8 consecutive points are on the same side of the mean
            if (value > mean) {
                if (++over8Mean >= 8) {
                    break;
                }
            }
            else {
                over8Mean = 0;
            }

            if (value < mean) {
                if (++under8Mean >= 8) {
                    break;
                }
            }
            else {
                under8Mean = 0;
            }

            //Check if 6 consecutive points are rising or falling (up or down)
            int risen = rising6;
            if (value > prev) {
                // A direction change extends the zig-zag count, while a repeat of the same
                // direction restarts it at zero. An unchanged value resets both trend runs but
                // leaves the zig-zag count alone.
                if (falling6 > 0) {
                    ++alternated;
                }
                else {
                    alternated = 0;
                }

                if (++rising6 >= 6) {
                    break;
                }
            }
            else {
                rising6 = 0;
            }

            if (value < prev) {
                if (risen > 0) {
                    ++alternated;
                }
                else {
                    alternated = 0;
                }

                if (++falling6 >= 6) {
                    break;
                }
            }
            else {
                falling6 = 0;
            }

            //14 consecutive alternations up and down ('zig-zag')
            if (alternated >= 14) {
                break;
            }

            prev = value;
        }

        if (i < count) {
            return false;
        }

        return true;
    }

    /**
     * Gaussian shape without the normalising factor, so the peak at the mean is 1. One standard
     * deviation away it is exp(-0.5) ≈ 0.607.
     */
    public double density(double x) {
        double xd = x - statistics[Analysis.Underlying.Mean];
        double power = -(xd * xd) / (2 * statistics[Analysis.Underlying.Variance]);

        return MathUtil.exp(power);
    }

    public double getStatistic(int analysis) {
        return this.statistics[analysis];
    }

    public double predictY(double x) {
        double b1 = statistics[Analysis.Underlying.LinearRegressionM];
        double b0 = statistics[Analysis.Underlying.LinearRegressionB];

        return b0 + b1 * x;
    }

    /**
     * Uses the stored mean and standard deviation, so the result follows the sample or population
     * divisor chosen by sampleData.
     */
    public double toZScore(double xbar) {
        return (xbar - statistics[Analysis.Underlying.Mean]) / statistics[Analysis.Underlying.StandardDeviation];
    }

    public double fromZScore(double z) {
        return z * statistics[Analysis.Underlying.StandardDeviation] + statistics[Analysis.Underlying.Mean];
    }

    /**
     * alpha is the confidence level; for 0.95 the quantile probability is 1 - 0.05 / 2 = 0.975.
     * The result is written into the passed object, overwriting its lower and upper bounds.
     */
    public void computeMeanInterval(ConfidenceInterval interval) {
        double d = Distributions.normalInverse(1 - (1 - interval.alpha) / 2) * statistics[Analysis.Underlying.StandardError];

        interval.lower = statistics[Analysis.Underlying.Mean] - d;
        interval.upper = statistics[Analysis.Underlying.Mean] + d;
    }

    public void computeVarianceInterval(VarianceInterval interval) {
        // (n - 1) times the variance. The higher chi-square quantile divides it to give the lower
        // bound, and the lower quantile gives the upper bound.
        double v = (count - 1) * statistics[Analysis.Underlying.Variance];
        double dl = Distributions.chiSquareInverse(1 - (1 - interval.alpha) / 2, (count - 1));
        double du = Distributions.chiSquareInverse((1 - interval.alpha) / 2, (count - 1));

        interval.lower = v / dl;
        interval.upper = v / du;
    }

    public void computeStdDevInterval(StdDevInterval interval) {
        // Reuses the variance interval on a temporary copy and then takes square roots, so both
        // bounds are on the scale of the data.
        VarianceInterval temp = new VarianceInterval(interval.alpha, interval.lower, interval.upper);

        computeVarianceInterval(temp);

        interval.lower = temp.lower;
        interval.upper = temp.upper;

        interval.lower = MathUtil.sqrt(interval.lower);
        interval.upper = MathUtil.sqrt(interval.upper);
    }

    public double getCapability(int test) {
        // Any other test code returns NaN, and meetsTarget is false for NaN because any comparison
        // with NaN is false.
        switch (test) {
            case Test.Underlying.RegressionTTest:
                // T test on the regression slope
                return Distributions.studentTCdf(statistics[Analysis.Underlying.LinearRegressionT], count - 2);
            case Test.Underlying.RegressionFTest:
                // F test on the regression model
                return Distributions.fCdf(statistics[Analysis.Underlying.LinearRegressionF], 1, count - 2);
            case Test.Underlying.Weco:
                // Control rules result
                return statistics[Analysis.Underlying.Weco];
        }

        return Double.NaN;
    }

    public boolean meetsTarget(int test, double value) {
        return getCapability(test) >= value;
    }

    @Override
    public com.belnevo.sfxnet.System.Object copyFrom(com.belnevo.sfxnet.System.Object object) {
        // Arrays are cloned, so the copy and the source can be reloaded independently.
        super.copyFrom(((Calculator) (object)));

        values = ((Calculator) (object)).values == null ? null : ((Calculator) (object)).values.clone();
        xValues = ((Calculator) (object)).xValues == null ? null : ((Calculator) (object)).xValues.clone();
        statistics = ((Calculator) (object)).statistics == null ? null : ((Calculator) (object)).statistics.clone();
        count = ((Calculator) (object)).count;

        sampleData = ((Calculator) (object)).sampleData;
        lsl = ((Calculator) (object)).lsl;
        usl = ((Calculator) (object)).usl;
        sigma = ((Calculator) (object)).sigma;

        series = ((Calculator) (object)).series;

        return this;
    }

    public static Assembly GetAssembly() {
        return new ChartFX_WinForms_Statistical();
    }

    public static class ConfidenceInterval {
        public double alpha = 0;
        public double lower = 0;
        public double upper = 0;

        public ConfidenceInterval(double alpha, double lower, double upper) {
            this.alpha = alpha;
            this.lower = lower;
            this.upper = upper;
        }
    }

    public static class VarianceInterval {
        public double alpha = 0;
        public double lower = 0;
        public double upper = 0;

        public VarianceInterval(double alpha, double lower, double upper) {
            this.alpha = alpha;
            this.lower = lower;
            this.upper = upper;
        }
    }

    public static class StdDevInterval {
        public double alpha = 0;
        public double lower = 0;
        public double upper = 0;

        public StdDevInterval(double alpha, double lower, double upper) {
            this.alpha = alpha;
            this.lower = lower;
            this.upper = upper;
        }
    }
}
