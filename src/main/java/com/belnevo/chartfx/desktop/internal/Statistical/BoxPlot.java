/*
 * Turns each point's results from the active statistics calculator into the five or six series of
 * a box-and-whisker chart, then draws those series point by point. applyChart attaches a chart
 * host and calls computeStatistics. That method fills the host's data source with the low whisker,
 * lower quartile, median, upper quartile and high whisker as series 0 to 4. When outliers are
 * shown, it also writes the mean as series 5 and builds an array of outliers for each point. paint
 * is called per series and point, and previousY carries the pixel of the previous call, so each
 * series draws the segment between its value and the one before it.
 */
package com.belnevo.chartfx.desktop.internal.Statistical;

import com.belnevo.chartfx.desktop.internal.Assemblies.ChartFX_WinForms_Statistical;
import com.belnevo.chartfx.desktop.internal.Axis;
import com.belnevo.chartfx.desktop.internal.AxisY;
import com.belnevo.chartfx.desktop.internal.Chart;
import com.belnevo.chartfx.desktop.internal.ChartCommand;
import com.belnevo.chartfx.desktop.internal.ChartControl;
import com.belnevo.chartfx.desktop.internal.ChartHost;
import com.belnevo.chartfx.desktop.internal.ChartInternal;
import com.belnevo.chartfx.desktop.internal.DataChange;
import com.belnevo.chartfx.desktop.internal.DataHolder;
import com.belnevo.chartfx.desktop.internal.DataSource;
import com.belnevo.chartfx.desktop.internal.StatisticsGallery;
import com.belnevo.chartfx.desktop.internal.GalleryHolder;
import com.belnevo.chartfx.desktop.internal.Internal.IGalleryType;
import com.belnevo.chartfx.desktop.internal.Internal.IGalleryTypeEx;
import com.belnevo.chartfx.desktop.internal.StateStore;
import com.belnevo.chartfx.desktop.statistical.internal.DrawingHelper;
import com.belnevo.sfxnet.System.Array;
import com.belnevo.sfxnet.System.Int32;
import com.belnevo.sfxnet.System.Reflection.Assembly;
import com.belnevo.sfxnet.internal.DrawPoint;
import com.belnevo.sfxnet.internal.MathHelper;

public final class BoxPlot extends com.belnevo.sfxnet.System.Object implements IGalleryTypeEx, StatisticsGallery, GalleryHolder {
	private Statistics statistics = null;
	/**
	 * Pixel Y of the last point that was not skipped; paint uses it as the other end of the
	 * current series' segment.
	 */
	private int previousY = 0;
	private ChartHost host = null;
	/**
	 * The values outside the whiskers for each point, filled by computeStatistics; null when
	 * outliers are hidden, and an entry is null when its point has no outliers or no data.
	 */
	private double[][] outlierValues = null;
	private boolean showOutliers = false;
	private boolean notched = false;
	private boolean monochrome = false;
	/**
	 * Style seen by the previous paint call; series 1 reads it to decide whether to draw its
	 * whisker cap.
	 */
	private int previousStyle = 0;
	/**
	 * Fraction in 0..1 cut off at each end when choosing whiskers; 0 or NaN selects the 1.5×IQR
	 * fences instead.
	 */
	private double outliersPercentile = 0.0D;

	public boolean isNotched() {
		return this.notched;
	}

	public void setNotched(boolean value) {
		this.notched = value;
		this.invalidate();
	}

	public boolean isShowOutliers() {
		return this.showOutliers;
	}

	public void setShowOutliers(boolean value) {
		this.showOutliers = value;
		// Recomputes only while a host is attached, because computeStatistics dereferences host.
		if (this.host != null) {
			this.computeStatistics();
			this.invalidate();
		}

	}

	public boolean isMonochrome() {
		return this.monochrome;
	}

	public void setMonochrome(boolean value) {
		this.monochrome = value;
		this.invalidate();
	}

	public double getOutliersPercentile() {
		return this.outliersPercentile;
	}

	public void setOutliersPercentile(double value) {
		// Clamped into 0..1, so 1.5 becomes 1.0 and -0.2 becomes 0.0.
		this.outliersPercentile = MathHelper.min(value, 1.0D);
		this.outliersPercentile = MathHelper.max(this.outliersPercentile, 0.0D);
		if (this.host != null) {
			this.computeStatistics();
			this.invalidate();
		}

	}

	private void resetDefaults() {
		// Notched is on by default; the other options keep their false and zero initial values.
		// handleCommand command 2 also calls this.
		this.notched = true;
	}

	public BoxPlot() {
		this.resetDefaults();
	}

	public void setStatistics(Statistics value) {
		this.statistics = value;
	}

	public void serialize(boolean load, StateStore store) {
		// Each option is wrapped with its stored name and default, passed to store.exchange, and
		// read back from the wrapper, so the code is the same for either value of load.
		StateStore.BoolValue notchedValue = new StateStore.BoolValue("Notched", this.notched, true);
		store.exchange(notchedValue);
		this.notched = notchedValue.value;
		StateStore.BoolValue showOutliersValue = new StateStore.BoolValue("ShowOutliers", this.showOutliers, false);
		store.exchange(showOutliersValue);
		this.showOutliers = showOutliersValue.value;
		StateStore.BoolValue monochromeValue = new StateStore.BoolValue("Monochrome", this.monochrome, false);
		store.exchange(monochromeValue);
		this.monochrome = monochromeValue.value;
		StateStore.DoubleValue percentileValue = new StateStore.DoubleValue("OutliersPercentile", this.outliersPercentile, 0.0D);
		store.exchange(percentileValue);
		this.outliersPercentile = percentileValue.value;
	}

	public void onChanged() {
	}

	public int getLevelCount(int type) {
		return 1;
	}

	public long getFlags(int type) {
		return 9007168L;
	}

	public com.belnevo.sfxnet.System.Object handleCommand(int index, int command, com.belnevo.sfxnet.System.Object argument, ChartCommand chartCommand) {
		switch (command) {
		case 2:
			this.resetDefaults();
			return null;
		case 3:
			return DrawingHelper.loadBitmap("BoxPlot");
		case 4:
			return Int32.box(1);
		case 5:
			return com.belnevo.sfxnet.System.String.box(this.statistics.getString("boxplotmask"));
		case 6:
			return Array.box(new String[]{this.statistics.getString("boxplot")});
		case 7:
		default:
			return null;
		case 8:
			// Series count, matching the 5 or 6 series that computeStatistics creates.
			return Int32.box(this.showOutliers ? 6 : 5);
		case 0:
			// Zero for every series in monochrome mode, otherwise the series index.
			return Int32.box(this.monochrome ? 0 : chartCommand.series);
		}
	}

	public void paint(IGalleryType.PaintArgs args) {
		int centerX;
		int lineWidth;
		int startY;
		// A skipped point draws nothing and leaves previousY untouched, but still moves x and
		// advances to the next point.
		if (args.command.skip) {
			centerX = args.command.x;
		} else {
			int series = args.command.series;
			int barWidth = args.command.barWidth;
			centerX = args.command.x + args.command.width / 2;
			int endY;
			// Series are drawn in reverse order when the axis runs the other way
			if (args.command.direction < 0) {
				// Series 5 keeps its index, while 0..4 map to 4..0, so series 1 is drawn as series
				// 3; the segment then runs from previousY down to the current y.
				if (series != 5) {
					series = 5 - series - 1;
				}

				startY = this.previousY;
				endY = args.command.y;
			} else {
				startY = args.command.y;
				endY = this.previousY;
			}

			if (args.command.visible) {
				// Whiskers are 2 units thick, scaled by the metrics; boxX centres a box of
				// barWidth, scaled by metrics.factor, on the point.
				lineWidth = args.command.metrics.scale(2);
				int boxX = centerX - args.command.metrics.factor * barWidth / 2;
				double maxValue;
				int pixel;
				double value;
				int extent;
				switch (series) {
				case 1:
					// Series 1 draws the lower whisker between the previous series' pixel and this
					// one; its cap depends on the previous call's style.
					if (startY != endY) {
						args.command.graphics.fillRectangle(args.command.fill, centerX - lineWidth / 2, startY, lineWidth, endY - startY);
						if (this.previousStyle == 0) {
							args.command.graphics.fillRectangle(args.command.fill, centerX - barWidth / 4, startY - lineWidth, barWidth / 2, lineWidth);
						}
					}
					break;
				case 2:
				case 3:
					extent = 0;
					if (this.notched) {
						Calculator calculator = this.statistics.getActiveCalculator().getItemCalculator(args.command.point);
						// The notch size is 1.57·IQR/√N in axis units, so IQR 4 and N 16 give
						// 1.57. It is negated for series 2, which sends drawBox into its swap
						// branch.
						value = 1.57D * calculator.getStatistic(Analysis.Underlying.IQR) / MathHelper.sqrt(calculator.getStatistic(Analysis.Underlying.N));
						if (series == 2) {
							extent = -args.command.axis.lengthToPixels(value);
						} else {
							extent = args.command.axis.lengthToPixels(value);
						}
					}

					this.drawBox(args.command, boxX, startY, barWidth, endY, extent);
					break;
				case 4:
					// Series 4 draws the upper whisker; its cap sits at endY and depends on the
					// current style, unlike series 1.
					if (startY != endY) {
						args.command.graphics.fillRectangle(args.command.fill, centerX - lineWidth / 2, startY, lineWidth, endY - startY);
						if (args.command.style == 0) {
							args.command.graphics.fillRectangle(args.command.fill, centerX - barWidth / 4, endY, barWidth / 2, lineWidth);
						}
					}
					break;
				case 5:
					// Each outlier is drawn as a marker on the point's centre line, and any value
					// outside the axis's current min..max range is skipped.
					if (this.outlierValues != null && this.outlierValues[args.command.point] != null) {
						double[] outliers = this.outlierValues[args.command.point];
						extent = outliers.length;
						Axis.Range range = new Axis.Range(0.0D, 0.0D);
						args.command.axis.getRange(range);
						double minValue = range.min;
						maxValue = range.max;
						int index = 0;

						while (true) {
							if (index >= extent) {
								break;
							}

							value = outliers[index];
							if (value >= minValue && value <= maxValue) {
								pixel = args.command.axis.valueToPixel(value);
								args.command.drawMarker(centerX, pixel, 0);
							}

							++index;
						}
					}
					break;
				}
			}

			// Recorded after drawing, so the next call uses this pixel as the other end of its
			// segment.
			this.previousY = args.command.y;
		}

		this.previousStyle = args.command.style;
		args.command.x = centerX;
		args.command.nextPoint();
		args.resultCode = 1;
		args.resultFlags = 0;
	}

	private void drawBox(ChartCommand command, int left, int top, int width, int bottom, int notch) {
		// Width is at least 1 pixel. Height is taken before the one-pixel adjustment below, so a
		// flat box still takes the single-line branch.
		int boxWidth = MathHelper.max(width, 1);
		int height = bottom - top;
		if (top == bottom && !command.hasFlag(256) && !command.flat) {
			++bottom;
		}

		// Without a notch, a zero-height box becomes one horizontal line; any other box is filled
		// and then outlined.
		if (notch == 0) {
			if (height == 0) {
				command.graphics.drawLine(command.border, left, top, left + boxWidth, top);
			} else {
				command.graphics.fillRectangle(command.fill, left, top, boxWidth, height);
				command.graphics.drawRectangle(command.border, left, top, boxWidth, height);
			}
		} else {
			DrawingHelper.IntPair pair;
			if (notch < 0) {
				pair = new DrawingHelper.IntPair(bottom, top);
				DrawingHelper.swap(pair);
				bottom = pair.first;
				top = pair.second;
			}

			// notchY moves notch pixels from top and is clamped so it never passes bottom in the
			// notch's direction.
			int notchY = top + notch;
			if (notch > 0 && notchY > bottom) {
				notchY = bottom;
			}

			if (notch < 0 && notchY < bottom) {
				notchY = bottom;
			}

			// The hexagon's top edge is inset by a quarter of the width on each side. For example,
			// left 0, width 20, top 100 and notch 8 give the points (5,100), (15,100), (20,108),
			// (20,bottom), (0,bottom) and (0,108).
			int inset = boxWidth / 4;
			DrawPoint[] points = DrawPoint.createArray(6);
			points[0].set(left + inset, top);
			points[1].set(left + boxWidth - inset, top);
			points[2].set(left + boxWidth, notchY);
			points[3].set(left + boxWidth, bottom);
			points[4].set(left, bottom);
			points[5].set(left, notchY);
			command.graphics.fillPolygon(command.fill, points);
			command.graphics.drawPolygon(command.border, points);
		}

	}

	public void applyChart(int type, boolean active, int flags, ChartHost chartHost) {
		// Deactivating clears host, so later setters and refresh skip recomputation.
		if (!active) {
			this.host = null;
			chartHost.setGalleryData(false);
			this.statistics.getGalleries().setCurrent(Galleries.Gallery.Underlying.None);
		} else {
			this.statistics.getGalleries().setCurrent(Galleries.Gallery.Underlying.BoxPlot);
			// Series names are copied from the chart's series source into its data layer's series
			// target. host is stored before computeStatistics, which needs it.
			Chart chart = (Chart) chartHost;
			String[] names = DrawingHelper.readStrings(chart.getSeriesSource());
			chartHost.setGalleryData(true);
			DrawingHelper.writeStrings(chart.getDataLayer().getSeriesTarget(), names);
			this.host = chartHost;
			this.computeStatistics();
		}

	}

	public boolean isSupported(int type, int option) {
		return true;
	}

	public boolean refresh(int type) {
		// With no host attached, refresh does no work and returns false.
		if (this.host == null) {
			return false;
		} else {
			this.computeStatistics();
			return true;
		}
	}

	public boolean canHandle(IGalleryTypeEx.CommandArgs args) {
		return false;
	}

	public void onDataChanged(DataChange change) {
	}

	private void computeStatistics() {
		// Runs only when the host's data values are editable. The data source is then cleared and
		// sized to 5 or 6 series, with one point per calculator item.
		if (((DataHolder) this.host.getDataProvider()).getValues().isEditable()) {
			int count = this.statistics.getActiveCalculator().getCount();
			int seriesCount = this.showOutliers ? 6 : 5;
			DataSource data = this.host.getDataSource();
			data.Clear();
			((DataHolder) data).setSeries(seriesCount);
			((DataHolder) data).setPoints(count);
			AxisY axisY = ((Chart) this.host).getAxisY();
			ChartInternal chart = (ChartInternal) this.host;
			if (this.showOutliers) {
				this.outlierValues = new double[count][];
			} else {
				this.outlierValues = null;
			}

			for (int index = 0; index < count; ++index) {
				Calculator calculator = this.statistics.getActiveCalculator().getItemCalculator(index);
				// Items with no data get no values written and keep a null outlier entry.
				if (calculator.getCount() != 0) {
					double minimum = calculator.getStatistic(Analysis.Underlying.Min);
					double maximum = calculator.getStatistic(Analysis.Underlying.Max);
					double mean = calculator.getStatistic(Analysis.Underlying.Mean);
					double median = calculator.getStatistic(Analysis.Underlying.Median);
					double lowerQuartile = calculator.getStatistic(Analysis.Underlying.LowerQuartile);
					double upperQuartile = calculator.getStatistic(Analysis.Underlying.UpperQuartile);
					double interquartileRange = calculator.getStatistic(Analysis.Underlying.IQR);
					// When outliers are not shown, the whiskers are simply the minimum and
					// maximum.
					double highWhisker = maximum;
					double lowWhisker = minimum;
					int position;
					double[] values;
					if (this.showOutliers) {
						boolean useFences = false;
						values = calculator.getData();
						int valueCount = calculator.getCount();
						// NaN or 0 selects fences at 1.5·IQR beyond the quartiles; any other
						// percentile p uses the values at fractions p and 1−p.
						if (com.belnevo.sfxnet.System.Double.isNaN(this.outliersPercentile) || this.outliersPercentile == 0.0D) {
							lowWhisker = lowerQuartile - interquartileRange * 1.5D;
							highWhisker = upperQuartile + interquartileRange * 1.5D;
							useFences = true;
						} else {
							lowWhisker = percentile(this.outliersPercentile, values, valueCount);
							highWhisker = percentile(1.0D - this.outliersPercentile, values, valueCount);
						}

						int outlierCount = 0;
						// The scans treat values as sorted ascending. Each scan stops at the first
						// value inside the whisker from its end and counts the values it passed as
						// outliers. With fences, it also snaps the whisker to that data value. For
						// example, values 1..8 and 20 with quartiles 3 and 7 give fences −3 and
						// 13, whiskers 1 and 8, and one outlier, 20.
						for (position = 0; position < valueCount; ++position) {
							if (values[position] >= lowWhisker) {
								if (useFences) {
									lowWhisker = values[position];
								}
								break;
							}

							++outlierCount;
						}

						for (position = valueCount - 1; position >= 0; --position) {
							if (values[position] <= highWhisker) {
								if (useFences) {
									highWhisker = values[position];
								}
								break;
							}

							++outlierCount;
						}

						((DataHolder) data).getValues().setValue(5, index, mean);
						// The mean goes into series 5 only on this path, when outliers are shown.
						if (outlierCount > 0) {
							this.outlierValues[index] = new double[outlierCount];
							int slot = 0;

							int item;
							// Outliers are stored with the low ones in ascending order, then the
							// high ones from the largest down. Each one is also passed to
							// chart.includeValue for axis Y, series 5.
							for (item = 0; item < valueCount; ++item) {
								if (values[item] < lowWhisker) {
									this.outlierValues[index][slot++] = values[item];
									chart.includeValue(axisY, 5, index, values[item]);
								}
							}

							for (item = valueCount - 1; item >= 0; --item) {
								if (values[item] > highWhisker) {
									this.outlierValues[index][slot++] = values[item];
									chart.includeValue(axisY, 5, index, values[item]);
								}
							}
						} else {
							this.outlierValues[index] = null;
						}
					}

					((DataHolder) data).getValues().setValue(0, index, lowWhisker);
					((DataHolder) data).getValues().setValue(1, index, lowerQuartile);
					((DataHolder) data).getValues().setValue(3, index, upperQuartile);
					((DataHolder) data).getValues().setValue(4, index, highWhisker);
					((DataHolder) data).getValues().setValue(2, index, median);
				}
			}

			data.endUpdate();
		}
	}

	private void invalidate() {
		// Repaints only when statistics and its chart are set, so a setter called before
		// setStatistics just stores its value.
		if (this.statistics != null && this.statistics.getChart() != null) {
			((ChartControl) this.statistics.getChart()).invalidate();
		}

	}

	// Value at the given fraction of the sorted data; on an exact boundary it averages with the previous value
	// (at fraction 0 and 1 it is the first and the last value)
	private static double percentile(double fraction, double[] values, int count) {
		// With 10 values, fraction 0.25 gives position 2.5 and returns values[2]; fraction 0.2
		// gives exactly 2 and returns the mean of values[1] and values[2].
		double position = count * fraction;
		int index = (int) position;
		if (position != index || index >= count - 1 || index == 0) {
			return values[MathHelper.min(index, count - 1)];
		}

		return (values[index] + values[index - 1]) / 2.0D;
	}

	@Override
	public String getTitle() {
		return "Box Whisker Plot";
	}

	@Override
	public com.belnevo.sfxnet.System.Object copyFrom(com.belnevo.sfxnet.System.Object other) {
		// Fields are copied by reference, so both instances share the same statistics, host and
		// outlierValues array.
		super.copyFrom((BoxPlot) other);
		this.statistics = ((BoxPlot) other).statistics;
		this.previousY = ((BoxPlot) other).previousY;
		this.host = ((BoxPlot) other).host;
		this.outlierValues = ((BoxPlot) other).outlierValues;
		this.showOutliers = ((BoxPlot) other).showOutliers;
		this.notched = ((BoxPlot) other).notched;
		this.monochrome = ((BoxPlot) other).monochrome;
		this.previousStyle = ((BoxPlot) other).previousStyle;
		this.outliersPercentile = ((BoxPlot) other).outliersPercentile;
		return this;
	}

	public static Assembly GetAssembly() {
		return new ChartFX_WinForms_Statistical();
	}
}
