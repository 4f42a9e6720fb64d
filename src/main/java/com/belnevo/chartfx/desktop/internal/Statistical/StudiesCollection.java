package com.belnevo.chartfx.desktop.internal.Statistical;

import com.belnevo.chartfx.desktop.internal.Assemblies.ChartFX_WinForms_Statistical;
import com.belnevo.sfxnet.System.Array;
import com.belnevo.sfxnet.System.Collections.CollectionBase;
import com.belnevo.sfxnet.System.Reflection.Assembly;
import com.belnevo.sfxnet.internal.ArrayLike;
import com.belnevo.sfxnet.internal.Enumerable;
import com.belnevo.sfxnet.internal.Enumerator;

public final class StudiesCollection extends CollectionBase {
    private Statistics statistics = null;

    public StudiesCollection() {
    }

    public StudiesCollection(Statistics statistics) {
        this.statistics = statistics;
    }

    public Study getItemStudy(int nIndex) {
        return (Study) this.getList().getItemObject(nIndex);
    }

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

    public void setStatistics(Statistics value) {
        this.statistics = value;
        Enumerator en = ((Enumerable) this.getList()).getEnumerator();
        while (en.moveNext()) {
            ((Study) en.getCurrent()).setStatistics(this.statistics);
        }
    }

    @Override
    protected void onInsertComplete(int index, com.belnevo.sfxnet.System.Object value) {
        super.onInsertComplete(index, value);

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

    public void Add(Study value) {
        if (value.getID() != -1) {
            this.getList().add(value);
        }
    }

    public StudyCustom addCustom(String title) {
        StudyCustom study = new StudyCustom(0, title);
        this.Add(study);
        return study;
    }

    public void loadPreset(int studyGroupPreset) {
        switch (studyGroupPreset) {
            case 0:
                this.addCustom(this.statistics.getString("ct"));
                this.addConstant(5);
                this.addConstant(15);
                this.addConstant(8);
                this.addConstant(7);
                this.addConstant(10);
                this.addConstant(14);
                this.addConstant(16);
                this.addConstant(31);
                this.addConstant(32);
                break;
            case 1:
                this.addCustom(this.statistics.getString("ct"));
                this.addConstant(4);
                this.addConstant(15);
                this.addConstant(11);
                this.addConstant(12);
                this.addConstant(13);
                break;
            case 2:
                this.addCustom(this.statistics.getString("xy"));
                this.addConstant(30);
                this.addConstant(18);
                this.addConstant(21);
                this.addConstant(22);
                this.addTest(1);
                this.addTest(0);
                break;

            case 3:
                this.addCustom(this.statistics.getString("2p"));
                this.addPairedTest(4);
                this.addPairedTest(0);
                break;

            case 4:
                this.addCustom(this.statistics.getString("mp"));
                this.addPairedTest(4);
                this.addPairedTest(3);
                break;

            case 5:
                this.addCustom(this.statistics.getString("anova"));
                this.addCustom(this.statistics.getString("sos"));
                this.addSecondaryConstant(12).setText(this.statistics.getString("treatments"));
                this.addSecondaryConstant(13).setText(this.statistics.getString("error"));
                this.addSecondaryConstant(14).setText(this.statistics.getString("total"));
                this.addCustom(this.statistics.getString("dof"));
                this.addSecondaryConstant(16).setText(this.statistics.getString("treatments"));
                this.addSecondaryConstant(17).setText(this.statistics.getString("error"));
                this.addSecondaryConstant(18).setText(this.statistics.getString("total"));
                this.addCustom(this.statistics.getString("ms"));
                this.addSecondaryConstant(11).setText(this.statistics.getString("treatments"));
                this.addSecondaryConstant(15).setText(this.statistics.getString("error"));
                this.addSecondaryConstant(19).setIndented(false);
                ((Study) this.addPairedTest(6)).setIndented(false);
                break;
            case 6:
                this.addCustom(this.statistics.getString("spc"));
                this.addConstant(5);
                this.addConstant(36);
                this.addConstant(35);
                this.addConstant(34);
                this.addConstant(37);
                this.addConstant(38);
                this.addConstant(41);
                this.addTest(2);
                break;
        }
    }

    public Study addConstant(int type) {
        Study study = Study.createStudy(type);
        this.Add(study);
        return study;
    }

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

    public void copyTo(final Study[] array, int index) {
        ((ArrayLike) this.getList()).copyTo(Array.wrap(array), index);
    }

    public int indexOf(final Study value) {
        return this.getList().indexOf(value);
    }

    public Study getStudy(int groupIndex, int studyIndex) {
        return findById(studyIndex + groupIndex * Study.groupStride);
    }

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

    public void addAll(Study[] array) {
        for (Study study : array) {
            this.Add(study);
        }
    }

    @Override
    public com.belnevo.sfxnet.System.Object copyFrom(com.belnevo.sfxnet.System.Object obj) {
        super.copyFrom((StudiesCollection) obj);
        this.statistics = ((StudiesCollection) obj).statistics;
        return this;
    }

    public static Assembly GetAssembly() {
        return new ChartFX_WinForms_Statistical();
    }
}
