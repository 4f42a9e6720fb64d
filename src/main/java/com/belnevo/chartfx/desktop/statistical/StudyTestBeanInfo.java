/*
 * JavaBeans metadata for StudyTest, built from the bean class that BridgeBeanInfo resolves for
 * this class.
 */
package com.belnevo.chartfx.desktop.statistical;

import com.belnevo.chartfx.desktop.BridgeBeanInfo;

public class StudyTestBeanInfo extends BridgeBeanInfo
{
    public StudyTestBeanInfo()
    {
    	super(BridgeBeanInfo.resolveBeanClass(StudyTestBeanInfo.class));
    }
}
