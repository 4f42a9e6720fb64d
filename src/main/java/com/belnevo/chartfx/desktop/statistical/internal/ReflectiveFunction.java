/*
 * Wraps a named method that takes one primitive double, found either on a target object or on a
 * class given by its full name, so it can be called like a function. The evaluate method forwards
 * its arguments to the inherited invoke, and duplicate copies the wrapper.
 */
package com.belnevo.chartfx.desktop.statistical.internal;

import com.belnevo.sfxnet.internal.MethodInvoker;
import com.belnevo.sfxnet.internal.InvokeException;

public class ReflectiveFunction extends MethodInvoker
{
	protected ReflectiveFunction(ReflectiveFunction other)
	{
		super(other);

	}

	public ReflectiveFunction(Object target, String methodName)
	{
		// The parameter-type array holds only primitive double, which is passed as the expected
		// signature of the named method.
		super(target, methodName, new Class[] { Double.TYPE });

	}

	public ReflectiveFunction(String methodHolderFullName, String methodName)
	{
		super(methodHolderFullName, methodName, new Class[] { Double.TYPE });

	}

	public double evaluate(Object... args) throws InvokeException
	{
		return invoke(args);
	}

	public com.belnevo.sfxnet.System.Object duplicate()
	{
		// Goes through the protected copy constructor, which hands this instance to the
		// MethodInvoker copy constructor.
		return new ReflectiveFunction(this);
	}
}
