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
    private double[] values = null;
    private double[] xValues = null;
    private double[] statistics = null;
    private int count = 0;

    private boolean sampleData = false;

    private double lsl = 0;
    private double usl = 0;
    private double sigma = 0;

    private int series = 0;

    public Calculator() {
    }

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
        series = -1;

        usl = Double.NaN;
        lsl = usl;
        sigma = Double.NaN;

        int length = va.length;

        values = new double[length];
        xValues = new double[length];
        statistics = new double[com.belnevo.sfxnet.System.Enum.getValues(Type.fromClass(Analysis.Underlying.class)).getLength()];
        count = 0;

        for (int i = 0; i < length; ++i) {
            double v = va[i];

            // 1E108 marks a missing value
            if (v == 1E108) {
                continue;
            }

            values[count] = v;
            xValues[count] = (xva != null ? xva[i] : i);

            ++count;
        }

        computeStatistics();
    }

    public boolean isSampleData() {
        return sampleData;
    }

    public void setSampleData(boolean value) {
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
        double[] x = new double[count];
        double[] y = new double[count];
        Array.copy(Array.wrap(xValues), 0, Array.wrap(x), 0, count);
        Array.copy(Array.wrap(values), 0, Array.wrap(y), 0, count);
        Array.sortByKeys(x, y);
        return y;
    }

    public void serialize(boolean loading, StateStore stateStore) {
        StateStore.DoubleEntry opt1 = new StateStore.DoubleEntry("LSL", lsl, Double.NaN);

        stateStore.exchangeDouble(opt1);

        lsl = opt1.value;

        StateStore.DoubleEntry opt2 = new StateStore.DoubleEntry("USL", usl, Double.NaN);

        stateStore.exchangeDouble(opt2);

        usl = opt2.value;

        StateStore.DoubleEntry opt3 = new StateStore.DoubleEntry("Sigma", sigma, Double.NaN);

        stateStore.exchangeDouble(opt3);

        sigma = opt3.value;

        if (stateStore.getVersion() >= 2) {
            StateStore.IntEntry opt4 = new StateStore.IntEntry("Series", series, -1);

            stateStore.exchangeInt(opt4);

            series = opt4.value;
        }
    }

    public void load(ChartData dc, int s) {
        series = s;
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
        boolean x = xv.hasValues();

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
            xValues[count] = (x ? xv.getValue(s, i) : i);

            ++count;
        }

        computeStatistics();
    }

    private void computeStatistics() {
        if (values == null) {
            return;
        }

        int count = this.count;
        statistics[0] = count;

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
        statistics[3] = sumy;

        //Calculate Mean
        statistics[5] = meany;

        //** Calculate Count - 1 to take into account sample or population data
        int adjustedCount = sampleData ? count - 1 : count;

        if (adjustedCount < 1) {
            // A single sample: median, mode, max and min are that value, range is zero
            statistics[4] = values[0];
            statistics[6] = statistics[4];
            statistics[2] = statistics[4];
            statistics[1] = statistics[2];
            statistics[15] = 0.0;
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
        statistics[7] = var;
        statistics[8] = stdDev;
        statistics[9] = (stdDev / meany) * 100;
        statistics[10] = stdErrMean;
        statistics[14] = skew;
        statistics[16] = kurt;
        statistics[17] = varxy;
        statistics[18] = varxy / (stdDev * stdDevx);

        //Calculate Linear b1, b0
        double b1 = varxy / varx;
        double b0 = meany - b1 * meanx;

        statistics[19] = b1;
        statistics[20] = b0;

        //Calculate residuals
        double sste = 0;

        for (int i = 0; i < count; ++i) {
            double yi = values[i] - predictY(xValues[i]);

            sste += yi * yi;
        }

        //Calculate total sum of squares
        double sstx = sumy2;

        //Calculate model sum of squares (SSModel)
        double ssm = sstx - sste;

        //Calculate errors (MSE)
        double msr = sste / (count - 2);

        //Calculate standara error
        double stdError = MathUtil.sqrt(msr);

        //Calculate the coefficient of determination
        double rsqr = ssm / sstx;

        //Calculate the standard error of the slope
        double seb1 = stdError / MathUtil.sqrt(sumx2);

        statistics[21] = rsqr;
        statistics[22] = stdError;
        statistics[23] = ssm;
        statistics[24] = sste;
        statistics[25] = sstx;
        statistics[26] = ssm;
        statistics[27] = msr;
        statistics[28] = b1 / seb1;
        statistics[29] = ssm / msr;

        //Update limits & sigma
        updateLimits(false);

        //Sort values (keeping x values paired) to calculate min & max
        Array.sort(values, xValues, 0, count);

        statistics[1] = values[0];
        statistics[2] = values[count - 1];
        statistics[15] = values[count - 1] - values[0];

        //Calculate median
        statistics[4] = (count % 2 == 0) ?
                (values[count / 2] + values[count / 2 - 1]) / 2 :
                values[count / 2];

        //Calculate Q1
        statistics[11] = (count % 4 == 0) ?
                (values[count / 4] + values[count / 4 - 1]) / 2 :
                values[count / 4];

        //Calculate Q3
        statistics[12] = (count * 3 % 4 == 0) ?
                (values[count * 3 / 4] + values[count * 3 / 4 - 1]) / 2 :
                values[count * 3 / 4];

        //Calculate IQR
        statistics[13] = statistics[12] - statistics[11];

        //Calculate Mode
        statistics[6] = findMode(count);
    }

    private double findMode(int count) {
        int curCount = 0;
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
        if (values == null || count == 0) {
            return;
        }

        double currentSigma = com.belnevo.sfxnet.System.Double.isNaN(sigma) ? statistics[8] : sigma;
        double meany = statistics[5];
        double lsl = this.lsl;
        double usl = this.usl;
        double zu = (usl - meany) / currentSigma;
        double zl = (meany - lsl) / currentSigma;

        statistics[38] = lsl;
        statistics[37] = usl;
        statistics[41] = MathUtil.min(zu, zl) / (double) 3;
        statistics[42] = (usl - lsl) / (6 * currentSigma);

        double sigmaOverall = statistics[8];

        statistics[39] = MathUtil.min((usl - meany) / sigmaOverall, (meany - lsl) / sigmaOverall) / (double) 3;
        statistics[40] = (usl - lsl) / (6 * sigmaOverall);

        if (byLimitsOnly) {
            return;
        }

        statistics[36] = currentSigma;
        statistics[35] = currentSigma * 2;
        statistics[34] = currentSigma * 3;

        statistics[43] = isInControl(currentSigma, meany) ? 1 : 0;
    }

    private boolean isInControl(double sigma, double mean) {
        int over2Sigma = 0;
        int under2Sigma = 0;
        int over1Sigma = 0;
        int under1sigma = 0;
        int under9Mean = 0;
        int over9Mean = 0;
        int rising6 = 0;
        int falling6 = 0;
        int alternated = 0;
        double[] values = getDataInPointOrder();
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
                if (++over9Mean >= 8) {
                    break;
                }
            }
            else {
                over9Mean = 0;
            }

            if (value < mean) {
                if (++under9Mean >= 8) {
                    break;
                }
            }
            else {
                under9Mean = 0;
            }

            //Check if 6 consecutive points are rising or falling (up or down)
            int risen = rising6;
            if (value > prev) {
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

    public double density(double x) {
        double xd = x - statistics[5];
        double power = -(xd * xd) / (2 * statistics[7]);

        return MathUtil.exp(power);
    }

    public double getStatistic(int statistics) {
        return this.statistics[statistics];
    }

    public double predictY(double x) {
        double b1 = statistics[19];
        double b0 = statistics[20];

        return b0 + b1 * x;
    }

    public double toZScore(double xbar) {
        return (xbar - statistics[5]) / statistics[8];
    }

    public double fromZScore(double z) {
        return z * statistics[8] + statistics[5];
    }

    public void computeMeanInterval(ConfidenceInterval interval) {
        double d = Distributions.normalInverse(1 - (1 - interval.alpha) / 2) * statistics[10];

        interval.lower = statistics[5] - d;
        interval.upper = statistics[5] + d;
    }

    public void computeVarianceInterval(VarianceInterval interval) {
        double v = (count - 1) * statistics[7];
        double dl = Distributions.chiSquareInverse(1 - (1 - interval.alpha) / 2, (count - 1));
        double du = Distributions.chiSquareInverse((1 - interval.alpha) / 2, (count - 1));

        interval.lower = v / dl;
        interval.upper = v / du;
    }

    public void computeStdDevInterval(StdDevInterval interval) {
        VarianceInterval temp = new VarianceInterval(interval.alpha, interval.lower, interval.upper);

        computeVarianceInterval(temp);

        interval.lower = temp.lower;
        interval.upper = temp.upper;

        interval.lower = MathUtil.sqrt(interval.lower);
        interval.upper = MathUtil.sqrt(interval.upper);
    }

    public double getCapability(int capabilityID) {
        switch (capabilityID) {
            case 0:
                // T test on the regression slope
                return Distributions.studentTCdf(statistics[28], count - 2);
            case 1:
                // F test on the regression model
                return Distributions.fCdf(statistics[29], 1, count - 2);
            case 2:
                // Control rules result
                return statistics[43];
        }

        return Double.NaN;
    }

    public boolean meetsTarget(int capabilityID, double value) {
        return getCapability(capabilityID) >= value;
    }

    @Override
    public com.belnevo.sfxnet.System.Object copyFrom(com.belnevo.sfxnet.System.Object object) {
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
