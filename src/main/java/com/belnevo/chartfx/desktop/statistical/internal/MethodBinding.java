/*
 * Reflective delegate that binds a named method, found through a target object or a type name,
 * taking a sfxnet Object sender and a StudyEventArgs, and calls it through invoke.
 */
package com.belnevo.chartfx.desktop.statistical.internal;

import com.belnevo.sfxnet.internal.DelegateBase;
import com.belnevo.sfxnet.internal.DelegateInvocationException;

public class MethodBinding extends DelegateBase
{
	protected MethodBinding(MethodBinding other)
	{
		super(other);
	}

	public MethodBinding(Object target, String methodName)
	{
		super(target, methodName, new Class[] { com.belnevo.sfxnet.System.Object.class, StudyEventArgs.class });
	}

	public MethodBinding(String typeName, String methodName)
	{
		super(typeName, methodName, new Class[] { com.belnevo.sfxnet.System.Object.class, StudyEventArgs.class });
	}

	public void invoke(Object... args) throws DelegateInvocationException
	{
		dynamicInvoke(args);
	}

	/**
	 * Copies through the protected constructor, which passes this binding to DelegateBase.
	 */
	public com.belnevo.sfxnet.System.Object duplicate()
	{
		return new MethodBinding(this);
	}
}
