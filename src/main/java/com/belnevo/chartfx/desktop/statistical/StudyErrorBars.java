/*
 * Exposes the error-bars study by forwarding its analysis period and marker size to the internal
 * StudyErrorBars held in internalStudy. It converts the Analysis enum to its internal value on
 * writes and back on reads. The only constructor wraps an existing internal study, so instances
 * come from code that already holds one, such as Resolver.getAPIObject. The Resolver registers the
 * type pairing with TypeRegistry during class initialization and converts between wrapper and
 * internal object, passing null through and rejecting other types.
 */
package com.belnevo.chartfx.desktop.statistical;

import com.belnevo.sfxnet.internal.TypeRegistry;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public final class StudyErrorBars extends StudyLine implements IStudy, Serializable {

	/**
	 * Specifies the analysis period of the study.
	 */
	public Analysis getAnalysis() {
		return Analysis.getEnumValue(((com.belnevo.chartfx.desktop.internal.Statistical.StudyErrorBars)internalStudy).getAnalysis());
	}
	public void setAnalysis(Analysis value) {
		// Null is rejected before Analysis.getUnderlyingValue is called on it.
		if (value == null)
		{
			throw new IllegalArgumentException();
		}
		((com.belnevo.chartfx.desktop.internal.Statistical.StudyErrorBars)internalStudy).setAnalysis(com.belnevo.chartfx.desktop.statistical.Analysis.getUnderlyingValue(value));
	}
	/**
	 * Specifies the marker size.
	 */
	public int getMarkerSize() {
		return ((com.belnevo.chartfx.desktop.internal.Statistical.StudyErrorBars)internalStudy).getMarkerSize();
	}
	public void setMarkerSize(int value) {
		((com.belnevo.chartfx.desktop.internal.Statistical.StudyErrorBars)internalStudy).setMarkerSize(value);
	}
	static {
		// Registers the mapping when the class is first initialized, before any instance exists.
		Resolver.init();
	}
	
	
	private static final long serialVersionUID = 7348374334264723950L;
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
			TypeRegistry.register(StudyErrorBars.class, com.belnevo.chartfx.desktop.internal.Statistical.StudyErrorBars.class);
		}
		/**
		 * Returns the internal object of an API object.
		 */
		public static Object getNETObject(Object obj)
		{
			if (obj == null)
			{
				return null;
			}
			if (obj instanceof StudyErrorBars)
			{
				return ((StudyErrorBars)obj).internalStudy;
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
			// Each call makes a new wrapper around the given internal study.
			if (obj instanceof com.belnevo.chartfx.desktop.internal.Statistical.StudyErrorBars)
			{
				return new StudyErrorBars((com.belnevo.chartfx.desktop.internal.Statistical.StudyErrorBars)obj);
			}
			throw new IllegalArgumentException();
		}
	}
	public StudyErrorBars(com.belnevo.chartfx.desktop.internal.Statistical.StudyErrorBars internalStudy) {
	
		super(internalStudy);
			
		
	}
	
	
	
	@Override
	public String toString() {
		return ((com.belnevo.chartfx.desktop.internal.Statistical.StudyErrorBars)internalStudy).getDescription();
	}
	@Override
	public boolean equals(Object otherObject) {
		// Null or any non-StudyErrorBars is unequal; otherwise the internal isEqualTo decides.
		StudyErrorBars otherAPIObject = otherObject instanceof StudyErrorBars ? (StudyErrorBars)otherObject : null;
		if (otherAPIObject == null) {
			return false;
		}
		return ((com.belnevo.chartfx.desktop.internal.Statistical.StudyErrorBars)internalStudy).isEqualTo(otherAPIObject.internalStudy);
	}
/**
 * Writes one zero byte as this class's data; readObject reads back exactly that byte.
 */
private void writeObject(ObjectOutputStream stream) throws IOException {
	stream.write(0);
}
private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
	stream.readByte();
}
}
