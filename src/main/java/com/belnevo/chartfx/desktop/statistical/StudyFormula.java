/*
 * Wraps an internal formula study and lets user code supply the curve as a
 * FormulaDelegateListener. The internal study is given a ReflectiveFunction bound to this wrapper
 * and the method name formulaRely, so it calls back into formulaRely, which forwards x to the
 * current listener. Because that handler points at the wrapper rather than at the listener,
 * swapping listeners needs no re-registration; only clearing one or attaching the first touches
 * the internal study. Steps, fill and spline settings and the read-only curve and X extents are
 * forwarded to the internal study. The Resolver routes StudyDistribution, StudyLowess and
 * StudyPolynomialRegression objects to their own resolvers.
 */
package com.belnevo.chartfx.desktop.statistical;

import com.belnevo.chartfx.desktop.statistical.internal.ReflectiveFunction;
import com.belnevo.sfxnet.internal.TypeRegistry;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class StudyFormula extends StudyLine implements IStudy, Serializable {

	/**
	 * Creates a custom formula study that draws the listener's formula in the given number of steps.
	 */
	public StudyFormula(int steps, FormulaDelegateListener listener)
	{
		// Starts from the wrapping constructor with no internal study; the internal study is built
		// below once the handler exists, because the handler is passed into it.
		this(null);
		formulaListener = listener;
		// Bound to this object by method name, so renaming formulaRely breaks the callback.
		formulaHandler = new ReflectiveFunction(this, "formulaRely");
		internalStudy = new com.belnevo.chartfx.desktop.internal.Statistical.StudyFormula(0, formulaHandler);
		// setSteps casts internalStudy, so it must come after the assignment above.
		setSteps(steps);
	}

	/**
	 * The number of calculation steps.
	 */
	public int getSteps() {
		return ((com.belnevo.chartfx.desktop.internal.Statistical.StudyFormula)internalStudy).getSteps();
	}
	public void setSteps(int value) {
		((com.belnevo.chartfx.desktop.internal.Statistical.StudyFormula)internalStudy).setSteps(value);
	}
	/**
	 * Specifies whether to fill the area inside the curve.
	 */
	public boolean isFillArea() {
		return ((com.belnevo.chartfx.desktop.internal.Statistical.StudyFormula)internalStudy).isFillArea();
	}
	public void setFillArea(boolean value) {
		((com.belnevo.chartfx.desktop.internal.Statistical.StudyFormula)internalStudy).setFillArea(value);
	}
	/**
	 * Indicates whether the curve is drawn as a spline.
	 */
	public boolean isSpline() {
		return ((com.belnevo.chartfx.desktop.internal.Statistical.StudyFormula)internalStudy).isSpline();
	}
	public void setSpline(boolean value) {
		((com.belnevo.chartfx.desktop.internal.Statistical.StudyFormula)internalStudy).setSpline(value);
	}
	/**
	 * The minimum value of the curve.
	 */
	public double getCurveMin() {
		// The curve and X extents have getters only and are read from the internal study.
		return ((com.belnevo.chartfx.desktop.internal.Statistical.StudyFormula)internalStudy).getCurveMin();
	}
	/**
	 * The maximum value of the curve.
	 */
	public double getCurveMax() {
		return ((com.belnevo.chartfx.desktop.internal.Statistical.StudyFormula)internalStudy).getCurveMax();
	}
	/**
	 * The minimum abscissa value of the curve.
	 */
	public double getXMin() {
		return ((com.belnevo.chartfx.desktop.internal.Statistical.StudyFormula)internalStudy).getXMin();
	}
	/**
	 * The maximum abscissa value of the curve.
	 */
	public double getXMax() {
		return ((com.belnevo.chartfx.desktop.internal.Statistical.StudyFormula)internalStudy).getXMax();
	}
	/**
	 * Listener supplied by user code; null when the wrapper was built around an existing internal
	 * study or after setFormula(null).
	 */
	private FormulaDelegateListener formulaListener = null;
	protected FormulaDelegateListener getFormulaListener() {
		return formulaListener;
	}
/**
 * Presents an internal ReflectiveFunction as a FormulaDelegateListener, so getFormula can return a
 * listener even when no user listener was set.
 */
private static class FormulaAdapter implements FormulaDelegateListener {
	private ReflectiveFunction internalFormula = null;
	public FormulaAdapter(ReflectiveFunction internalFormula) {
		this.internalFormula = internalFormula;
	}
	@Override
	public double formulaDelegate(double x)
	{
		return internalFormula.evaluate(x);
	}
}
	/**
	 * Handler registered with the internal study; it stays the same object across listener changes
	 * and is null when none was created here or after setFormula(null).
	 */
	private ReflectiveFunction formulaHandler = null;
/**
 * Invoked by name from the internal formula; forwards to the listener.
 */
	public double formulaRely(double x)
	{
		// Reads the listener at call time, so a non-null listener is needed whenever the internal
		// study evaluates the formula.
		return getFormulaListener().formulaDelegate(x);
	}
	public FormulaDelegateListener getFormula() {
		if (formulaListener != null)
		{
			return formulaListener;
		}
		// With no user listener, falls back to the internal study's own formula, which may have
		// been set outside this wrapper; null if it has none.
		ReflectiveFunction internalFormula = ((com.belnevo.chartfx.desktop.internal.Statistical.StudyFormula)internalStudy).getFormula();
		if (internalFormula == null) {
			return null;
		}
		return new FormulaAdapter(internalFormula);
	}
	public void setFormula(FormulaDelegateListener value) {
		formulaListener = value;
		// Clearing drops both the handler and the internal formula; setting a listener when no
		// handler exists creates and registers one; with a handler already registered nothing more
		// is done, since formulaRely reads the new listener.
		if (formulaListener == null)
		{
			formulaHandler = null;
			((com.belnevo.chartfx.desktop.internal.Statistical.StudyFormula)internalStudy).setFormula(formulaHandler);
		}
		else if (formulaHandler == null)
		{
			formulaHandler = new ReflectiveFunction(this, "formulaRely");
			((com.belnevo.chartfx.desktop.internal.Statistical.StudyFormula)internalStudy).setFormula(formulaHandler);
		}
	}
	static {
		// Registers the mapping when the class is first initialized.
		Resolver.init();
	}
	
	
	private static final long serialVersionUID = 2100495255184181530L;
	/**
	 * Maps between this API class and its internal counterpart.
	 */
	public static class Resolver
	{
		/**
		 * Registers the type mapping.
		 */
		public static void init()
		{
			TypeRegistry.register(StudyFormula.class, com.belnevo.chartfx.desktop.internal.Statistical.StudyFormula.class);
		}
		/**
		 * Returns the internal object of an API object.
		 */
		public static Object getNETObject(Object obj)
		{
			// The subclass checks come before the StudyFormula branch, since a subclass object
			// also passes instanceof StudyFormula and would otherwise never reach its own
			// resolver.
			if (obj == null)
			{
				return null;
			}
			if (obj instanceof StudyDistribution)
			{
				return StudyDistribution.Resolver.getNETObject(obj);
			}
			if (obj instanceof StudyLowess)
			{
				return StudyLowess.Resolver.getNETObject(obj);
			}
			if (obj instanceof StudyPolynomialRegression)
			{
				return StudyPolynomialRegression.Resolver.getNETObject(obj);
			}
			if (obj instanceof StudyFormula)
			{
				return ((StudyFormula)obj).internalStudy;
			}
			throw new IllegalArgumentException();
		}
		/**
		 * Returns an API object wrapping an internal object.
		 */
		public static Object getAPIObject(Object obj)
		{
			if (obj == null)
			{
				return null;
			}
			// Same order here: a more specific internal type is tried first so it gets its own
			// wrapper class; an internal StudyDistribution, for one, is also an internal
			// StudyFormula and would otherwise be wrapped as a plain StudyFormula.
			if (obj instanceof com.belnevo.chartfx.desktop.internal.Statistical.StudyDistribution)
			{
				return StudyDistribution.Resolver.getAPIObject(obj);
			}
			if (obj instanceof com.belnevo.chartfx.desktop.internal.Statistical.StudyLowess)
			{
				return StudyLowess.Resolver.getAPIObject(obj);
			}
			if (obj instanceof com.belnevo.chartfx.desktop.internal.Statistical.StudyPolynomialRegression)
			{
				return StudyPolynomialRegression.Resolver.getAPIObject(obj);
			}
			if (obj instanceof com.belnevo.chartfx.desktop.internal.Statistical.StudyFormula)
			{
				return new StudyFormula((com.belnevo.chartfx.desktop.internal.Statistical.StudyFormula)obj);
			}
			throw new IllegalArgumentException();
		}
	}
	public StudyFormula(com.belnevo.chartfx.desktop.internal.Statistical.StudyFormula internalStudy) {
	
		super(internalStudy);
			
		
	}
	
	
	
	@Override
	public String toString() {
		return ((com.belnevo.chartfx.desktop.internal.Statistical.StudyFormula)internalStudy).getDescription();
	}
	@Override
	public boolean equals(Object otherObject) {
		// instanceof also admits subclasses such as StudyDistribution, so the decision rests on
		// the internal isEqualTo.
		StudyFormula otherAPIObject = otherObject instanceof StudyFormula ? (StudyFormula)otherObject : null;
		if (otherAPIObject == null) {
			return false;
		}
		return ((com.belnevo.chartfx.desktop.internal.Statistical.StudyFormula)internalStudy).isEqualTo(otherAPIObject.internalStudy);
	}
private void writeObject(ObjectOutputStream stream) throws IOException {
	// Writes one zero byte as this class's data; readObject reads back exactly that byte.
	stream.write(0);
}
private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
	stream.readByte();
}
}
