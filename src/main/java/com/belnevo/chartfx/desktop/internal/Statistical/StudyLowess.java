/*
 * Smooths each series with locally weighted regression. computeCurves copies each series' X and Y
 * values, sorts them by X, and runs smooth using the tension as the fraction of points in each
 * local window. The results go into per-series arrays of sorted X, smoothed Y, weights and
 * residuals. paintSeries hands these arrays to the base curve drawing, and the getters expose
 * them. Changing the tension invalidates the curves so they are recomputed.
 */
package com.belnevo.chartfx.desktop.internal.Statistical;

import com.belnevo.chartfx.desktop.internal.Assemblies.ChartFX_WinForms_Statistical;
import com.belnevo.chartfx.desktop.internal.ChartGraphics;
import com.belnevo.chartfx.desktop.internal.StateStore;
import com.belnevo.chartfx.desktop.statistical.internal.StatisticalItem;
import com.belnevo.sfxnet.System.Array;
import com.belnevo.sfxnet.System.Reflection.Assembly;
import com.belnevo.sfxnet.internal.MathUtil;
import com.belnevo.sfxnet.internal.Rect;

public final class StudyLowess extends StudyFormula implements StatisticalItem {
	private double[][] smoothed = null;
	private double[][] weights = null;
	private double[][] residuals = null;
	private double[][] smoothedX = null;
	private double tension = 0.0D;
	private static final double DEFAULT_TENSION = 0.2D;

	public StudyLowess() {
		super(StudyType.Underlying.Analysis, Analysis.Underlying.Lowess);
		this.tension = DEFAULT_TENSION;
	}

	public StudyLowess(int id) {
		super(id);
		this.tension = DEFAULT_TENSION;
	}

	public double getTension() {
		return tension;
	}

	public void setTension(double value) {
		tension = value;
		invalidateCurves();
	}

	public double[][] getWeights() {
		return weights;
	}

	public double[][] getResiduals() {
		return residuals;
	}

	@Override
	protected void serializeProperties(boolean loading, StateStore store) {
		super.serializeProperties(loading, store);
		StateStore.DoubleEntry e = new StateStore.DoubleEntry("Tension", this.tension, DEFAULT_TENSION);
		store.serialize(e);
		this.tension = e.value;
	}

	@Override
	protected void computeCurves() {
		smoothed = new double[getSeriesCount()][];
		weights = new double[getSeriesCount()][];
		residuals = new double[getSeriesCount()][];
		smoothedX = new double[getSeriesCount()][];

		for (int j = 0; j < getSeriesCount(); j++) {
			int n = getCalculator().getItemCalculator(j).getCount();
			smoothed[j] = new double[n];
			weights[j] = new double[n];
			residuals[j] = new double[n];
			double[] x = new double[n];
			double[] y = new double[n];
			smoothedX[j] = x;

			Array.copy(Array.wrap(getCalculator().getItemCalculator(j).getDataX()), 0,
					Array.wrap(x), 0, n);
			Array.copy(Array.wrap(getCalculator().getItemCalculator(j).getData()), 0,
					Array.wrap(y), 0, n);

			// Sort the points by x, keeping y paired
			Array.sortByKeys(x, y);

			// Called with zero robustness iterations and a zero horizon, so one fitting pass runs,
			// and for up to 100 points every distinct x gets its own local fit.
			smooth(x, y, n, this.tension, 0, 0.0D, smoothed[j], weights[j],
					residuals[j]);
		}
	}

	// Locally weighted regression smoothing with optional robustness iterations
	private static boolean smooth(double[] x, double[] y, int n,
			double fraction, int robustIters, double horizon,
			double[] smoothedY, double[] w, double[] residuals) {
		if (n < 2) {
			if (n == 1) {
				smoothedY[0] = y[0];
			}
			return false;
		}

		if (n > 100) {
			// Above 100 points, points within a fiftieth of the X range after a fitted point are
			// skipped and filled in later by interpolation.
			horizon = (x[(n - 1)] - x[0]) / 50.0D;
		}

		// The window size is the fraction of n, clamped between 2 and n. For example, n = 50 with
		// fraction 0.2 gives 10 points, while n = 5 gives 1, which is raised to 2.
		int span = MathUtil.max(
				MathUtil.min(
						(int) (fraction * n), n),
				2);

		for (int iter = 0; iter <= robustIters; iter++) {
			int nLeft = 0;
			int nRight = span - 1;
			int max = -1;
			int j = 0;

			for (;;) {
				// The window [nLeft, nRight] slides right until x[j] is no farther from its left
				// end than from the point just past its right end, so it holds the span points
				// nearest x[j].
				if ((nRight >= n - 1)
						|| (x[j] - x[nLeft] <= x[(nRight + 1)] - x[j])) {
					// The residuals array is passed as the local weight buffer, so during fitting
					// it holds scratch weights; it is overwritten with the real residuals after
					// the pass.
					LocalFit f = new LocalFit(x, y, n, x[j], smoothedY[j],
							nLeft, nRight, residuals, iter > 1, w);

					boolean ok = fitLocal(f);
					smoothedY[j] = f.result;
					// When the local fit finds no positive weight, the raw y value is kept.
					if (!ok) {
						smoothedY[j] = y[j];
					}

					// Linearly interpolate the points skipped since the last fit
					if (max >= j - 1) {
					} else {
						double denom = x[j] - x[max];
						for (int k = max + 1; k < j; k++) {
							double alpha = (x[k] - x[max]) / denom;
							smoothedY[k] = (alpha * smoothedY[j] + (1.0D - alpha)
									* smoothedY[max]);
						}
					}
					max = j;

					// Points with the same x as the fitted one copy its value and advance max; the
					// scan stops at the first x beyond the horizon.
					double cut = x[max] + horizon;
					int i;
					for (i = max + 1; i < n; i++) {
						if (x[i] > cut) {
							break;
						}
						if (x[i] == x[max]) {
							smoothedY[i] = smoothedY[max];
							max = i;
						}
					}
					// Picks the next point to fit; with a zero horizon this is the first point
					// after any ties.
					i = MathUtil.max(max + 1, i - 1);

					if (max >= n - 1)
						break;
					j = i;
				} else {
					nLeft++;
					nRight++;
				}
			}

			for (j = 0; j < n; j++) {
				residuals[j] = (y[j] - smoothedY[j]);
			}
			if (iter > robustIters) {
				return true;
			}

			for (j = 0; j < n; j++) {
				w[j] = MathUtil.abs(residuals[j]);
			}
			Array.sort(w);
			// cmad is six times the median absolute residual: for odd n, m1 and m2 are the same
			// middle index; for even n, they are the two middle ones. w is reused and sorted to
			// find that median.
			int m1 = n / 2;
			int m2 = n - m1 - 1;
			double cmad = 3.0D * (w[m1] + w[m2]);
			double c9 = 0.999D * cmad;
			double c1 = 0.001D * cmad;
			// These are bisquare weights: residuals near zero get 1, those past 0.999*cmad get 0,
			// and the rest get (1 - (r/cmad)^2)^2. These values are what getWeights returns.
			for (j = 0; j < n; j++) {
				double ai = MathUtil.abs(residuals[j]);
				if (ai <= c1) {
					w[j] = 1.0D;
				} else if (ai > c9) {
					w[j] = 0.0D;
				} else {
					w[j] = (1.0D - ai / cmad * (ai / cmad));
					w[j] *= w[j];
				}
			}
		}

		return true;
	}

	private static boolean fitLocal(LocalFit f) {
		// h is the distance from the center to the farther end of the window. Points get tricube
		// weights (1 - (d/h)^3)^3 within 0.999h and weight 1 within 0.001h. The scan stops at the
		// first point beyond h on the right.
		double range = f.xs[(f.count - 1)] - f.xs[0];
		double h = MathUtil.maxValue(f.center - f.xs[f.lo], f.xs[f.hi]
				- f.center);
		double h9 = 0.999D * h;
		double h1 = 0.001D * h;

		double sumWeights = 0.0D;
		int j = f.lo;
		f.result = 0.0D;

		while (j < f.count) {
			f.weights[j] = 0.0D;
			double w = MathUtil.abs(f.xs[j] - f.center);
			if (w <= h9) {
				if (w > h1) {
					w = MathUtil.pow(w / h, 3.0D);
					f.weights[j] = MathUtil.pow(1.0D - w, 3.0D);
				} else {
					f.weights[j] = 1.0D;
				}
				if (f.robust) {
					f.weights[j] *= f.robustWeights[j];
				}
				sumWeights += f.weights[j];
			} else if (f.xs[j] > f.center) {
				break;
			}
			j++;
		}
		int j2 = j - 1;
		if (sumWeights <= 0.0D) {
			return false;
		}
		for (j = f.lo; j <= j2; j++) {
			f.weights[j] /= sumWeights;
		}

		// Scales the normalized weights so that their weighted sum of y gives a local linear fit
		// evaluated at the center instead of a weighted mean. This step is skipped when the
		// weighted spread of x is tiny relative to the full X range.
		if (h > 0.0D) {
			double a = 0.0D;
			for (j = f.lo; j <= j2; j++) {
				a += f.weights[j] * f.xs[j];
			}
			double b = f.center - a;

			double c9 = 0.0D;
			for (j = f.lo; j <= j2; j++) {
				c9 += f.weights[j] * (f.xs[j] - a) * (f.xs[j] - a);
			}
			if (MathUtil.sqrt(c9) > 0.001D * range) {
				double b1 = b / c9;
				for (j = f.lo; j <= j2; j++) {
					f.weights[j] *= (1.0D + b1 * (f.xs[j] - a));
				}
			}
		}

		f.result = 0.0D;
		for (j = f.lo; j <= j2; j++) {
			f.result += f.weights[j] * f.ys[j];
		}
		return true;
	}

	@Override
	protected boolean paintSeries(ChartGraphics g, Rect bounds, boolean reserved, int passNumber, int totalPasses) {
		refreshRange();
		for (int j = 0; j < getSeriesCount(); j++) {
			// Each series draws its sorted X values paired with the matching smoothed Y values.
			super.drawCurve(g, bounds.copy(), reserved, passNumber, totalPasses, smoothedX[j], smoothed[j]);
		}

		return false;
	}

	@Override
	public com.belnevo.sfxnet.System.Object copyFrom(com.belnevo.sfxnet.System.Object source) {
		super.copyFrom((StudyLowess) source);
		this.smoothed = ((StudyLowess) source).smoothed;
		this.weights = ((StudyLowess) source).weights;
		this.residuals = ((StudyLowess) source).residuals;
		this.smoothedX = ((StudyLowess) source).smoothedX;
		this.tension = ((StudyLowess) source).tension;
		return this;
	}

	public static Assembly GetAssembly() {
		return new ChartFX_WinForms_Statistical();
	}

	private static class LocalFit {
		public double[] xs = null;

		public double[] ys = null;

		public int count = 0;

		public double center = 0.0D;

		public double result = 0.0D;

		public int lo = 0;

		public int hi = 0;

		public double[] weights = null;

		public boolean robust = false;

		public double[] robustWeights = null;

		private LocalFit(double[] xs, double[] ys, int count, double center,
				double result, int lo, int hi, double[] weights,
				boolean robust, double[] robustWeights) {
			this.xs = xs;
			this.ys = ys;
			this.count = count;
			this.center = center;
			this.result = result;
			this.lo = lo;
			this.hi = hi;
			this.weights = weights;
			this.robust = robust;
			this.robustWeights = robustWeights;
		}
	}
}
