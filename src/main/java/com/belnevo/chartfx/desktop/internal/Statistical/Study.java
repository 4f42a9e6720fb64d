/*
 * Base type for one statistics row, identified by an id that packs a group (id / 100, compared
 * against StudyType) and a statistic index (id % 100). setStatistics gives the study its owner
 * and, once the owner has a chart, calls bindCalculator, which takes the owner's CalculatorMulti
 * and works out how many series the study covers. getLabel calls calculateValue and formatNumber,
 * and a fixed value set through setValue takes precedence over the calculator. Property setters
 * call invalidate, which refreshes the owner's legend and chart. Static factories choose the
 * subclass for each id, and serializeProperties loads and saves every field through a StateStore
 * visitor.
 */
package com.belnevo.chartfx.desktop.internal.Statistical;

import com.belnevo.chartfx.desktop.internal.Assemblies.ChartFX_WinForms_Statistical;
import com.belnevo.chartfx.desktop.internal.GalleryHolder;
import com.belnevo.chartfx.desktop.internal.InvalidatableView;
import com.belnevo.chartfx.desktop.internal.ChartGraphics;
import com.belnevo.chartfx.desktop.internal.StateStore;
import com.belnevo.chartfx.desktop.statistical.internal.StatisticalItem;
import com.belnevo.sfxnet.System.Drawing.Color;
import com.belnevo.sfxnet.System.Globalization.CultureInfo;
import com.belnevo.sfxnet.System.Int32;
import com.belnevo.sfxnet.System.Reflection.Assembly;
import com.belnevo.sfxnet.internal.Rect;

public class Study extends com.belnevo.sfxnet.System.Object implements GalleryHolder, StatisticalItem {
    ////#region Fields and Properties
    private Statistics statistics = null;
    /**
     * Returns the owner set by setStatistics, or null while the study is detached.
     */
    protected Statistics getStatistics() {
        return this.statistics;
    }

    private int id = 0;
    private String text = null;
    private boolean indented = false;
    private boolean bold = false;
    private CalculatorMulti calculator = null;
    /**
     * Null until bindCalculator runs with an owner present.
     */
    protected CalculatorMulti getCalculator() {
        return this.calculator;
    }

    private int seriesCount = 0;
    protected int getSeriesCount() {
        return this.seriesCount;
    }
    /**
     * These defaults give a non-interactive, hidden row with no color; subclasses override them.
     */
    public boolean isInteractive() { return false; }
    public boolean isVisible() { return false; }
    public void setVisible(boolean value) {}
    public Color getColor() { return Color.Empty; }
    private int decimals = 0;
    /**
     * NaN means the value is calculated; any other value is returned as it is by calculateValue.
     */
    private double value = 0;

    /**
     * Multiplier for the group part of an id: id = studyIndex + group * 100.
     */
    public static final int groupStride = 100;

    /**
     * The default id 500 splits into group 5 and statistic 0; the other constructors replace it.
     */
    public Study() {
        this.indented = true;
        this.decimals = 4;
        this.seriesCount = 0;
        this.value = Double.NaN;
        this.id = 500;
    }

    public Study(int id) {
        this();
        this.id = id;
    }

    public Study(int groupIndex, int studyIndex) {
        this();
        this.id = studyIndex + groupIndex * groupStride;
    }

    /**
     * Looks the text up lazily in the owner's strings, using the id as a decimal key (for example
     * "205"), and caches it. Without an owner it returns null and tries again on the next call.
     */
    public String getText() {
        if (this.text == null
                && this.statistics != null) {
            this.text = this.statistics.getString(Int32.valueOf(id).ToString());
        }
        return text;
    }

    public void setText(String value) {
        this.text = value;
        invalidate();
    }

    public boolean isIndented() {
        return this.indented;
    }
    public void setIndented(boolean value) {
        this.indented = value;
        invalidate();
    }

    public boolean isBold() {
        return this.bold;
    }
    public void setBold(boolean value) {
        this.bold = value;
        invalidate();
    }

    public int getDecimals() {
        return this.decimals;
    }

    public void setDecimals(int value) {
        this.decimals = value;
        invalidate();
    }

    public double getValue() {
        return this.value;
    }
    /**
     * A non-NaN value fixes what calculateValue returns; setting NaN goes back to the calculated
     * value.
     */
    public void setValue(double v) {
        this.value = v;
        this.onValueChanged();
    }

    public int getID() {
        return this.id;
    }

    /**
     * True when the group part of the id is at most the Custom group.
     */
    public boolean isSeriesStudy() {
        return id / groupStride <= StudyType.Underlying.Custom;
    }
    ////#endregion

    ////#region Serialization
    public void serialize(boolean isLoading, StateStore visitor) {
        serializeProperties(isLoading, visitor);
    }

    /**
     * The same code loads and saves: each property is visited with its current value and its
     * default, and the visitor's value is then written back. Value is only visited in store
     * version 2 or later, so older stores leave it unchanged.
     */
    protected void serializeProperties(boolean isLoading, StateStore visitor) {
        StateStore.StringValue svs = new StateStore.StringValue("Text", this.text);
        visitor.visit(svs);
        this.text = svs.value;

        StateStore.IntValue ivs = new StateStore.IntValue("Id", this.id, -1);
        visitor.visit(ivs);
        this.id = ivs.value;

        StateStore.BoolValue bv = new StateStore.BoolValue("Indented", this.indented, true);
        visitor.visit(bv);
        this.indented = bv.value;

        bv = new StateStore.BoolValue("Bold", this.bold, false);
        visitor.visit(bv);
        this.bold = bv.value;

        ivs = new StateStore.IntValue("Decimals", this.decimals, 4);
        visitor.visit(ivs);
        this.decimals = ivs.value;

        if (visitor.getVersion() >= 2) {
            StateStore.DoubleValue dvs = new StateStore.DoubleValue("Value", this.value, Double.NaN);
            visitor.visit(dvs);
            this.value = dvs.value;
        }
    }
    ////#endregion

    protected double calculateValue(int seriesIndex) {
        // A fixed value wins over the calculator.
        if (!com.belnevo.sfxnet.System.Double.isNaN(this.value)) {
            return this.value;
        }
        if (this.statistics == null
                || this.calculator.getCount() == 0) {
            return Double.NaN;
        }

        // Index -1 means no particular series; with exactly one series it is mapped to series 0.
        if (seriesIndex == -1 && this.calculator.getCount() == 1) {
            seriesIndex = 0;
        }

        // The id is split into group and statistic, for example id 103 gives group 1 and statistic
        // 3. Analysis reads the statistic from one series' calculator and is NaN with no series
        // chosen, AnalysisMulti reads it from the combined calculator, and any other group gives
        // NaN.
        int group = this.id / groupStride;
        int statistic = this.id % groupStride;
        switch (group) {
            case StudyType.Underlying.Analysis:
                return seriesIndex != -1 ? this.calculator.getItemCalculator(seriesIndex).getStatistic(statistic) : Double.NaN;
            case StudyType.Underlying.AnalysisMulti:
                return this.calculator.getStatistic(statistic);
            default:
                return Double.NaN;
        }
    }

    ////#region Factory
    public static Study createStudy(int id) {
        // Picks a constant line, a quartile or sigma stripe, or a dedicated class for the ids that
        // have one; every other id becomes a plain Study in the Analysis group.
        switch (id) {
            case Analysis.Underlying.Median:
            case Analysis.Underlying.Mean:
            case Analysis.Underlying.Mode:
            case Analysis.Underlying.Usl:
            case Analysis.Underlying.Lsl:
                return new StudyConstant(StudyType.Underlying.Analysis, id);
            case Analysis.Underlying.LowerQuartile:
                return new StudyStripe(StudyType.Underlying.Analysis, id, StripeType.Underlying.Under);
            case Analysis.Underlying.UpperQuartile:
                return new StudyStripe(StudyType.Underlying.Analysis, id, StripeType.Underlying.Over);
            case Analysis.Underlying.ZScores:
                return new StudyZScores();
            case Analysis.Underlying.ErrorBars:
                return new StudyErrorBars();
            case Analysis.Underlying.RegressionLine:
                return new StudyLinearRegression();
            case Analysis.Underlying.Lowess:
                return new StudyLowess();
            case Analysis.Underlying.PolynomialRegression:
                return new StudyPolynomialRegression();
            case Analysis.Underlying.Sigma3:
            case Analysis.Underlying.Sigma2:
            case Analysis.Underlying.Sigma1:
                return new StudyStripe(StudyType.Underlying.Analysis, id, StripeType.Underlying.Middle);
            default:
                return new Study(StudyType.Underlying.Analysis, id);
        }
    }

    public static Study createSecondaryStudy(int id) {
        switch (id) {
            case AnalysisMulti.Underlying.OverallMean:
                 return new StudyConstant(StudyType.Underlying.AnalysisMulti, id);
            default:
                return new Study(StudyType.Underlying.AnalysisMulti, id);
        }
    }

    public static StudyTest createTestStudy(int id) {
        return new StudyTest(StudyType.Underlying.Test, id);
    }

    public static StudyTest createPairedTestStudy(int id) {
        return new StudyTest(StudyType.Underlying.TestMulti, id);
    }

    public static StudyFormula createFormulaStudy(int id) {
        return new StudyDistribution(id);
    }
    //#endregion

    ////#region Invalidate
    protected void invalidate() {
        // Does nothing while the study is detached.
        if (this.statistics == null) {
            return;
        }
        if (this.statistics.hasLegend()) {
            this.statistics.getLegend().refresh();
        }
        if (this.statistics.getChart() != null) {
            ((InvalidatableView) this.statistics.getChart()).invalidate();
        }
    }

    /**
     * Binding needs a chart, so ensureCalculator is called before bindCalculator; without a chart
     * only the reference is stored.
     */
    public void setStatistics(Statistics value) {
        this.statistics = value;
        if (this.statistics != null
                && this.statistics.getChart() != null) {
            this.statistics.ensureCalculator();
            this.bindCalculator();
        }
    }

    public void Detach() {
        this.invalidate();
    }
    ////#endregion

    ////#region Calculator
    public void bindCalculator() {
        if (this.statistics == null) {
            return;
        }

        this.calculator = this.statistics.getCalculator();

        int group = this.id / groupStride;
        // Per-series groups (Analysis and Test) cover one row per calculator series and all other
        // groups cover one, for example 3 series give 3 for Analysis and 1 for AnalysisMulti.
        this.seriesCount = (group == StudyType.Underlying.Analysis || group == StudyType.Underlying.Test)
                ? this.calculator.getCount()
                : 1;

        if (this.statistics.hasLegend()) {
            this.statistics.getLegend().invalidateLayout(true);
        }

        // The value may change once the series count changes, so the value-changed path runs here;
        // subclasses also hook it.
        this.onValueChanged();
    }

    protected void onValueChanged() {
        this.invalidate();
    }
    ////#endregion

    ////#region Formatting
    protected String formatNumber(double value) {
        // A missing value shows as null for the Custom group and above; otherwise it shows as one
        // blank per decimal (4 decimals give four spaces), which keeps the column width.
        if (com.belnevo.sfxnet.System.Double.isNaN(value)) {
            return id / groupStride >= StudyType.Underlying.Custom
                    ? null :
                    com.belnevo.sfxnet.System.String.toJavaString(new com.belnevo.sfxnet.System.String(' ', decimals));
        }
        // Formats with the "N" pattern plus the decimals, for example "N4", using the owner's
        // culture or else the current culture.
        return com.belnevo.sfxnet.System.Double.valueOf(value).ToString(
                com.belnevo.sfxnet.System.String.concat(com.belnevo.sfxnet.System.String.fromJavaString("N"), Int32.valueOf(decimals)),
                this.statistics != null ? this.statistics.getEffectiveCulture() : CultureInfo.getCurrentCulture());
    }

    public String getLabel(int seriesIndex) {
        double value = this.calculateValue(seriesIndex);
        return formatNumber(value);
    }
    ////#endregion

    public boolean PaintBefore(ChartGraphics ds, Rect bounds, boolean reserved, int passNumber, int totalPasses) {
        return false;
    }
    public boolean PaintAfter(ChartGraphics ds, Rect bounds, boolean reserved, int passNumber, int totalPasses) {
        return false;
    }
    @Override
    public String ToString() { return this.getText(); }

    ////#region Helpers
    public boolean hasText() {
        // True only once a text has been stored, whether set directly, loaded, or cached by
        // getText.
        return this.text != null;
    }
    ////#endregion

    @Override
    public com.belnevo.sfxnet.System.Object copyFrom(com.belnevo.sfxnet.System.Object obj) {
        // Copies every field; the owner and calculator references are shared with the source.
        super.copyFrom((Study) obj);
        this.statistics = ((Study) obj).statistics;
        this.id = ((Study) obj).id;
        this.text = ((Study) obj).text;
        this.indented = ((Study) obj).indented;
        this.bold = ((Study) obj).bold;
        this.calculator = ((Study) obj).calculator;
        this.seriesCount = ((Study) obj).seriesCount;
        this.decimals = ((Study) obj).decimals;
        this.value = ((Study) obj).value;


        return this;
    }

    public static Assembly GetAssembly() {
        return new ChartFX_WinForms_Statistical();
    }

}
