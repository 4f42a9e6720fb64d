/*
 * Computes densities, cumulative probabilities and inverses for the normal, Student t, F and
 * chi-square distributions, built on a log-gamma series, a regularized incomplete gamma (series or
 * continued fraction) and a regularized incomplete beta (continued fraction). The t, F and
 * chi-square routines either compute their beta or gamma normalizer themselves or, in the WithNorm
 * and WithBeta variants, take it from the caller. Inverses wrap a target probability in a small
 * delegate whose Evaluate method writes the CDF residual and the density into an EvaluationPoint.
 * findRoot invokes that method through the reflective Evaluator and reads those fields back.
 * Iterative loops that reach MAX_ITERATIONS without converging return NaN.
 */
package com.belnevo.chartfx.desktop.statistical.internal;

import com.belnevo.chartfx.desktop.internal.Assemblies.ChartFX_WinForms_Statistical;
import com.belnevo.sfxnet.System.Reflection.Assembly;
import com.belnevo.sfxnet.internal.DelegateBase;
import com.belnevo.sfxnet.internal.DelegateInvocationException;
import com.belnevo.sfxnet.internal.MathHelper;

public class Distributions extends com.belnevo.sfxnet.System.Object
{
	/**
	 * Floor substituted for near-zero denominators in the continued fractions, so a step never
	 * divides by zero.
	 */
	private static final double TINY = 1.0E-30D;
	/**
	 * Cap on loop passes shared by the gamma series, both continued fractions and findRoot;
	 * hitting it yields NaN.
	 */
	private static final int MAX_ITERATIONS = 100;
	/**
	 * Relative convergence threshold: a loop stops once a term, or a multiplicative update's
	 * distance from 1, falls below it.
	 */
	private static final double EPSILON = 3.0E-8D;
	/**
	 * Set once by the static initializer; normalPdf divides by it. GAMMA_COEFFICIENTS has six
	 * entries, matching the j = 0..5 loop in logGammaCore.
	 */
	public static double SQRT_2PI = 0.0D; private static double[] GAMMA_COEFFICIENTS = null;

	static
	{
		SQRT_2PI = MathHelper.sqrt(2.0D * Math.PI);

		GAMMA_COEFFICIENTS = new double[] { 76.1801D, -86.5053D, 24.0141D, -1.23174D, 0.00120865D, -5.39524E-06D };
	}

	// Lanczos-style series approximation of ln(Gamma(value))
	private static double logGammaCore(double value)
	{
		double sum = 0.0D;
		double tmp = 0.0D;

		double x = 0.0D;

		int j = 0;

		x = value;
		tmp = x + 5.5D;
		sum = x + 0.5D;
		tmp -= sum * MathHelper.log(tmp);
		sum = 1.0D;

		// x is post-incremented, so the six coefficients are divided by value + 1 through value +
		// 6 in turn.
		for (j = 0; j <= 5; j++)
		{
			sum += GAMMA_COEFFICIENTS[j] / (x++ + 1.0D);
		}
		// value must be positive, because this step divides by it and takes a log of the result.
		return -tmp + MathHelper.log(2.50663 * sum / value);
	}

	/**
	 * Picks the form that converges faster: the series when x is below shape + 1, otherwise 1
	 * minus the continued fraction. Example: chi-square with df = 4 and value 5 gives shape 2 and
	 * x 2.5 < 3, so the series runs; value 8 gives x 4 and the continued fraction. gammaln must be
	 * ln Gamma(shape).
	 */
	private static double regularizedGammaP(double shape, double x, double gammaln)
	{
		// Negative x or non-positive shape is outside the domain and returns NaN rather than
		// throwing.
		if ((x < 0.0D) || (shape <= 0.0D)) return Double.NaN;

		if (x < shape + 1.0D) return gammaSeries(shape, x, gammaln);
		return 1.0D - gammaContinuedFraction(shape, x, gammaln);
	}

	/**
	 * Sums the series term by term, each term being the previous one times x / (shape + n), then
	 * scales by exp(-x + shape ln x - gammaln). x <= 0 gives 0, so a CDF at zero is exactly 0.
	 */
	private static double gammaSeries(double shape, double x, double gammaln)
	{
		double sum = 0.0D;

		double ap = 0.0D;

		int n = 0;double del = 0.0D;

		if (x <= 0.0D)
		{
			return 0.0D;
		}

		ap = shape;
		del = sum = 1.0D / shape;

		for (n = 1; n <= MAX_ITERATIONS; n++)
		{
			sum += (del *= x / (ap += 1.0D));
			if (MathHelper.abs(del) < MathHelper.abs(sum) * EPSILON)
			{
				return sum * MathHelper.exp(-x + shape * MathHelper.log(x) - gammaln);
			}
		}
		// Reached only when 100 terms failed the relative test.
		return Double.NaN;
	}

	/**
	 * Evaluates the upper-tail continued fraction by the modified Lentz scheme: c and d are
	 * running ratios and h the product of their updates. regularizedGammaP subtracts the scaled
	 * result from 1.
	 */
	private static double gammaContinuedFraction(double shape, double x, double gammaln)
	{
		// i is declared outside the loop so the check after it can tell a break (i <=
		// MAX_ITERATIONS) from exhaustion (i = MAX_ITERATIONS + 1).
		int i = 0;

		double an = 0.0D;
		double b = 0.0D;double c = 0.0D;double d = 0.0D;double del = 0.0D;

		b = x + 1.0D - shape;
		c = 1.0D / TINY;
		d = 1.0D / b;
		double h = d;

		for (i = 1; i <= MAX_ITERATIONS; i++)
		{
			an = -i * (i - shape);
			b += 2.0D;
			d = an * d + b;
			// Clamp keeps the later 1 / d finite when the recurrence passes through zero.
			if (MathHelper.abs(d) < TINY) d = TINY;
			c = b + an / c;
			if (MathHelper.abs(c) < TINY) c = TINY;
			d = 1.0D / d;
			del = d * c;
			h *= del;
			if (MathHelper.abs(del - 1.0D) < EPSILON) break;
		}
		if (i > MAX_ITERATIONS)
		{
			return Double.NaN;
		}
		return MathHelper.exp(-x + shape * MathHelper.log(x) - gammaln) * h;
	}

	/**
	 * Computes I_x(p, q), rebuilding the beta normalizer from logGammaCore. Below x = (p + 1) / (p
	 * + q + 2) it uses the continued fraction directly, otherwise the symmetry 1 - I_(1-x)(q, p).
	 * Example: p = 2, q = 3 gives threshold 3/7, so x = 0.5 takes the swapped branch.
	 */
	private static double regularizedIncompleteBeta(double p, double q, double x)
	{
		if ((x < 0.0D) || (x > 1.0D)) return Double.NaN;
		// At the endpoints the logs below would be infinite. For positive p and q the threshold
		// lies strictly between 0 and 1, so x = 0 returns 0 and x = 1 returns 1.
		if ((x == 0.0D) || (x == 1.0D))
		{
			return (x < (p + 1.0D) / (p + q + 2.0D)) ? 0.0D : 1.0D;
		}

		// bt is x^p (1-x)^q / B(p, q), formed as one exponential of a sum of logs instead of from
		// the gamma values themselves.
		double bt = MathHelper.exp(logGammaCore(p + q) - logGammaCore(p) - logGammaCore(q) + p * MathHelper.log(x) + q * MathHelper.log(1.0D - x));
		if (x < (p + 1.0D) / (p + q + 2.0D))
			return bt * betaContinuedFraction(p, q, x) / p;
		return 1.0D - bt * betaContinuedFraction(q, p, 1.0D - x) / q;
	}

	/**
	 * Works like regularizedIncompleteBeta but divides by a caller-supplied betaPQ = B(p, q)
	 * instead of recomputing it. The F and t callers pass B with its arguments swapped, which
	 * gives the same value because B is symmetric.
	 */
	private static double incompleteBetaWithNormalizer(double p, double q, double x, double betaPQ)
	{
		if ((x < 0.0D) || (x > 1.0D)) return Double.NaN;

		double bt = 0.0D;

		if ((x == 0.0D) || (x == 1.0D))
		{
			return (x < (p + 1.0D) / (p + q + 2.0D)) ? 0.0D : 1.0D;
		}

		bt = MathHelper.exp(p * MathHelper.log(x) + q * MathHelper.log(1.0D - x)) / betaPQ;
		if (x < (p + 1.0D) / (p + q + 2.0D))
			return bt * betaContinuedFraction(p, q, x) / p;
		return 1.0D - bt * betaContinuedFraction(q, p, 1.0D - x) / q;
	}

	/**
	 * B(a, b) = Gamma(a) Gamma(b) / Gamma(a + b), formed as the exponential of log-gamma sums.
	 */
	private static double beta(double a, double b)
	{
		return MathHelper.exp(logGammaCore(b) + logGammaCore(a) - logGammaCore(a + b));
	}

	/**
	 * Continued fraction for the incomplete beta, again by modified Lentz. Each pass applies an
	 * even-step coefficient and then an odd-step one, and convergence is judged only on the odd
	 * step's update. m is declared outside the loop so exhaustion can be detected and answered
	 * with NaN.
	 */
	private static double betaContinuedFraction(double a, double b, double x)
	{
		int i = 0;
		int m = 0;

		double d = 0.0D;double del = 0.0D;
		double em = 0.0D;double aa = 0.0D;double c = 1.0D;
		double az = a + b;
		double amc = a - 1.0D;
		double apc = a + 1.0D;
		double tem = 1.0D;
		// First denominator, clamped like every later d and c.
		d = 1.0D - az * x / apc;

		if (MathHelper.abs(d) < TINY) d = TINY;
		d = 1.0D / d;
		double h = d;

		for (m = 1; m <= MAX_ITERATIONS; m++)
		{
			em = m;
			tem = em + em;
			aa = em * (b - em) * x / ((amc + tem) * (a + tem));
			d = 1.0D + aa * d;
			if (MathHelper.abs(d) < TINY) d = TINY;
			c = 1.0D + aa / c;
			if (MathHelper.abs(c) < TINY) c = TINY;
			d = 1.0D / d;
			h *= d * c;
			aa = -(a + em) * (az + em) * x / ((a + tem) * (apc + tem));
			d = 1.0D + aa * d;
			if (MathHelper.abs(d) < TINY) d = TINY;
			c = 1.0D + aa / c;
			if (MathHelper.abs(c) < TINY) c = TINY;
			d = 1.0D / d;
			del = d * c;
			h *= del;
			if (MathHelper.abs(del - 1.0D) < EPSILON) break;
		}
		if (m > MAX_ITERATIONS)
		{
			return Double.NaN;
		}
		return h;
	}

	/**
	 * Standard normal density; value 0 gives 1 / SQRT_2PI.
	 */
	public static double normalPdf(double value)
	{
		return MathHelper.exp(-(value * value) / 2.0D) / SQRT_2PI;
	}

	// Polynomial approximation of the standard normal cumulative distribution
	public static double normalCdf(double value)
	{
		int sign = 0;
		double x = 0.0D;

		// Works on |value| and reflects at the end, so the approximation only ever sees
		// non-negative input.
		if (value >= 0.0D)
		{
			sign = 1;
			x = value;
		}
		else
		{
			sign = 0;
			x = -value;
		}

		final double a1 = 0.0705231D;
		final double a2 = 0.042282D;
		final double a3 = 0.00927053D;
		final double a4 = 0.000152014D;
		final double a5 = 0.000276567D;
		final double a6 = 4.30638E-05D;
		final double SQRT2 = 1.41421D;

		double t = x / SQRT2;
		// The three squarings and the final z * z raise the polynomial to the 16th power, so z = 1
		// - 1/poly^16. At value 0 the polynomial is 1, z is 0 and the result is 0.5.
		double z = 1.0D + t * (a1 + t * (a2 + t * (a3 + t * (a4 + t * (a5 + t * a6)))));
		z *= z;
		z *= z;
		z *= z;
		z = 1.0D - 1.0D / (z * z);

		// sign 1 (value >= 0) adds z to 0.5; otherwise z is subtracted, using the symmetry Phi(-x)
		// = 1 - Phi(x).
		if (sign != 0)
		{
			return (1.0D + z) / 2.0D;
		}
		return (1.0D - z) / 2.0D;
	}

	/**
	 * beta(0.5, df / 2) is the normalizer the core divides by, along with sqrt(df).
	 */
	public static double studentTPdf(double value, int df)
	{
		return studentTPdfCore(value, df, beta(0.5D, 0.5D * df));
	}

	private static double studentTPdfCore(double value, int df, double betaNorm)
	{
		return MathHelper.pow(1.0D + value * value / df, -(0.5D * (df + 1)))
				/ (betaNorm * MathHelper.pow(df, 0.5D));
	}

	/**
	 * ib = I_x(df/2, 1/2) with x = df / (df + value^2) is the mass outside plus or minus value,
	 * half in each tail. Example: value 0 makes x = 1, ib = 1 and the result 0.5.
	 */
	public static double studentTCdf(double value, int df)
	{
		double ib = regularizedIncompleteBeta(0.5D * df, 0.5D, df / (df + value * value));
		if (value > 0.0D)
		{
			return 1.0D - ib / 2.0D;
		}
		return ib / 2.0D;
	}

	/**
	 * Returns 1 minus the same incomplete beta that studentTCdf uses, with the caller's
	 * normalizer; DelegateT matches this quantity against its target probability.
	 */
	private static double studentTTailCore(double value, int df, double betaNorm)
	{
		return 1.0D - incompleteBetaWithNormalizer(0.5D * df, 0.5D, df / (df + value * value),
				betaNorm);
	}

	public static double fPdf(double value, int d1, int d2)
	{
		double betaAB = beta(0.5D * d1, 0.5D * d2);

		return fDensityCore(value, d1, d2, betaAB);
	}

	/**
	 * Evaluates the F density from the ratio d2 / (d2 + d1 value) and its complement, divided by
	 * the supplied B(d1/2, d2/2). value is a double, so these divisions are floating point despite
	 * the int degrees of freedom.
	 */
	private static double fDensityCore(double value, int d1, int d2, double betaNorm)
	{
		return MathHelper.pow(d2 / (d2 + value * d1), 0.5D * d2 - 1.0D)
				* (MathHelper.pow(1.0D - d2 / (d2 + d1 * value), 0.5D * d1 - 1.0D) / betaNorm)
				* d1 * d2 / ((d2 + d1 * value) * (d2 + d1 * value));
	}

	/**
	 * P(F <= value) is 1 - I_y(d2/2, d1/2) with y = d2 / (d2 + d1 value). Value 0 gives y = 1, ib
	 * = 1 and probability 0.
	 */
	public static double fCdf(double value, int d1, int d2)
	{
		double ib = regularizedIncompleteBeta(0.5D * d2, 0.5D * d1,
				d2 / (d2 + d1 * value));
		return 1.0D - ib;
	}

	private static double fCdfCore(double value, int d1, int d2, double betaNorm)
	{
		double ib = incompleteBetaWithNormalizer(0.5D * d2, 0.5D * d1,
				d2 / (d2 + d1 * value), betaNorm);
		return 1.0D - ib;
	}

	public static double fInverse(double p, int d1, int d2)
	{
		double betaAB = beta(0.5D * d1, 0.5D * d2);

		return fInverseCore(p, d1, d2, betaAB);
	}

	/**
	 * Searches [0, ((d1 + d2) * 10 / d2)^2] for the point whose CDF equals p; for d1 = 2 and d2 =
	 * 10 the upper bound is 144. If the CDF does not cross p in that range, findRoot returns NaN.
	 */
	private static double fInverseCore(double p, int d1, int d2, double betaNorm)
	{
		Evaluator evaluator = new Evaluator(new DelegateF(d1, d2, p, betaNorm), "Evaluate");

		return findRoot(evaluator, 0.0D, MathHelper.pow((d1 + d2) * 10.0D / d2, 2.0D), 3.0E-8D);
	}

	/**
	 * The exponential of logGammaCore gives Gamma(df / 2) itself, the form chiSquarePdfCore
	 * divides by.
	 */
	public static double chiSquarePdf(double value, int df)
	{
		double gammaNorm = MathHelper.exp(logGammaCore(0.5D * df));

		return chiSquarePdfCore(value, df, gammaNorm);
	}

	private static double chiSquarePdfCore(double value, int df, double gammaNorm)
	{
		return MathHelper.pow(value, 0.5D * df - 1.0D) * MathHelper.exp(-0.5D * value)
				/ (MathHelper.pow(2.0D, df * 0.5D) * gammaNorm);
	}

	/**
	 * Passes ln Gamma(df / 2), the form regularizedGammaP expects, rather than the gamma value the
	 * density uses.
	 */
	public static double chiSquareCdf(double value, int df)
	{
		double lgn = logGammaCore(df * 0.5D);

		return chiSquareCdfCore(value, df, lgn);
	}

	/**
	 * The chi-square CDF is the regularized lower incomplete gamma P(df/2, value/2). Value 0
	 * reaches gammaSeries with x = 0 and returns 0.
	 */
	private static double chiSquareCdfCore(double value, int df, double gammaln)
	{
		double a = df * 0.5D;
		double x = value * 0.5D;

		return regularizedGammaP(a, x, gammaln);
	}

	/**
	 * The WithNorm and WithBeta entry points expose the core routines, so a caller with fixed
	 * degrees of freedom can pass a precomputed normalizer. The delegates below call them on every
	 * root-finding step.
	 */
	public static double fCdfWithNorm(double value, int d1, int d2, double betaNorm)
	{
		return fCdfCore(value, d1, d2, betaNorm);
	}

	public static double fDensityWithNorm(double value, int d1, int d2, double betaNorm)
	{
		return fDensityCore(value, d1, d2, betaNorm);
	}

	/**
	 * Solves normalCdf(x) = p over [-100, 100]. p must lie between the CDF values at the two ends,
	 * or findRoot returns NaN.
	 */
	public static double normalInverse(double p)
	{
		Evaluator evaluator = new Evaluator(new DelegateNormal(p), "Evaluate");
		return findRoot(evaluator, -100.0D, 100.0D, 3.0E-8D);
	}

	public static double studentTInverse(double p, int df)
	{
		double betaValue = beta(0.5D, 0.5D * df);

		return studentTInverseCore(p, df, betaValue);
	}

	/**
	 * Upper bound (df + 10) * 10 * df, for example 750 when df = 5. The search starts at 0, so
	 * only non-negative values are found.
	 */
	private static double studentTInverseCore(double p, int df, double betaNorm)
	{
		Evaluator evaluator = new Evaluator(new DelegateT(df, p, betaNorm), "Evaluate");
		return findRoot(evaluator, 0.0D, (df + 10.0D) * 10.0D * df, 3.0E-8D);
	}

	public static double chiSquareInverse(double p, int df)
	{
		double logGammaNorm = logGammaCore(0.5D * df);

		return chiSquareInverseCore(p, df, logGammaNorm);
	}

	/**
	 * Bracket [0, 10 df^2], for example [0, 90] when df = 3.
	 */
	private static double chiSquareInverseCore(double p, int df, double gammaln)
	{
		Evaluator evaluator = new Evaluator(new DelegateChiSquare(df, p, gammaln), "Evaluate");
		return findRoot(evaluator, 0.0D, df * 10.0D * df, 3.0E-8D);
	}

	public static double logGamma(double value)
	{
		return logGammaCore(value);
	}

	public static double betaFunction(double a, double b)
	{
		return beta(a, b);
	}

	public static Assembly GetAssembly()
	{
		return new ChartFX_WinForms_Statistical();
	}

	public static double studentTTailWithBeta(double value, int df, double betaNorm)
	{
		return studentTTailCore(value, df, betaNorm);
	}

	public static double studentTPdfWithBeta(double value, int df, double betaNorm)
	{
		return studentTPdfCore(value, df, betaNorm);
	}

	public static double chiSquareCdfWithNorm(double value, int df, double gammaln)
	{
		return chiSquareCdfCore(value, df, gammaln);
	}

	public static double chiSquarePdfWithNorm(double value, int df, double gammaNorm)
	{
		return chiSquarePdfCore(value, df, gammaNorm);
	}

	// Newton-Raphson search between the bounds, falling back to bisection;
	// NaN when the bounds do not bracket a root or no convergence is reached
	private static double findRoot(Evaluator evaluator, double low, double high, double tolerance)
	{
		double df = 0.0D;
		double fLow = 0.0D; double fHigh = 0.0D;
		double dxOld = 0.0D;double dx = 0.0D; double temp = 0.0D;
		double f = 0.0D;
		double xHigh = 0.0D; double xLow = 0.0D;
		double root = 0.0D;

		// Each evaluation builds a fresh EvaluationPoint at the wanted x. The bound Evaluate
		// method writes residual and derivative into it, and they are read back at once, so the
		// point carries results out of the reflective call.
		Evaluator.EvaluationPoint pointLow = new Evaluator.EvaluationPoint(low, fLow, df);
		evaluator.invoke(pointLow);
		fLow = pointLow.residual;
		df = pointLow.derivative;

		Evaluator.EvaluationPoint pointHigh = new Evaluator.EvaluationPoint(high, fHigh, df);
		evaluator.invoke(pointHigh);
		fHigh = pointHigh.residual;
		df = pointHigh.derivative;

		// Residuals of the same sign at both ends mean the bounds hold no crossing.
		if (((fLow > 0.0D) && (fHigh > 0.0D)) || ((fLow < 0.0D) && (fHigh < 0.0D)))
			return Double.NaN;

		if (fLow == 0.0D) return low;
		if (fHigh == 0.0D) return high;
		// Orients the bracket so f(xLow) < 0 and f(xHigh) > 0, whichever end is lower in x; the
		// update at the end of the loop keeps that.
		if (fLow < 0.0D)
		{
			xLow = low;
			xHigh = high;
		}
		else
		{
			xHigh = low;
			xLow = high;
		}
		// Starts from the midpoint. Example: normalInverse(0.5) has fLow < 0 at -100 and fHigh > 0
		// at 100, root 0 with f exactly 0 because normalCdf(0) is 0.5. The first Newton step is
		// then 0, and the unchanged root is returned.
		root = 0.5D * (low + high);
		dxOld = MathHelper.abs(high - low);
		dx = dxOld;

		Evaluator.EvaluationPoint pointRoot = new Evaluator.EvaluationPoint(root, f, df);
		evaluator.invoke(pointRoot);
		f = pointRoot.residual;
		df = pointRoot.derivative;

		for (int j = 1; j <= MAX_ITERATIONS; j++)
		{
			// Bisects when a Newton step would leave the bracket (the product test) or would not
			// at least halve the step before last (|2f| > |dxOld * df|); otherwise it takes the
			// Newton step f / df.
			if ((((root - xHigh) * df - f) * ((root - xLow) * df - f) > 0.0D) || (MathHelper.abs(2.0D * f) > MathHelper.abs(dxOld * df)))
			{
				dxOld = dx;
				dx = 0.5D * (xHigh - xLow);
				root = xLow + dx;
				// A step too small to change root in double precision ends the search.
				if (xLow == root) return root;
			}
			else
			{
				dxOld = dx;
				dx = f / df;
				temp = root;
				root -= dx;
				if (temp == root) return root;
			}
			// Returns once the step is below tolerance, without evaluating at the new root.
			if (MathHelper.abs(dx) < tolerance) return root;

			pointRoot = new Evaluator.EvaluationPoint(root, f, df);
			evaluator.invoke(pointRoot);
			f = pointRoot.residual;
			df = pointRoot.derivative;
			// Narrows the bracket by replacing the end whose residual has the same sign as f.
			if (f < 0.0D)
				xLow = root;
			else
				xHigh = root;
		}
		return Double.NaN;
	}

	/**
	 * Root-finding target for chiSquareInverse: the residual is CDF(x) minus the target and the
	 * derivative is the density, both from stored degrees of freedom and normalizers.
	 */
	private static class DelegateChiSquare extends com.belnevo.sfxnet.System.Object {
        private int degreesOfFreedom = 0;
        private double target = 0.0D;
        private double normalizer = 0.0D;
        private double logNormalizer = 0.0D;

        public DelegateChiSquare(int degrees, double target, double logNormalizer) {
            this.degreesOfFreedom = degrees;
            this.target = target;
            // Keeps ln Gamma(df/2) for the CDF and its exponential for the density, so no
            // evaluation recomputes either.
            this.normalizer = MathHelper.exp(logNormalizer);
            this.logNormalizer = logNormalizer;
        }

        /**
         * Invoked by name through Evaluator; it writes into the passed point instead of returning
         * a value.
         */
        public void Evaluate(Evaluator.EvaluationPoint point) {
            point.residual = Distributions.chiSquareCdfWithNorm(point.x, this.degreesOfFreedom,
                    this.logNormalizer) - this.target;
            point.derivative = Distributions.chiSquarePdfWithNorm(point.x, this.degreesOfFreedom,
                    this.normalizer);
        }

        /**
         * Copies every field from another DelegateChiSquare; an argument of any other type fails
         * the cast.
         */
        @Override
        public com.belnevo.sfxnet.System.Object copyFrom(com.belnevo.sfxnet.System.Object other) {
            super.copyFrom((DelegateChiSquare) other);

            this.degreesOfFreedom = ((DelegateChiSquare) other).degreesOfFreedom;
            this.target = ((DelegateChiSquare) other).target;
            this.normalizer = ((DelegateChiSquare) other).normalizer;
            this.logNormalizer = ((DelegateChiSquare) other).logNormalizer;

            return this;
        }

        public static class ChiSquarePoint {
            public double x = 0.0D;
            public double residual = 0.0D;
            public double derivative = 0.0D;

            public ChiSquarePoint(double x, double residual, double derivative) {
                this.x = x;
                this.residual = residual;
                this.derivative = derivative;
            }
        }
    }

	/**
	 * Root-finding target for fInverse; normalizer is B(d1/2, d2/2), used by both the CDF and the
	 * density calls.
	 */
	private static class DelegateF extends com.belnevo.sfxnet.System.Object
	{
		private int numeratorDf = 0;
		private int denominatorDf = 0;
		private double target = 0.0;
		private double normalizer = 0.0;

		public DelegateF(int numerator, int denominator, double target, double normalizer)
		{
			this.numeratorDf = numerator;
			this.denominatorDf = denominator;
			this.target = target;
			this.normalizer = normalizer;
		}

		public void Evaluate(Evaluator.EvaluationPoint point)
		{
			point.residual = Distributions.fCdfWithNorm(point.x, this.numeratorDf, this.denominatorDf, this.normalizer) - this.target;
			point.derivative = Distributions.fDensityWithNorm(point.x, this.numeratorDf, this.denominatorDf, this.normalizer);
		}

		@Override
		public com.belnevo.sfxnet.System.Object copyFrom(com.belnevo.sfxnet.System.Object other)
		{
			super.copyFrom((DelegateF)other);

			this.numeratorDf = ((DelegateF)other).numeratorDf;
			this.denominatorDf = ((DelegateF)other).denominatorDf;
			this.target = ((DelegateF)other).target;
			this.normalizer = ((DelegateF)other).normalizer;

			return this;
		}

		public static class FPoint
		{
			public double x = 0.0;
			public double residual = 0.0;
			public double derivative = 0.0;

			public FPoint(double x, double residual, double derivative)
			{
				this.x = x;
				this.residual = residual;
				this.derivative = derivative;
			}
		}
	}

	/**
	 * Needs only the target, because normalCdf and normalPdf take no normalizer.
	 */
	private static class DelegateNormal extends com.belnevo.sfxnet.System.Object
	{
		private double target = 0.0D;

		public DelegateNormal(double target)
		{
			this.target = target;
		}

		public void Evaluate(Evaluator.EvaluationPoint point)
		{
			point.residual = Distributions.normalCdf(point.x) - this.target;
			point.derivative = Distributions.normalPdf(point.x);
		}

		@Override
		public com.belnevo.sfxnet.System.Object copyFrom(com.belnevo.sfxnet.System.Object other)
		{
			super.copyFrom((DelegateNormal)other);

			this.target = ((DelegateNormal)other).target;
			return this;
		}

		public static class NormalPoint
		{
			public double x = 0.0D;
			public double residual = 0.0D;
			public double derivative = 0.0D;

			public NormalPoint(double x, double residual, double derivative)
			{
				this.x = x;
				this.residual = residual;
				this.derivative = derivative;
			}
		}
	}

	/**
	 * Matches studentTTailWithBeta(x) against target, with the t density as the derivative
	 * findRoot uses for Newton steps.
	 */
	private static class DelegateT extends com.belnevo.sfxnet.System.Object
	{
		private int degreesOfFreedom = 0;
		private double target = 0.0;
		private double normalizer = 0.0;

		public DelegateT(int degrees, double target, double normalizer)
		{
			this.degreesOfFreedom = degrees;
			this.target = target;
			this.normalizer = normalizer;
		}

		public void Evaluate(Evaluator.EvaluationPoint point)
		{
			point.residual = Distributions.studentTTailWithBeta(point.x, this.degreesOfFreedom, this.normalizer) - this.target;
			point.derivative = Distributions.studentTPdfWithBeta(point.x, this.degreesOfFreedom, this.normalizer);
		}

		@Override
		public com.belnevo.sfxnet.System.Object copyFrom(com.belnevo.sfxnet.System.Object other)
		{
			super.copyFrom((DelegateT)other);

			this.degreesOfFreedom = ((DelegateT)other).degreesOfFreedom;
			this.target = ((DelegateT)other).target;
			this.normalizer = ((DelegateT)other).normalizer;
			return this;
		}

		public static class TPoint
		{
			public double x = 0.0D;
			public double residual = 0.0D;
			public double derivative = 0.0D;

			public TPoint(double x, double residual, double derivative)
			{
				this.x = x;
				this.residual = residual;
				this.derivative = derivative;
			}
		}
	}

	// Binds the "Evaluate" method of a delegate object by name
	private static class Evaluator extends DelegateBase
	{
		protected Evaluator(Evaluator other)
		{
			super(other);
		}

		public Evaluator(Object target, String methodName)
		{
			// Passes EvaluationPoint as the single parameter type, matching the Evaluate methods
			// the delegates above declare.
			super(target, methodName, new Class[] { Evaluator.EvaluationPoint.class });
		}

		public Evaluator(String typeName, String methodName)
		{
			super(typeName, methodName, new Class[] { Evaluator.EvaluationPoint.class });
		}

		public void invoke(Object... args) throws DelegateInvocationException
		{
			dynamicInvoke(args);
		}

		/**
		 * Copies through the protected constructor, which hands this to DelegateBase.
		 */
		public com.belnevo.sfxnet.System.Object duplicate()
		{
			return new Evaluator(this);
		}

		/**
		 * Mutable record passed in and out: findRoot sets x, and the bound method sets residual
		 * and derivative.
		 */
		public static class EvaluationPoint
		{
			public double x = 0.0D;
			public double residual = 0.0D;
			public double derivative = 0.0D;

			public EvaluationPoint(double x, double residual, double derivative)
			{
				this.x = x;
				this.residual = residual;
				this.derivative = derivative;
			}
		}
	}
}
