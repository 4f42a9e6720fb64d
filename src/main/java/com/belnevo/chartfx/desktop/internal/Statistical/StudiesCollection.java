/*
 * Keeps the ordered list of studies that belong to one Statistics owner and keeps that owner in
 * step with the list. The CollectionBase insert, remove and clear hooks give each inserted study
 * the owner, detach removed studies, and then call the owner's onStudiesChanged. The add* helpers
 * build studies through the Study factories and put them in through Add, which skips any study
 * whose ID is -1. loadPreset chains these helpers into ready-made groups and reads its header
 * strings from the owner, so the owner must be set before it is called. setStatistics and
 * bindCalculators push the owner and its calculator to every study already in the list.
 */
package com.belnevo.chartfx.desktop.internal.Statistical;

import com.belnevo.chartfx.desktop.internal.Assemblies.ChartFX_WinForms_Statistical;
import com.belnevo.sfxnet.System.Array;
import com.belnevo.sfxnet.System.Collections.CollectionBase;
import com.belnevo.sfxnet.System.Reflection.Assembly;
import com.belnevo.sfxnet.internal.ArrayLike;
import com.belnevo.sfxnet.internal.Enumerable;
import com.belnevo.sfxnet.internal.Enumerator;

public final class StudiesCollection extends CollectionBase {
    /**
     * Owner shared with every study in the list; it stays null until the second constructor or
     * setStatistics sets it, so each hook checks it before notifying.
     */
    private Statistics statistics = null;

    public StudiesCollection() {
    }

    public StudiesCollection(Statistics statistics) {
        this.statistics = statistics;
    }

    /**
     * Casts the stored element straight to Study; there is no bounds check beyond the one the
     * underlying list does.
     */
    public Study getItemStudy(int index) {
        return (Study) this.getList().getItemObject(index);
    }

    /**
     * Re-runs bindCalculator on each study, so each one takes the owner's current calculator and
     * recomputes its series count and value.
     */
    public void bindCalculators() {
        Enumerator en = ((Enumerable) this.getList()).getEnumerator();
        while (en.moveNext()) {
            ((Study) en.getCurrent()).bindCalculator();
        }
    }

    public void Detach() {
        Enumerator en = ((Enumerable) this.getList()).getEnumerator();
        while (en.moveNext()) {
            ((Study) en.getCurrent()).Detach();
        }
    }

    /**
     * Stores the owner first and then hands it to each study; Study.setStatistics binds the
     * calculator only when the owner already has a chart.
     */
    public void setStatistics(Statistics value) {
        this.statistics = value;
        Enumerator en = ((Enumerable) this.getList()).getEnumerator();
        while (en.moveNext()) {
            ((Study) en.getCurrent()).setStatistics(this.statistics);
        }
    }

    @Override
    protected void onInsertComplete(int index, com.belnevo.sfxnet.System.Object value) {
        // The base hook runs first, so the study is already in the list when it gets the owner and
        // the owner is told that the studies changed.
        super.onInsertComplete(index, value);

        // Values that are not a Study give null here and skip setStatistics, but the owner is
        // still notified.
        Study study = value instanceof Study ? (Study) value : null;
        if (study != null) {
            study.setStatistics(this.statistics);
        }
        if (this.statistics != null) {
            this.statistics.onStudiesChanged();
        }
    }

    @Override
    protected void onRemove(int index, com.belnevo.sfxnet.System.Object value) {
        // Detach is called while the study is still in the list, before the base removal, and it
        // only invalidates the legend and chart of the study's owner.
        Study study = value instanceof Study ? (Study) value : null;
        if (study != null) {
            study.Detach();
        }
        super.onRemove(index, value);
        if (this.statistics != null) {
            this.statistics.onStudiesChanged();
        }
    }

    @Override
    protected void onClearComplete() {
        // After a clear the owner's legend layout is invalidated, because its rows have gone, and
        // then the owner is notified like the other hooks do.
        super.onClearComplete();
        Detach();
        if (this.statistics != null
                && this.statistics.hasLegend()) {
            this.statistics.getLegend().invalidateLayout(true);
        }
        if (this.statistics != null) {
            this.statistics.onStudiesChanged();
        }
    }

    /**
     * A study with ID -1, the serialization default for Id, is dropped without an error; a null
     * value throws on getID().
     */
    public void Add(Study value) {
        if (value.getID() != -1) {
            this.getList().add(value);
        }
    }

    /**
     * Builds a header row with study index 0 in the Custom group, so each header from this method
     * has the same id and findById returns the first one.
     */
    public StudyCustom addCustom(String title) {
        StudyCustom study = new StudyCustom(0, title);
        this.Add(study);
        return study;
    }

    /**
     * Each case appends one header row and then its studies in display order; preset values that
     * match no case add nothing. Every case calls statistics.getString, so the owner must be
     * non-null.
     */
    public void loadPreset(int studyGroupPreset) {
        switch (studyGroupPreset) {
            case StudyGroup.Underlying.CentralTendencyMean:
                this.addCustom(this.statistics.getString("ct"));
                this.addConstant(Analysis.Underlying.Mean);
                this.addConstant(Analysis.Underlying.Range);
                this.addConstant(Analysis.Underlying.StandardDeviation);
                this.addConstant(Analysis.Underlying.Variance);
                this.addConstant(Analysis.Underlying.StandardError);
                this.addConstant(Analysis.Underlying.Skewness);
                this.addConstant(Analysis.Underlying.Kurtosis);
                this.addConstant(Analysis.Underlying.ZScores);
                this.addConstant(Analysis.Underlying.ErrorBars);
                break;
            case StudyGroup.Underlying.CentralTendencyMedian:
                this.addCustom(this.statistics.getString("ct"));
                this.addConstant(Analysis.Underlying.Median);
                this.addConstant(Analysis.Underlying.Range);
                this.addConstant(Analysis.Underlying.LowerQuartile);
                this.addConstant(Analysis.Underlying.UpperQuartile);
                this.addConstant(Analysis.Underlying.IQR);
                break;
            case StudyGroup.Underlying.XYCorrelation:
                this.addCustom(this.statistics.getString("xy"));
                this.addConstant(Analysis.Underlying.RegressionLine);
                this.addConstant(Analysis.Underlying.PearsonCorrelationCoefficient);
                this.addConstant(Analysis.Underlying.CoefficientOfDetermination);
                this.addConstant(Analysis.Underlying.StandardErrorOfEstimate);
                this.addTest(Test.Underlying.RegressionFTest);
                this.addTest(Test.Underlying.RegressionTTest);
                break;

            case StudyGroup.Underlying.TwoPopulations:
                this.addCustom(this.statistics.getString("2p"));
                this.addPairedTest(TestMulti.Underlying.FTestEqual);
                this.addPairedTest(TestMulti.Underlying.TTestMeans);
                break;

            case StudyGroup.Underlying.MatchedPopulations:
                this.addCustom(this.statistics.getString("mp"));
                this.addPairedTest(TestMulti.Underlying.FTestEqual);
                this.addPairedTest(TestMulti.Underlying.TTestMatched);
                break;

            // ANOVA adds three header rows (sums of squares, degrees of freedom, mean squares),
            // each followed by secondary studies whose shared labels are set through setText; the
            // final F statistic and F test rows are made unindented.
            case StudyGroup.Underlying.Anova:
                this.addCustom(this.statistics.getString("anova"));
                this.addCustom(this.statistics.getString("sos"));
                this.addSecondaryConstant(AnalysisMulti.Underlying.AnovaSSTR).setText(this.statistics.getString("treatments"));
                this.addSecondaryConstant(AnalysisMulti.Underlying.AnovaSSE).setText(this.statistics.getString("error"));
                this.addSecondaryConstant(AnalysisMulti.Underlying.AnovaSST).setText(this.statistics.getString("total"));
                this.addCustom(this.statistics.getString("dof"));
                this.addSecondaryConstant(AnalysisMulti.Underlying.AnovaDFNumerator).setText(this.statistics.getString("treatments"));
                this.addSecondaryConstant(AnalysisMulti.Underlying.AnovaDFDenominator).setText(this.statistics.getString("error"));
                this.addSecondaryConstant(AnalysisMulti.Underlying.AnovaDFTotal).setText(this.statistics.getString("total"));
                this.addCustom(this.statistics.getString("ms"));
                this.addSecondaryConstant(AnalysisMulti.Underlying.AnovaMSTR).setText(this.statistics.getString("treatments"));
                this.addSecondaryConstant(AnalysisMulti.Underlying.AnovaMSE).setText(this.statistics.getString("error"));
                this.addSecondaryConstant(AnalysisMulti.Underlying.AnovaF).setIndented(false);
                this.addPairedTest(TestMulti.Underlying.AnovaF).setIndented(false);
                break;
            case StudyGroup.Underlying.Spc:
                this.addCustom(this.statistics.getString("spc"));
                this.addConstant(Analysis.Underlying.Mean);
                this.addConstant(Analysis.Underlying.Sigma1);
                this.addConstant(Analysis.Underlying.Sigma2);
                this.addConstant(Analysis.Underlying.Sigma3);
                this.addConstant(Analysis.Underlying.Usl);
                this.addConstant(Analysis.Underlying.Lsl);
                this.addConstant(Analysis.Underlying.Cpk);
                this.addTest(Test.Underlying.Weco);
                break;
        }
    }

    /**
     * Study.createStudy picks the subclass for the analysis id, and the new study is then added
     * through Add, which fires onInsertComplete.
     */
    public Study addConstant(int type) {
        Study study = Study.createStudy(type);
        this.Add(study);
        return study;
    }

    /**
     * Builds the study in the AnalysisMulti group, which works on all series together rather than
     * on one series.
     */
    public Study addSecondaryConstant(int type) {
        Study study = Study.createSecondaryStudy(type);
        this.Add(study);
        return study;
    }

    public StudyTest addTest(int type) {
        StudyTest study = Study.createTestStudy(type);
        this.Add(study);
        return study;
    }

    /**
     * Paired tests use the TestMulti group, while addTest uses the Test group.
     */
    public StudyTest addPairedTest(int type) {
        StudyTest study = Study.createPairedTestStudy(type);
        this.Add(study);
        return study;
    }

    public StudyFormula addFormula(int type) {
        StudyFormula study = Study.createFormulaStudy(type);
        this.Add(study);
        return study;
    }

    public void insert(int index, Study value) {
        this.getList().insert(index, value);
    }

    public void remove(Study value) {
        this.getList().remove(value);
    }

    public boolean contains(Study value) {
        return this.getList().contains(value);
    }

    /**
     * Copies through the list's ArrayLike view, with the array wrapped, starting at the given
     * offset in the target.
     */
    public void copyTo(final Study[] array, int index) {
        ((ArrayLike) this.getList()).copyTo(Array.wrap(array), index);
    }

    public int indexOf(final Study value) {
        return this.getList().indexOf(value);
    }

    /**
     * Rebuilds the id the way Study does: group 2 and study 5 give 5 + 2 * 100 = 205, which is
     * then found by a linear search.
     */
    public Study getStudy(int groupIndex, int studyIndex) {
        return findById(studyIndex + groupIndex * Study.groupStride);
    }

    /**
     * Scans in list order and returns the first study with that id, or null when none matches.
     */
    public Study findById(int id) {
        Enumerator en = ((Enumerable) this.getList()).getEnumerator();
        while (en.moveNext()) {
            Study study = (Study) en.getCurrent();
            if (study.getID() == id) {
                return study;
            }
        }
        return null;
    }

    /**
     * Each element goes through Add, so studies with ID -1 are skipped and a null element throws.
     */
    public void addAll(Study[] array) {
        for (Study study : array) {
            this.Add(study);
        }
    }

    @Override
    public com.belnevo.sfxnet.System.Object copyFrom(com.belnevo.sfxnet.System.Object source) {
        super.copyFrom((StudiesCollection) source);
        this.statistics = ((StudiesCollection) source).statistics;
        return this;
    }

    public static Assembly GetAssembly() {
        return new ChartFX_WinForms_Statistical();
    }
}
