/*
 * Event arguments carrying the Study that a study event concerns; handlers bound through
 * MethodBinding receive them.
 */
package com.belnevo.chartfx.desktop.statistical.internal;

import com.belnevo.chartfx.desktop.internal.Assemblies.ChartFX_WinForms_Statistical;
import com.belnevo.chartfx.desktop.internal.Statistical.Study;
import com.belnevo.sfxnet.System.EventArgs;
import com.belnevo.sfxnet.System.Reflection.Assembly;

public final class StudyEventArgs extends EventArgs
{
	private Study study = null;

	public StudyEventArgs(Study study)
	{
		this.study = study;
	}

	public Study getStudy() { return this.study; }

	@Override
	public com.belnevo.sfxnet.System.Object copyFrom(com.belnevo.sfxnet.System.Object other)
	{
		super.copyFrom((StudyEventArgs)other);

		// Assigns the same Study reference, so both argument objects then share one Study.
		this.study = ((StudyEventArgs)other).study;
		return this;
	}

	public static Assembly GetAssembly()
	{
		return new ChartFX_WinForms_Statistical();
	}
}
