package com.belnevo.chartfx.desktop.statistical;

import java.util.EventListener;

/** 
 Listener that supplies the value of a formula for a given x.
*/
public interface FormulaDelegateListener extends EventListener
{
	/** 
	 Returns the value of the formula for the given x.
	 
	 @param x double
	*/
	double formulaDelegate(double x);
}
