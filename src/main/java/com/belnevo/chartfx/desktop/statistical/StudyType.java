/*
 * Maps study group kinds to the fixed int codes 0 to 5 and converts between those codes, single
 * constants and EnumSets. getEnumValue looks up one exact code. getEnumSetValue and the EnumSet
 * overload of getUnderlyingValue treat the codes as bit masks, decoding them with AND and
 * combining them with OR.
 */
package com.belnevo.chartfx.desktop.statistical;

import java.util.Arrays;
import java.util.EnumSet;

/**
 * <i>[.Net] StudyType</i><br>
 * Study group types that predefines CSM Studies used in a SPC chart<br>
 * <b>Constants</b><br>
 * 	StudyType.Analysis<br>
 * StudyType.Test<br>
 *  StudyType.AnalysisMulti<br>
 *  StudyType.TestMulti<br>
 *  StudyType.Distribution<br>
 *  StudyType.Custom
 */
public enum StudyType
{
	ANALYSIS(0),
	TEST(1),
	ANALYSIS_MULTI(2),
	TEST_MULTI(3),
	DISTRIBUTION(4),
	CUSTOM(5);
	
    private final int value;
    
    private StudyType(int value)
    {
        this.value = value;
    }
    
    public static int getUnderlyingValue(StudyType value)
    {
        return value.value;
    }
    
    public static StudyType getEnumValue(int value)
    {
        for(StudyType enumValue : values())
        {
            if (getUnderlyingValue(enumValue) == value)
            {
                return enumValue;
            }
        }
        
        // Any code with no matching constant, such as 6 or -1, is rejected.
        throw new IllegalArgumentException();
    }
    
    public static EnumSet<StudyType> getEnumSetValue(int value)
    {
        StudyType[] values = StudyType.values();
        
        // Enums sort by ordinal, so constants are tested in declaration order, which here is
        // ascending code.
        Arrays.sort(values);
        
        EnumSet<StudyType> enumSet = EnumSet.noneOf(StudyType.class);
        
        for(StudyType enumValue : values)
        {
            int underlyingValue = getUnderlyingValue(enumValue);
            
            // ANALYSIS has code 0, so this test always holds for it. Tracing 3: ANALYSIS is added;
            // TEST matches 1, leaving 2; ANALYSIS_MULTI matches 2, leaving 0; the rest fail,
            // giving {ANALYSIS, TEST, ANALYSIS_MULTI}.
            if ((underlyingValue & value) == underlyingValue)
            {
                value -= underlyingValue;
                
                enumSet.add(enumValue);
            }
        }
        
        return enumSet;
    }
    
    public static int getUnderlyingValue(EnumSet<StudyType> value)
    {
        int underlyingValue = 0;
        
        for(StudyType enumValue : value)
        {
            // ORs the codes together. An empty set gives 0, and {TEST, ANALYSIS_MULTI} gives 3,
            // the same code as TEST_MULTI.
            underlyingValue |= getUnderlyingValue(enumValue);
        }
        
        return underlyingValue;
    }
}
