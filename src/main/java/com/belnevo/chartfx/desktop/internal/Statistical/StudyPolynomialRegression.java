/*
 * Fits a least-squares polynomial of the configured degree to each series. computeCurves copies
 * and sorts the points, accumulates power sums, builds the normal equations and solves them by
 * Gaussian elimination. It stores the coefficients per series, with each index equal to the power
 * of X. The base formula pass then runs, using the formula set in initialize, which evaluates
 * through EvaluatePolynomial for the current series. getLabel renders the fitted equation as text.
 */
package com.belnevo.chartfx.desktop.internal.Statistical;

import com.belnevo.chartfx.desktop.internal.Assemblies.ChartFX_WinForms_Statistical;
import com.belnevo.chartfx.desktop.internal.StateStore;
import com.belnevo.chartfx.desktop.statistical.internal.ReflectiveFunction;
import com.belnevo.chartfx.desktop.statistical.internal.StatisticalItem;
import com.belnevo.sfxnet.System.Array;
import com.belnevo.sfxnet.System.Char;
import com.belnevo.sfxnet.System.Reflection.Assembly;
import com.belnevo.sfxnet.internal.MathUtil;
import com.belnevo.sfxnet.internal.TextBuilder;

public final class StudyPolynomialRegression extends StudyFormula implements
		StatisticalItem {
	private double[][] predicted = null;
	private double[][] coefficients = null;
	private int degree = 0;
	private static final int DEFAULT_DEGREE = 2;

	public StudyPolynomialRegression() {
		super(StudyType.Underlying.Analysis, Analysis.Underlying.PolynomialRegression);
		initialize();
	}

	public StudyPolynomialRegression(int id) {
		super(id);
		initialize();
	}

	public int getDegree() {
		return degree;
	}

	public void setDegree(int value) {
		degree = value;
		invalidateCurves();
	}

	public double[][] getCoefficients() {
		refreshRange();
		return coefficients;
	}

	private void initialize() {
		degree = DEFAULT_DEGREE;
		// The string names the EvaluatePolynomial method below, so renaming that method requires
		// updating this string.
		setFormula(new ReflectiveFunction(this, "EvaluatePolynomial"));
		setPerSeries(true);
	}

	@Override
	protected void serializeProperties(boolean loading, StateStore store) {
		super.serializeProperties(loading, store);
		StateStore.IntEntry e = new StateStore.IntEntry("Degree", degree, DEFAULT_DEGREE);
		store.serialize(e);
		degree = e.value;
	}

	@Override
	protected void computeCurves() {
		predicted = new double[getSeriesCount()][];
		coefficients = new double[getSeriesCount()][];

		for (int j = 0; j < getSeriesCount(); j++) {
			int n = getCalculator().getItemCalculator(j).getCount();
			double[] x = new double[n];
			double[] y = new double[n];

			Array.copy(Array.wrap(getCalculator().getItemCalculator(j).getDataX()), 0,
					Array.wrap(x), 0, n);
			Array.copy(Array.wrap(getCalculator().getItemCalculator(j).getData()), 0,
					Array.wrap(y), 0, n);
			Array.sortByKeys(x, y);

			// The matrix is augmented: degree+1 coefficient columns plus one right-hand-side
			// column.
			double[][] normalMatrix = new double[this.degree + 1][this.degree + 2];
			double[] moments = new double[this.degree + 1];
			double[] sums = new double[2 * (this.degree + 1)];

			accumulateSums(sums, moments, n, x, y, this.degree);
			buildNormalMatrix(normalMatrix, this.degree, sums, moments);
			coefficients[j] = solveLinearSystem(normalMatrix, this.degree);
		}

		// This runs after the coefficients are filled, so any evaluation the base pass makes
		// through EvaluatePolynomial reads this pass's coefficients.
		super.computeCurves();
	}

	// Power sums of x and the y-weighted power sums used by the least-squares normal equations
	private static void accumulateSums(double[] sums, double[] moments, int n,
			double[] x, double[] y, int d) {
		int twoD = d * 2;

		// sums[s] ends as the sum of x^s over all points and moments[s] as the sum of y*x^s; both
		// must start at zero, which fresh allocation gives.
		sums[0] = n;

		for (int i = 0; i < n; i++) {
			double xip = 1.0D;
			double xi = x[i];
			double yi = y[i];
			moments[0] += yi;
			for (int s = 1; s <= d; s++) {
				xip *= xi;
				sums[s] += xip;
				moments[s] += yi * xip;
			}

			// Powers above d are only needed for the x sums, which run up to 2d.
			for (int s = d + 1; s <= twoD; s++) {
				xip *= xi;
				sums[s] += xip;
			}
		}
	}

	private static void buildNormalMatrix(double[][] normalMatrix, int d,
			double[] sums, double[] moments) {
		int aRow = 0;

		// Row t holds sums[t..t+d] followed by moments[t]; for degree 1 this gives the rows [n, Σx
		// | Σy] and [Σx, Σx² | Σxy].
		for (int t = 0; aRow <= d; t++) {
			for (int aCol = 0; aCol <= d; aCol++) {
				normalMatrix[aRow][aCol] = sums[(aCol + t)];
			}
			normalMatrix[aRow][(d + 1)] = moments[t];

			aRow++;
		}
	}

	// Gaussian elimination with partial pivoting on the augmented matrix
	private static double[] solveLinearSystem(double[][] normalMatrix, int d) {
		double[] solution = new double[d + 1];
		for (int aMaxRow = 0; aMaxRow <= d; aMaxRow++) {
			int maxRow = aMaxRow;
			// Partial pivoting swaps in the row with the largest absolute value in this column.
			double max = MathUtil.abs(normalMatrix[aMaxRow][aMaxRow]);
			for (int row = aMaxRow + 1; row <= d; row++) {
				if (max < MathUtil.abs(normalMatrix[row][aMaxRow])) {
					maxRow = row;
					max = MathUtil.abs(normalMatrix[maxRow][aMaxRow]);
				}
			}
			if (aMaxRow < maxRow) {
				for (int col = 0; col <= d + 1; col++) {
					double t = normalMatrix[aMaxRow][col];
					normalMatrix[aMaxRow][col] = normalMatrix[maxRow][col];
					normalMatrix[maxRow][col] = t;
				}
			}

			// Clears this column below the pivot, leaving an upper-triangular matrix for the back
			// substitution below.
			for (int row = aMaxRow + 1; row <= d; row++) {
				double T = normalMatrix[row][aMaxRow]
						/ normalMatrix[aMaxRow][aMaxRow];
				normalMatrix[row][aMaxRow] = 0.0D;
				for (int col = aMaxRow + 1; col <= d + 1; col++) {
					normalMatrix[row][col] -= T * normalMatrix[aMaxRow][col];
				}
			}
		}

		for (int row = d; row >= 0; row--) {
			double sum = normalMatrix[row][(d + 1)];
			for (int col = row + 1; col <= d; col++) {
				sum -= normalMatrix[row][col] * solution[col];
			}
			// If a pivot is exactly zero, double division gives infinite or NaN coefficients
			// instead of an exception.
			solution[row] = (sum / normalMatrix[row][row]);
		}

		return solution;
	}

	public double EvaluatePolynomial(double x) {
		return evaluateSeries(getCurrentSeries(), x);
	}

	// True when the formatted text contains no nonzero digit
	private static boolean isZeroText(String text) {
		// For example, "0.000" counts as zero and "0.01" does not.
		for (int j = 0; j < com.belnevo.sfxnet.System.String.length(text); j++) {
			if ((Char.isDigit(com.belnevo.sfxnet.System.String.charAt(text, j)))
					&& (com.belnevo.sfxnet.System.String.charAt(text, j) != '0')) {
				return false;
			}
		}
		return true;
	}

	@Override
	public String getLabel(int index) {
		// For the whole-study request (index -1), a single series shows its own equation; with
		// several series the method returns null.
		if ((index == -1) && (getCalculator().getCount() == 1)) {
			index = 0;
		}
		if (index == -1) {
			return null;
		}
		TextBuilder sb = new TextBuilder();
		boolean started = false;

		for (int j = this.degree; j >= 0; j--) {
			double coeff = getCoefficients()[index][j];
			String t = formatNumber(MathUtil.abs(coeff));
			// Terms whose formatted magnitude shows no nonzero digit are dropped, and if every
			// term is dropped the text is empty. The first kept term carries its own minus sign,
			// and later ones get " + " or " - ". For coefficients {1, -3, 2} formatted as "1", "3"
			// and "2", the label is "2*X^2 - 3*X + 1".
			if (!isZeroText(t)) {
				if (started) {
					sb.appendText((coeff < 0.0D) ? " - " : " + ");
				} else if (coeff < 0.0D) {
					sb.appendText("-");
				}
				sb.appendText(t);
				if (j > 0) {
					sb.appendText("*X");
					if (j > 1) {
						sb.appendChar('^');
						sb.appendInt(j);
					}
				}
				started = true;
			}
		}
		return sb.build();
	}

	public double evaluateSeries(int series, double x) {
		refreshRange();

		double y = 0.0D;
		for (int j = 0; j <= degree; j++) {
			// For coefficients {1, -3, 2} at x = 2, this sums to 1 - 6 + 8 = 3.
			y += coefficients[series][j] * MathUtil.pow(x, j);
		}
		return y;
	}

	@Override
	public com.belnevo.sfxnet.System.Object copyFrom(com.belnevo.sfxnet.System.Object source) {
		super.copyFrom((StudyPolynomialRegression) source);
		this.predicted = ((StudyPolynomialRegression) source).predicted;
		this.coefficients = ((StudyPolynomialRegression) source).coefficients;
		this.degree = ((StudyPolynomialRegression) source).degree;
		return this;
	}

	public static Assembly GetAssembly() {
		return new ChartFX_WinForms_Statistical();
	}
}
