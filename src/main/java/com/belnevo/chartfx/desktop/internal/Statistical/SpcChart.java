/*
 * Serves as the base for SPC control charts. While applied, it replaces the chart's displayed data
 * with one series of per-subgroup values from calculateValue. It also shows three constant
 * studies: the centre line and the lower and upper control limits at mean ± 3 sigma.
 * applyChart(active) saves the Y axis range, steps and decimals, adds the studies and fills the
 * data through refreshSeries, which ends in updateConstants; applyChart(inactive) restores that
 * axis state and removes the studies. updateConstants may widen an auto-scaled Y axis so both
 * limits stay in view.
 */
package com.belnevo.chartfx.desktop.internal.Statistical;

import com.belnevo.chartfx.desktop.internal.Assemblies.ChartFX_WinForms_Statistical;
import com.belnevo.chartfx.desktop.internal.AxisY;
import com.belnevo.chartfx.desktop.internal.Chart;
import com.belnevo.chartfx.desktop.internal.CustomGridLine;
import com.belnevo.chartfx.desktop.internal.Internal.IGalleryType;
import com.belnevo.chartfx.desktop.internal.Internal.IGalleryTypeEx;
import com.belnevo.chartfx.desktop.internal.ChartOwner;
import com.belnevo.chartfx.desktop.internal.StatisticsGallery;
import com.belnevo.chartfx.desktop.internal.ChartDataBuffer;
import com.belnevo.chartfx.desktop.internal.ChartCommand;
import com.belnevo.chartfx.desktop.internal.ChartDataSource;
import com.belnevo.chartfx.desktop.internal.GalleryEvent;
import com.belnevo.chartfx.desktop.internal.GalleryHolder;
import com.belnevo.chartfx.desktop.internal.ChartHost;
import com.belnevo.chartfx.desktop.internal.StateStore;
import com.belnevo.chartfx.desktop.statistical.internal.DrawingHelper;
import com.belnevo.sfxnet.System.Drawing.Font;
import com.belnevo.sfxnet.System.Reflection.Assembly;
import com.belnevo.sfxnet.internal.Enumerable;
import com.belnevo.sfxnet.internal.MathHelper;
import com.belnevo.sfxnet.internal.Enumerator;
import com.belnevo.sfxnet.internal.NetException;

public abstract class SpcChart extends com.belnevo.sfxnet.System.Object implements IGalleryTypeEx, StatisticsGallery, GalleryHolder {
   private Statistics statistics = null;
   private IGalleryType galleryType = null;
   private int chartIndex = 0;
   private ChartHost chartHost = null;
   /**
    * Y axis state is captured on activation and written back on deactivation.
    */
   private double savedMin = 0.0D;
   private double savedMax = 0.0D;
   private double savedStep = 0.0D;
   private double savedMinorStep = 0.0D;
   private int savedDecimals = 0;
   private StudyConstant lclConstant = null;
   private StudyConstant uclConstant = null;
   private StudyConstant meanConstant = null;
   /**
    * NaN means the subclass's calculateSigma or calculateMean is used; any other value overrides
    * the calculation.
    */
   private double sigma = 0.0D;
   private double mean = 0.0D;
   private AxisY axisY = null;
   private boolean showLimits = false;
   /**
    * The mean, LCL and UCL studies use this ID plus 0, 1 and 2, and registerStudy matches existing
    * studies on these IDs.
    */
   private static final int BASE_STUDY_ID = 43280;

   public SpcChart() {
      this.galleryType = null;
      this.initialize();
   }

   protected AxisY getAxisY() {
      return this.axisY;
   }

   protected Statistics getStatistics() {
      return this.statistics;
   }

   protected void setStatistics(Statistics statistics) {
      this.statistics = statistics;
   }

   protected IGalleryType getGalleryType() {
      return this.galleryType;
   }

   protected void setGalleryType(IGalleryType galleryType) {
      this.galleryType = galleryType;
   }

   protected int getChartIndex() {
      return this.chartIndex;
   }

   protected void setChartIndex(int chartIndex) {
      this.chartIndex = chartIndex;
   }

   public double getSigma() {
      return com.belnevo.sfxnet.System.Double.isNaN(this.sigma)?this.calculateSigma():this.sigma;
   }

   public void setSigma(double sigma) {
      this.sigma = sigma;
      // Without an attached chart only the value is stored; the constants pick it up on the next
      // refreshSeries.
      if(this.statistics != null && this.statistics.getChart() != null) {
         this.updateConstants();
         this.invalidateChart();
      }

   }

   public double getMean() {
      return com.belnevo.sfxnet.System.Double.isNaN(this.mean)?this.calculateMean():this.mean;
   }

   public void setMean(double mean) {
      this.mean = mean;
      if(this.statistics != null && this.statistics.getChart() != null) {
         this.updateConstants();
         this.invalidateChart();
      }

   }

   public double getUcl() {
      // For example, mean 10 and sigma 2 give UCL 16 and LCL 4.
      return this.getMean() + 3.0D * this.getSigma();
   }

   public double getLcl() {
      return this.getMean() - 3.0D * this.getSigma();
   }

   public boolean isShowLimits() {
      return this.showLimits;
   }

   public void setShowLimits(boolean showLimits) {
      this.showLimits = showLimits;
      // Studies are added or removed only while this chart is the current gallery; otherwise the
      // flag takes effect on the next applyChart.
      this.updateStudyVisibility();
      this.invalidateChart();
   }

   public StudyConstant getMeanConstant() {
      return this.meanConstant;
   }

   public StudyConstant getLclConstant() {
      return this.lclConstant;
   }

   public StudyConstant getUclConstant() {
      return this.uclConstant;
   }

   public void initialize() {
      // Setting NaN brings back calculated mean and sigma. Each call also builds three new
      // constants with fixed IDs.
      this.sigma = Double.NaN;
      this.mean = Double.NaN;
      this.showLimits = true;
      this.meanConstant = new StudyConstant(StudyType.Underlying.Custom, BASE_STUDY_ID);
      this.meanConstant.setVisible(true);
      this.meanConstant.setShowLabel(true);
      this.lclConstant = new StudyConstant(StudyType.Underlying.Custom, BASE_STUDY_ID + 1);
      this.lclConstant.setVisible(true);
      this.lclConstant.setShowLabel(true);
      this.uclConstant = new StudyConstant(StudyType.Underlying.Custom, BASE_STUDY_ID + 2);
      this.uclConstant.setVisible(true);
      this.uclConstant.setShowLabel(true);
   }

   public void attachStatistics(Statistics statistics) {
      this.setStatistics(statistics);
      // Only the limit labels are set here; the mean label is set from getChartName in
      // updateConstants.
      this.lclConstant.setText(this.statistics.getString("lcl"));
      this.uclConstant.setText(this.statistics.getString("ucl"));
   }

   public void serialize(boolean loading, StateStore store) {
      // Each entry carries the current value and a default, and the value is read back after the
      // exchange. Defaults are NaN for mean and sigma and true for ShowLimits.
      StateStore.DoubleEntry meanEntry = new StateStore.DoubleEntry("Mean", this.mean, Double.NaN);
      store.exchangeDouble(meanEntry);
      this.mean = meanEntry.value;
      StateStore.DoubleEntry sigmaEntry = new StateStore.DoubleEntry("Sigma", this.sigma, Double.NaN);
      store.exchangeDouble(sigmaEntry);
      this.sigma = sigmaEntry.value;
      StateStore.BooleanEntry showLimitsEntry = new StateStore.BooleanEntry("ShowLimits", this.showLimits, true);
      store.exchangeBoolean(showLimitsEntry);
      this.showLimits = showLimitsEntry.value;
      this.meanConstant = (StudyConstant)store.exchangeObject("StudyMean", this.meanConstant, null, 256);
      this.lclConstant = (StudyConstant)store.exchangeObject("StudyLCL", this.lclConstant, null, 256);
      this.uclConstant = (StudyConstant)store.exchangeObject("StudyUCL", this.uclConstant, null, 256);
   }

   public void reset() {
   }

   public int getSeriesCount(int index) {
      return 1;
   }

   public long getTypeId(int index) {
      return 70726L;
   }

   public com.belnevo.sfxnet.System.Object handleCommand(int index, int command, com.belnevo.sfxnet.System.Object argument, ChartCommand chartCommand) {
      return null;
   }

   public void adjustLayout(IGalleryType.LayoutArgs args) {
      // The base gallery type still runs its layout with argument 2, but the value and flags
      // reported back are then set to 0 and 1.
      IGalleryType.LayoutArgs baseArgs = new IGalleryType.LayoutArgs(2, args.context, args.resultValue, args.resultFlags);
      this.galleryType.adjustLayout(baseArgs);
      args.resultValue = baseArgs.resultValue;
      args.resultFlags = baseArgs.resultFlags;
      args.resultValue = 0;
      args.resultFlags = 1;
   }

   public void applyChart(int index, boolean active, int flags, ChartHost host) {
      // The host must be a Chart; the cast throws otherwise.
      Chart chart = (Chart)host;
      this.axisY = chart.getAxisY();
      if(!active) {
         // Deactivation turns statistical mode off, restores range, steps and decimals, then
         // removes the studies and refreshes the statistics.
         this.statistics.getGalleries().setCurrent(Galleries.Gallery.Underlying.None);
         this.chartHost = null;
         host.setStatisticalMode(false);
         this.restoreAxisRange();
         this.axisY.setStep(this.savedStep);
         this.axisY.setMinorStep(this.savedMinorStep);
         this.axisY.getLabelFormat().setDecimals(this.savedDecimals);
         this.removeStudies();
         this.statistics.refresh();
      } else {
         this.statistics.getGalleries().setCurrent(this.chartIndex);
         // Axis state is captured before addStudies and refreshSeries can rescale the axis.
         this.saveAxisRange();
         this.savedStep = this.axisY.getStep();
         this.savedMinorStep = this.axisY.getMinorStep();
         this.savedDecimals = this.axisY.getLabelFormat().getDecimals();
         if(this.showLimits) {
            this.addStudies();
         }

         this.applyStrings(host, chart);
         // chartHost is set only while active, and refresh checks it to tell whether there is
         // anything to rebuild.
         this.chartHost = host;
         this.refreshSeries(host);
      }

   }

   protected void applyStrings(ChartHost host, Chart chart) {
      String[] strings = DrawingHelper.readStrings(chart.getLabelSource());
      host.setStatisticalMode(true);
      DrawingHelper.writeStrings(chart.getAxisX().getLabels(), strings);
   }

   private void saveAxisRange() {
      this.savedMin = this.axisY.getMin();
      this.savedMax = this.axisY.getMax();
   }

   private void restoreAxisRange() {
      // Only an auto-scaled axis gets its range back; expandAxis also leaves fixed axes untouched.
      if(this.axisY.isAutoScaled()) {
         this.axisY.setMin(this.savedMin);
         this.axisY.setMax(this.savedMax);
         // Clears the style bit set by expandAxis
         this.axisY.setStyle(this.axisY.getStyle() & -536870913);
         this.axisY.setAutoScale(true);
      }

   }

   public boolean isSelectable(int index, int series) {
      // Only series index -1 is selectable.
      return series == -1;
   }

   public boolean refresh(int index) {
      // Returns false while inactive; otherwise it re-reads the axis range and rebuilds the
      // series.
      if(this.chartHost == null) {
         return false;
      } else {
         this.saveAxisRange();
         this.refreshSeries(this.chartHost);
         return true;
      }
   }

   public boolean handleAction(IGalleryTypeEx.ActionArgs args) {
      return false;
   }

   public void handleEvent(GalleryEvent event) {
   }

   private void addStudies() {
      // registerStudy can swap in an already registered constant with the same ID. Each field then
      // points at the study the collection holds, and that constant is not added a second time.
      StudyHolder holder = new StudyHolder(this.uclConstant);
      this.registerStudy(holder);
      this.uclConstant = holder.study;
      holder = new StudyHolder(this.meanConstant);
      this.registerStudy(holder);
      this.meanConstant = holder.study;
      holder = new StudyHolder(this.lclConstant);
      this.registerStudy(holder);
      this.lclConstant = holder.study;
   }

   private void removeStudies() {
      this.removeStudy(this.meanConstant);
      this.removeStudy(this.lclConstant);
      this.removeStudy(this.uclConstant);
   }

   private void updateStudyVisibility() {
      if(this.statistics != null && this.statistics.getGalleries().getCurrent() == this.chartIndex) {
         if(this.showLimits) {
            this.addStudies();
         } else {
            this.removeStudies();
         }

      }
   }

   private void registerStudy(StudyHolder holder) {
      Study existing = this.statistics.getStudies().findById(holder.study.getID());
      // A study with the same ID that is not a StudyConstant does not block adding this one.
      if(existing == null || !(existing instanceof StudyConstant)) {
         this.statistics.getStudies().Add(holder.study);
      } else {
         holder.study = (StudyConstant)existing;
      }

   }

   private void removeStudy(StudyConstant constant) {
      try {
         // A NetException here is swallowed so removeStudies still goes on to the other constants.
         this.statistics.getStudies().remove(constant);
      } catch (NetException ignored) {
      }

   }

   protected void refreshSeries(ChartHost host) {
      ChartDataBuffer sourceData = host.getSourceData();
      // Without source data nothing changes, and the previous display data and constants stay as
      // they were.
      if(sourceData.getValues().hasData()) {
         ChartDataBuffer sourceBuffer = host.getSourceData();
         sourceBuffer.prepare();
         // The scale is reset before filling, so updateConstants compares the limits against a
         // fresh scale.
         if(this.axisY.isAutoScaled()) {
            this.axisY.resetScale();
         }

         // There is one display point per subgroup, and the count comes from the group calculator
         // rather than the source buffer.
         int count = this.statistics.getGroupCalculator().getCount();
         ChartDataSource displayData = host.getDisplayData();
         displayData.Clear();
         ChartDataBuffer displayBuffer = (ChartDataBuffer)displayData;
         displayBuffer.setSeries(1);
         displayBuffer.setPoints(count);

         for(int point = 0; point < count; ++point) {
            displayBuffer.getValues().setValue(0, point, this.calculateValue(sourceData, point));
         }

         displayData.applyChanges();
         this.statistics.refresh();
         host.refreshDisplay();
         // Constants are updated last, so expandAxis sees the axis as it is after the display
         // refresh.
         this.updateConstants();
      }
   }

   protected void updateConstants() {
      // Sigma is pushed into item calculator 0 before the studies are rebound to the calculators.
      this.statistics.getCalculator().getItemCalculator(0).setSigma(this.getSigma());
      this.statistics.getStudies().bindCalculators();

      try {
         Enumerator lines = ((Enumerable)this.meanConstant.getGridLines()).getEnumerator();

         while(lines.moveNext()) {
            CustomGridLine line = (CustomGridLine)lines.getCurrent();
            // Each mean grid line gets a font derived from its current one with style argument 2.
            line.setFont(new Font(line.getFont(), 2));
         }
      } catch (Throwable e) {
         throw e;
      }

      this.meanConstant.setText(this.getChartName());
      this.meanConstant.setValue(this.getMean());
      double lcl = this.getLcl();
      double ucl = this.getUcl();
      this.lclConstant.setValue(lcl);
      this.uclConstant.setValue(ucl);
      // Both limits are checked, so the axis can widen at either end.
      this.expandAxis(lcl);
      this.expandAxis(ucl);
   }

   private void expandAxis(double value) {
      if(this.axisY.isAutoScaled()) {
         boolean changed = false;
         if(value < this.axisY.getMin()) {
            // The axis widens by 10% of the value's magnitude. An LCL of -5 below a min of 0 sets
            // min to -5.5, and a UCL of 20 above a max of 15 sets max to 22.
            this.axisY.setMin(value - 0.1D * MathHelper.abs(value));
            changed = true;
         }

         if(value > this.axisY.getMax()) {
            this.axisY.setMax(value + 0.1D * MathHelper.abs(value));
            changed = true;
         }

         if(changed) {
            this.axisY.setAutoScale(true);
            this.axisY.recalculateScale();
            this.axisY.setStyle(this.axisY.getStyle() | 536870912);
         }

      }
   }

   protected void invalidateChart() {
      if(this.statistics != null && this.statistics.getChart() != null) {
         ((ChartOwner)this.statistics.getChart()).invalidate();
      }

   }

   /**
    * Returns the value plotted at display point `point`, which runs from 0 to the group count
    * minus one.
    */
   protected abstract double calculateValue(ChartDataBuffer data, int point);

   /**
    * Returns the centre line value, used while mean is NaN.
    */
   protected abstract double calculateMean();

   protected abstract double calculateSigma();

   protected abstract String getChartName();

   @Override
   public com.belnevo.sfxnet.System.Object copyFrom(com.belnevo.sfxnet.System.Object source) {
      // Copies every field by reference, so the copy shares the statistics, host, axis and study
      // constants with the source.
      super.copyFrom((SpcChart)source);
      this.statistics = ((SpcChart)source).statistics;
      this.galleryType = ((SpcChart)source).galleryType;
      this.chartIndex = ((SpcChart)source).chartIndex;
      this.chartHost = ((SpcChart)source).chartHost;
      this.savedMin = ((SpcChart)source).savedMin;
      this.savedMax = ((SpcChart)source).savedMax;
      this.savedStep = ((SpcChart)source).savedStep;
      this.savedMinorStep = ((SpcChart)source).savedMinorStep;
      this.savedDecimals = ((SpcChart)source).savedDecimals;
      this.lclConstant = ((SpcChart)source).lclConstant;
      this.uclConstant = ((SpcChart)source).uclConstant;
      this.meanConstant = ((SpcChart)source).meanConstant;
      this.sigma = ((SpcChart)source).sigma;
      this.mean = ((SpcChart)source).mean;
      this.axisY = ((SpcChart)source).axisY;
      this.showLimits = ((SpcChart)source).showLimits;
      return this;
   }

   public static Assembly GetAssembly() {
      return new ChartFX_WinForms_Statistical();
   }

   private static class StudyHolder {
      public StudyConstant study;

      private StudyHolder(StudyConstant study) {
         this.study = null;
         this.study = study;
      }
   }
}
