/*
 * JavaBeans metadata for StudyStripe, built from the bean class that BridgeBeanInfo resolves for
 * this class.
 */
package com.belnevo.chartfx.desktop.statistical;

import com.belnevo.chartfx.desktop.BridgeBeanInfo;

public class StudyStripeBeanInfo extends BridgeBeanInfo
{
    public StudyStripeBeanInfo()
    {
    	super(BridgeBeanInfo.resolveBeanClass(StudyStripeBeanInfo.class));
    }
}
