/*
 * Named by the JavaBeans convention so the Introspector pairs it with StudyInteractive; it passes
 * BridgeBeanInfo the class that getBeanClass derives.
 */
package com.belnevo.chartfx.desktop.statistical;

import com.belnevo.chartfx.desktop.BridgeBeanInfo;

public class StudyInteractiveBeanInfo extends BridgeBeanInfo
{
	public StudyInteractiveBeanInfo()
	{
		super(BridgeBeanInfo.getBeanClass(StudyInteractiveBeanInfo.class));
	}
}
