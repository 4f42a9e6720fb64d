/*
 * Fills the static package and jar name fields inherited from EntryPointBase once, when this class
 * loads.
 */
package com.belnevo.chartfx.desktop.statistical;

import com.belnevo.sfxnet.internal.EntryPointBase;

public class EntryPoint extends EntryPointBase
{
	static
	{
		EntryPoint.packageName = "com.belnevo.chartfx.desktop.statistical";
		EntryPoint.jarName = "chartfx70.desktop.statistical.jar";
	}
}
