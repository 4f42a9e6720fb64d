/*
 * Wraps one internal study and forwards its properties, display text and equality to it, so the
 * wrapper keeps no study state of its own. The nested Resolver converts in both directions and
 * hands the more specific study kinds to their own resolvers, which lets collections and events
 * return the matching wrapper type. The static createStudy overloads send each analysis or test
 * enum to a different internal factory and wrap the result the same way. Serialization writes a
 * one-byte marker followed by the internal study through the desktop serializer.
 */
package com.belnevo.chartfx.desktop.statistical;

import com.belnevo.chartfx.desktop.cfx70desktopSerializer;
import com.belnevo.sfxnet.internal.ResolverRegistry;

import java.awt.Color;
import java.io.IOException;
import java.io.Serializable;

public class Study implements IStudy, Serializable {

	static {
		// Registers Study with its internal counterpart as soon as the class is initialized.
		Resolver.init();
	}

	public static class Resolver {

		public static void init() {
			ResolverRegistry.register(Study.class, com.belnevo.chartfx.desktop.internal.Statistical.Study.class);
		}

		public static Object getNETObject(Object apiObject) {
			if (apiObject == null)
				return null;
			// The specific kinds are tested before the plain Study case near the end, so an object
			// matching one of them is unwrapped by that kind's own resolver rather than as a plain
			// Study.
			if (apiObject instanceof StudyConstant)
				return StudyConstant.Resolver.getNETObject(apiObject);
			if (apiObject instanceof StudyCustom)
				return StudyCustom.Resolver.getNETObject(apiObject);
			if (apiObject instanceof StudyDistribution)
				return StudyDistribution.Resolver.getNETObject(apiObject);
			if (apiObject instanceof StudyErrorBars)
				return StudyErrorBars.Resolver.getNETObject(apiObject);
			if (apiObject instanceof StudyFormula)
				return StudyFormula.Resolver.getNETObject(apiObject);
			if (apiObject instanceof StudyInteractive)
				return StudyInteractive.Resolver.getNETObject(apiObject);
			if (apiObject instanceof StudyLine)
				return StudyLine.Resolver.getNETObject(apiObject);
			if (apiObject instanceof StudyLinearRegression)
				return StudyLinearRegression.Resolver.getNETObject(apiObject);
			if (apiObject instanceof StudyLowess)
				return StudyLowess.Resolver.getNETObject(apiObject);
			if (apiObject instanceof StudyPolynomialRegression)
				return StudyPolynomialRegression.Resolver.getNETObject(apiObject);
			if (apiObject instanceof StudyStripe)
				return StudyStripe.Resolver.getNETObject(apiObject);
			if (apiObject instanceof StudyTest)
				return StudyTest.Resolver.getNETObject(apiObject);
			if (apiObject instanceof StudyZScores)
				return StudyZScores.Resolver.getNETObject(apiObject);
			if (apiObject instanceof Study)
				return ((Study) apiObject).internalStudy;
			throw new IllegalArgumentException();
		}

		public static Object getAPIObject(Object netObj) {
			if (netObj == null)
				return null;
			// Mirrors getNETObject: specific internal kinds go to their own resolvers first, and
			// only an internal study matching none of them gets a plain Study wrapper, built new
			// on each call.
			if (netObj instanceof com.belnevo.chartfx.desktop.internal.Statistical.StudyConstant)
				return StudyConstant.Resolver.getAPIObject(netObj);
			if (netObj instanceof com.belnevo.chartfx.desktop.internal.Statistical.StudyCustom)
				return StudyCustom.Resolver.getAPIObject(netObj);
			if (netObj instanceof com.belnevo.chartfx.desktop.internal.Statistical.StudyDistribution)
				return StudyDistribution.Resolver.getAPIObject(netObj);
			if (netObj instanceof com.belnevo.chartfx.desktop.internal.Statistical.StudyErrorBars)
				return StudyErrorBars.Resolver.getAPIObject(netObj);
			if (netObj instanceof com.belnevo.chartfx.desktop.internal.Statistical.StudyFormula)
				return StudyFormula.Resolver.getAPIObject(netObj);
			if (netObj instanceof com.belnevo.chartfx.desktop.internal.Statistical.StudyInteractive)
				return StudyInteractive.Resolver.getAPIObject(netObj);
			if (netObj instanceof com.belnevo.chartfx.desktop.internal.Statistical.StudyLine)
				return StudyLine.Resolver.getAPIObject(netObj);
			if (netObj instanceof com.belnevo.chartfx.desktop.internal.Statistical.StudyLinearRegression)
				return StudyLinearRegression.Resolver.getAPIObject(netObj);
			if (netObj instanceof com.belnevo.chartfx.desktop.internal.Statistical.StudyLowess)
				return StudyLowess.Resolver.getAPIObject(netObj);
			if (netObj instanceof com.belnevo.chartfx.desktop.internal.Statistical.StudyPolynomialRegression)
				return StudyPolynomialRegression.Resolver.getAPIObject(netObj);
			if (netObj instanceof com.belnevo.chartfx.desktop.internal.Statistical.StudyStripe)
				return StudyStripe.Resolver.getAPIObject(netObj);
			if (netObj instanceof com.belnevo.chartfx.desktop.internal.Statistical.StudyTest)
				return StudyTest.Resolver.getAPIObject(netObj);
			if (netObj instanceof com.belnevo.chartfx.desktop.internal.Statistical.StudyZScores)
				return StudyZScores.Resolver.getAPIObject(netObj);
			if (netObj instanceof com.belnevo.chartfx.desktop.internal.Statistical.Study)
				return new Study((com.belnevo.chartfx.desktop.internal.Statistical.Study) netObj);
			throw new IllegalArgumentException();
		}

	}

	/**
	 * Builds a fresh internal study from the type's integer code and the given index.
	 */
	public Study(StudyType type, int studyIndex) {
		this(new com.belnevo.chartfx.desktop.internal.Statistical.Study(StudyType.getUnderlyingValue(type), studyIndex));
	}

	/**
	 * Gets a value that indicates whether user interaction is enabled for the
	 * study.
	 */
	@Override
	public boolean isInteractive() {
		return internalStudy.isInteractive();
	}

	/**
	 * Gets or sets the visibility of the study.
	 */

	@Override
	public boolean isVisible() {
		return internalStudy.isVisible();
	}

	@Override
	public void setVisible(boolean value) {
		internalStudy.setVisible(value);
	}

	/**
	 * Gets the color of the study.
	 */

	@Override
	public Color getColor() {
		// The internal color is converted to java.awt.Color on every call.
		return com.belnevo.sfxnet.System.Drawing.Color.toAwtColor(internalStudy.getColor());
	}

	/**
	 * Gets or sets the text of the study.
	 */

	@Override
	public String getText() {
		return internalStudy.getText();
	}

	public void setText(String value) {
		internalStudy.setText(value);
	}

	/**
	 * Indents the text.
	 */

	@Override
	public boolean isIndented() {
		return internalStudy.isIndented();
	}

	@Override
	public void setIndented(boolean value) {
		internalStudy.setIndented(value);
	}

	/**
	 * Emphasizes the text.
	 */
	@Override
	public boolean isBold() {
		return internalStudy.isBold();
	}

	@Override
	public void setBold(boolean value) {
		internalStudy.setBold(value);
	}

	/**
	 * Controls the number of decimal digits after the decimal point.
	 */
	public int getDecimals() {
		return internalStudy.getDecimals();
	}

	public void setDecimals(int value) {
		internalStudy.setDecimals(value);
	}

	/**
	 * Gets or sets the value of the study.
	 */
	public double getValue() {
		return internalStudy.getValue();
	}

	public void setValue(double value) {
		internalStudy.setValue(value);
	}

	/**
	 * Gets the id of the study.
	 */
	public int getID() {
		return internalStudy.getID();
	}

	public static Study createStudy(Analysis type) {
		if (type == null) {
			throw new IllegalArgumentException();
		}
		// Goes through the generic Resolver, so the returned object is whichever wrapper kind
		// matches the internal study the factory built.
		return (Study) Resolver.getAPIObject(com.belnevo.chartfx.desktop.internal.Statistical.Study.createStudy(Analysis.getUnderlyingValue(type)));
	}

	public static Study createStudy(AnalysisMulti type) {
		if (type == null) {
			throw new IllegalArgumentException();
		}
		// AnalysisMulti codes go to the internal createSecondaryStudy factory instead of
		// createStudy.
		return (Study) Resolver.getAPIObject(com.belnevo.chartfx.desktop.internal.Statistical.Study.createSecondaryStudy(AnalysisMulti.getUnderlyingValue(type)));
	}

	public static StudyTest createStudy(Test type) {
		if (type == null) {
			throw new IllegalArgumentException();
		}
		// The test overloads use their own internal factories and cast the result to StudyTest,
		// which throws ClassCastException if the resolved wrapper is some other kind.
		return (StudyTest) StudyTest.Resolver.getAPIObject(com.belnevo.chartfx.desktop.internal.Statistical.Study.createTestStudy(Test.getUnderlyingValue(type)));
	}

	public static StudyTest createStudy(TestMulti type) {
		if (type == null) {
			throw new IllegalArgumentException();
		}
		return (StudyTest) StudyTest.Resolver.getAPIObject(com.belnevo.chartfx.desktop.internal.Statistical.Study.createPairedTestStudy(TestMulti.getUnderlyingValue(type)));
	}

	public static StudyFormula createStudy(DistributionFormula formula) {
		if (formula == null) {
			throw new IllegalArgumentException();
		}
		return (StudyFormula) StudyFormula.Resolver.getAPIObject(com.belnevo.chartfx.desktop.internal.Statistical.Study.createFormulaStudy(DistributionFormula.getUnderlyingValue(formula)));
	}

	/**
	 * Returns the internal study's label string at index, unlike getValue(), which returns the
	 * numeric value.
	 */
	public String getValue(int index) {
		return internalStudy.getLabel(index);
	}

	public String toString() {
		return internalStudy.toDisplayString();
	}

	/**
	 * The wrapped internal study; getters and setters read and write it directly, and readObject
	 * replaces it.
	 */
	protected com.belnevo.chartfx.desktop.internal.Statistical.Study internalStudy = null;
	private static final long serialVersionUID = 5737882044972658510L;

	public Study(com.belnevo.chartfx.desktop.internal.Statistical.Study internalStudy) {
		this.internalStudy = internalStudy;
	}

	/**
	 * Any object that is not a Study, null included, gives false; otherwise the internal studies
	 * decide through isEqual.
	 */
	public boolean equals(Object object) {
		Study s = object instanceof Study ? (Study) object : null;
		if (s == null) {
			return false;
		}
		return internalStudy.isEqual(s.internalStudy);
	}

	private void writeObject(java.io.ObjectOutputStream oos) throws IOException {

		// One leading byte of 0 comes before the body, and readObject reads it first. The
		// serializer here is built with no options, unlike the Collection option used for
		// StudiesCollection.
		oos.write(0);

		(new cfx70desktopSerializer()).writeInternalObject(oos, internalStudy, false);
	}

	private void readObject(java.io.ObjectInputStream ois) throws IOException, ClassNotFoundException {
		int version = ois.readByte();
		// Must mirror writeObject: the marker byte first, then the internal study read by a
		// serializer built the same way.
		internalStudy = (com.belnevo.chartfx.desktop.internal.Statistical.Study) (new cfx70desktopSerializer()).readInternalObject(ois, false);
	}

}
