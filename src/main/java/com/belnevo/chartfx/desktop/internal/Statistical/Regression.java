/*
 * Adds a linear regression line to an ordinary chart instead of replacing its data. Layout is
 * first delegated to gallery type 4 of the attached Statistics. After that pass, one straight line
 * is drawn from the series' calculator across the visible X range. attachStatistics must run
 * before adjustLayout, applyChart or command 6, because they read the statistics and gallery type
 * it stores. Most other gallery hooks are no-ops or return fixed answers.
 */
package com.belnevo.chartfx.desktop.internal.Statistical;

import com.belnevo.chartfx.desktop.internal.Assemblies.ChartFX_WinForms_Statistical;
import com.belnevo.chartfx.desktop.internal.Internal.GalleryAttrFlag;
import com.belnevo.chartfx.desktop.internal.Internal.IGalleryType;
import com.belnevo.chartfx.desktop.internal.Internal.IGalleryTypeEx;
import com.belnevo.chartfx.desktop.internal.StatisticsGallery;
import com.belnevo.chartfx.desktop.internal.ChartCommand;
import com.belnevo.chartfx.desktop.internal.GalleryEvent;
import com.belnevo.chartfx.desktop.internal.GalleryHolder;
import com.belnevo.chartfx.desktop.internal.ChartHost;
import com.belnevo.chartfx.desktop.internal.StateStore;
import com.belnevo.chartfx.desktop.statistical.internal.DrawingHelper;
import com.belnevo.sfxnet.System.Array;
import com.belnevo.sfxnet.System.Int32;
import com.belnevo.sfxnet.System.Reflection.Assembly;

public final class Regression extends com.belnevo.sfxnet.System.Object implements IGalleryTypeEx, StatisticsGallery, GalleryHolder {
   public Statistics statistics = null;
   private IGalleryType galleryType = null;

   public Regression() {
      this.initialize();
   }

   private void initialize() {
   }

   public void attachStatistics(Statistics statistics) {
      this.statistics = statistics;
      // Stores the gallery type whose adjustLayout runs before the regression line is drawn.
      this.galleryType = statistics.getGalleryTypes().getItem(4);
   }

   public void serialize(boolean loading, StateStore store) {
   }

   public void reset() {
   }

   public int getSeriesCount(int index) {
      return 1;
   }

   public long getTypeId(int index) {
      return 13922L;
   }

   public com.belnevo.sfxnet.System.Object handleCommand(int index, int command, com.belnevo.sfxnet.System.Object argument, ChartCommand chartCommand) {
      switch(command) {
      case 2:
         this.initialize();
         break;
      case 3:
         return DrawingHelper.loadBitmap("Regression");
      case 4:
         return Int32.box(1);
      case 5:
         // Only the low eight bits of the flag are compared. For value 4 a format string is
         // returned; any other value breaks out and returns null.
         if((GalleryAttrFlag.Underlying.unbox(argument) & 255) == 4) {
            return com.belnevo.sfxnet.System.String.fromJava("%s\n%v");
         }
         break;
      case 6:
         return Array.fromStrings(new String[]{this.statistics.getString("regression")});
      }

      return null;
   }

   public void adjustLayout(IGalleryType.LayoutArgs args) {
      // The base type does the normal layout, and its result value and flags are copied back so
      // the caller sees them.
      IGalleryType.LayoutArgs baseArgs = new IGalleryType.LayoutArgs(4, args.context, args.resultValue, args.resultFlags);
      this.galleryType.adjustLayout(baseArgs);
      args.resultValue = baseArgs.resultValue;
      args.resultFlags = baseArgs.resultFlags;
      if(!args.context.skipPass) {
         // Only the call for the last series draws the line, so it is not drawn once per series.
         if(args.context.skipPass || args.context.currentSeries != args.context.lastSeries) {
            return;
         }

         // A negative display index skips drawing.
         int calculatorIndex = this.statistics.toDisplayIndex(args.context.seriesIndex);
         if(calculatorIndex < 0) {
            return;
         }

         Calculator calculator = this.statistics.getCalculator().getItemCalculator(calculatorIndex);
         // A NaN slope skips drawing, so no line is built from undefined endpoints.
         if(com.belnevo.sfxnet.System.Double.isNaN(calculator.getStatistic(Analysis.Underlying.LinearRegressionM))) {
            return;
         }

         // Draws the fitted line across the visible X range
         args.context.graphics.setClip(args.context.clip);
         double minX = args.context.minX;
         double maxX = args.context.maxX;
         // Both endpoints are evaluated at the axis limits, so the line spans the full visible X
         // range before conversion to pixels.
         double minY = calculator.predictY(minX);
         double maxY = calculator.predictY(maxX);
         int x1 = args.context.axisX.valueToPixel(minX);
         int y1 = args.context.axisY.valueToPixel(minY);
         int x2 = args.context.axisX.valueToPixel(maxX);
         int y2 = args.context.axisY.valueToPixel(maxY);
         args.context.graphics.drawLine(args.context.pen, x1, y1, x2, y2);
         // The clip is cleared after drawing, so later painting on the same graphics is not held
         // to this clip.
         args.context.graphics.setClip(null);
      }

   }

   public void applyChart(int index, boolean active, int flags, ChartHost host) {
      if(active) {
         // Only activation changes the current gallery; deactivation leaves it as it is.
         this.statistics.getGalleries().setCurrent(Galleries.Gallery.Underlying.Regression);
      }

   }

   public boolean isSelectable(int index, int series) {
      return true;
   }

   public boolean refresh(int index) {
      return false;
   }

   public boolean handleAction(IGalleryTypeEx.ActionArgs args) {
      return false;
   }

   public void handleEvent(GalleryEvent event) {
   }

   @Override
   public String toDisplayString() {
      return "Linear Regression";
   }

   @Override
   public com.belnevo.sfxnet.System.Object copyFrom(com.belnevo.sfxnet.System.Object source) {
      // Copies references, so both instances share the same Statistics and gallery type.
      super.copyFrom((Regression)source);
      this.statistics = ((Regression)source).statistics;
      this.galleryType = ((Regression)source).galleryType;
      return this;
   }

   public static Assembly GetAssembly() {
      return new ChartFX_WinForms_Statistical();
   }
}
