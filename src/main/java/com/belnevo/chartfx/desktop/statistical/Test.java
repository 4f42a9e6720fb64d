/*
 * Maps test kinds to the int codes 0, 1 and 2. It supports an exact lookup by code and converts
 * between codes and EnumSets as bit masks.
 */
package com.belnevo.chartfx.desktop.statistical;

import java.util.Arrays;
import java.util.EnumSet;

/**
 * <i>[.Net] Test</i><br>
 * Test type that useful to verify the validity of theories derived from a regression analysis<br>
 * <b>Constants</b><br>
 * 	Test.RegressionTTest<br>
 * Test.RegressionFTest<br>
 * Test.Weco<br>
 */
public enum Test
{
	REGRESSION_TTEST(0),
	REGRESSION_FTEST(1),
	WECO(2);
	
    private final int value;
    
    private Test(int value)
    {
        this.value = value;
    }
    
    public static int getUnderlyingValue(Test value)
    {
        return value.value;
    }
    
    public static Test getEnumValue(int value)
    {
        for(Test enumValue : values())
        {
            if (getUnderlyingValue(enumValue) == value)
            {
                return enumValue;
            }
        }
        
        // Codes other than 0, 1 and 2 are rejected.
        throw new IllegalArgumentException();
    }
    
    public static EnumSet<Test> getEnumSetValue(int value)
    {
        Test[] values = Test.values();
        
        Arrays.sort(values);
        
        EnumSet<Test> enumSet = EnumSet.noneOf(Test.class);
        
        for(Test enumValue : values)
        {
            int underlyingValue = getUnderlyingValue(enumValue);
            
            // Tracing 2: REGRESSION_TTEST, with code 0, always matches; REGRESSION_FTEST fails
            // since 1 & 2 is 0; WECO matches, giving {REGRESSION_TTEST, WECO}.
            if ((underlyingValue & value) == underlyingValue)
            {
                // Subtracting the matched code removes its bits, so later constants test only the
                // bits that remain.
                value -= underlyingValue;
                
                enumSet.add(enumValue);
            }
        }
        
        return enumSet;
    }
    
    public static int getUnderlyingValue(EnumSet<Test> value)
    {
        int underlyingValue = 0;
        
        for(Test enumValue : value)
        {
            // {REGRESSION_FTEST, WECO} combines to 3, and an empty set gives 0.
            underlyingValue |= getUnderlyingValue(enumValue);
        }
        
        return underlyingValue;
    }
}
