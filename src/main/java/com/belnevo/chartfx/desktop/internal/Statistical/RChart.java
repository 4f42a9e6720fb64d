/*
 * Plots each subgroup's range as an SPC control chart. The SpcChart base draws the points and the
 * mean, LCL and UCL lines. This subclass supplies each point's range, the average range as the
 * centre line, and a range sigma derived from the subgroup size.
 */
package com.belnevo.chartfx.desktop.internal.Statistical;

import com.belnevo.chartfx.desktop.internal.Assemblies.ChartFX_WinForms_Statistical;
import com.belnevo.chartfx.desktop.internal.Internal.IGalleryType;
import com.belnevo.chartfx.desktop.internal.ChartDataBuffer;
import com.belnevo.chartfx.desktop.internal.ChartCommand;
import com.belnevo.chartfx.desktop.statistical.internal.DrawingHelper;
import com.belnevo.sfxnet.System.Array;
import com.belnevo.sfxnet.System.Int32;
import com.belnevo.sfxnet.System.Reflection.Assembly;
import com.belnevo.sfxnet.internal.MathHelper;

public final class RChart extends SpcChart implements IGalleryType {
   /**
    * Records which gallery entry this chart is, so SpcChart.applyChart can make it the current
    * gallery.
    */
   public RChart() {
      this.setChartIndex(Galleries.Gallery.Underlying.RChart);
   }

   @Override
   public void attachStatistics(Statistics statistics) {
      super.attachStatistics(statistics);
      // Keeps gallery type item 1 as the type whose layout SpcChart.adjustLayout runs first.
      this.setGalleryType(statistics.getGalleryTypes().getItem(1));
   }

   @Override
   public com.belnevo.sfxnet.System.Object handleCommand(int index, int command, com.belnevo.sfxnet.System.Object argument, ChartCommand chartCommand) {
      switch(command) {
      case 2:
         this.initialize();
         break;
      case 3:
         return DrawingHelper.loadBitmap("RChart");
      case 4:
         return Int32.box(1);
      case 6:
         return Array.fromStrings(new String[]{this.getStatistics().getString("rchart")});
      }

      return null;
   }

   @Override
   protected double calculateValue(ChartDataBuffer data, int point) {
      return this.getStatistics().getGroupCalculator().getItemCalculator(point).getStatistic(Analysis.Underlying.Range);
   }

   @Override
   protected double calculateMean() {
      return this.getStatistics().getGroupCalculator().getStatistic(AnalysisMulti.Underlying.AverageRange);
   }

   @Override
   protected double calculateSigma() {
      // The subgroup size is truncated to int. Sizes below 2 give sigma 0, which puts both control
      // limits on the mean.
      int groupSize = (int)this.getStatistics().getGroupCalculator().getStatistic(AnalysisMulti.Underlying.SampleSize);
      if(groupSize < 2) {
         return 0.0D;
      } else {
         // Sigma of the range from the average range and the control chart factors
         int factorIndex = MathHelper.min(groupSize, 25) - 2;
         double averageRange = this.getStatistics().getGroupCalculator().getStatistic(AnalysisMulti.Underlying.AverageRange);
         return CalculatorMulti.d3Factors[factorIndex] * averageRange / CalculatorMulti.d2Factors[factorIndex];
      }
   }

   @Override
   protected String getChartName() {
      return "R";
   }

   @Override
   public String toDisplayString() {
      return "R-bar (SPC)";
   }

   public static Assembly GetAssembly() {
      return new ChartFX_WinForms_Statistical();
   }
}
