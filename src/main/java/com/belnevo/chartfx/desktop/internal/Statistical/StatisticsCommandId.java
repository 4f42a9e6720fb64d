/*
 * Wraps a single command identifier, LegendBox, in a Java enum whose constant owns an Underlying
 * value object derived from the sfxnet Enum base type. Underlying keeps the integer in a public
 * mutable field and converts in both directions: fromId hands out the constant's own object,
 * toEnum searches the constants by integer, and combine and toEnumSet treat values as bit masks.
 * assign and the enum-taking constructor copy the integer into the receiver instead of sharing the
 * constant's object.
 */
package com.belnevo.chartfx.desktop.internal.Statistical;

import com.belnevo.chartfx.desktop.internal.Assemblies.ChartFX_WinForms_Statistical;
import com.belnevo.sfxnet.System.Reflection.Assembly;
import com.belnevo.sfxnet.internal.ValueDescriptor;

import java.util.Arrays;
import java.util.EnumSet;

public enum StatisticsCommandId {
	LegendBox(0);
	
	/**
	 * Created once per constant in the constructor and handed out directly by fromId, so every
	 * caller that obtains it that way shares it.
	 */
	public final Underlying mUnderlyingValue;
	
	private StatisticsCommandId( int value ) {
		mUnderlyingValue = new Underlying( value );
	}
	
	public static class Underlying extends com.belnevo.sfxnet.System.Enum {
		public final static int LegendBox = 0;
		
		public int mValue;
		
		public Underlying() {
			this( 0 );
		}
		
		public Underlying( int value ) {
			mValue = value;
		}
		
		public Underlying( StatisticsCommandId id ) {
			// Copies the constant's integer into this new object through copyFrom instead of
			// keeping a reference, so later changes here leave the constant untouched.
			assign( id.mUnderlyingValue );
		}
		
		@Override
		public com.belnevo.sfxnet.System.Object copyFrom( com.belnevo.sfxnet.System.Object source ) {
			// The base class copies its own state first; the cast on the next line throws
			// ClassCastException if source is not an Underlying.
			super.copyFrom( source );
			mValue = ((Underlying) source).mValue;
			return this;
		}
		
		public Underlying assign( Underlying source ) {
			return (Underlying) copyFrom( source );
		}
		
		public Underlying copy() {
			return (Underlying) shallowCopy();
		}
		
		public static Underlying fromValue( int value ) {
			return new Underlying( value );
		}
		
		public static int getValue( Underlying u ) {
			return u.mValue;
		}
		
		public static int getEnumValue( com.belnevo.sfxnet.System.Enum e ) {
			return getValue( (Underlying) e );
		}
		
		public static int getObjectValue( com.belnevo.sfxnet.System.Object o ) {
			return getValue( (Underlying) o );
		}
		
		public boolean isFlags() {
			return false;
		}
		
		public static Underlying fromId( StatisticsCommandId id ) {
			// Returns the constant's own instance, not a copy, so changing its public mValue
			// changes what the constant reports everywhere.
			return id.mUnderlyingValue;
		}
		
		public static Underlying combine( EnumSet<StatisticsCommandId> ids ) {
			// ORs the integers together; an empty set gives 0, which is also LegendBox's value, so
			// the two results cannot be told apart.
			int result = 0;
			for( StatisticsCommandId id : ids )
				result |= id.mUnderlyingValue.mValue;
			return new Underlying( result );
		}
		
		public static StatisticsCommandId toEnum( Underlying u ) {
			for( StatisticsCommandId id : StatisticsCommandId.values() )
				if( id.mUnderlyingValue.mValue == u.mValue ) 
					return id;
			// Reached for any integer that matches no constant, e.g. 1.
			throw new IllegalArgumentException();
		}
		
		public static EnumSet<StatisticsCommandId> toEnumSet( Underlying u ) {
			StatisticsCommandId[] ids = StatisticsCommandId.values();
			Arrays.sort( ids );
			EnumSet<StatisticsCommandId> res = EnumSet.noneOf( StatisticsCommandId.class );
			int accValue = u.mValue;
			// take every constant whose bits are all still set in the remaining value
			for( StatisticsCommandId id : ids ) {
				int idValue = id.mUnderlyingValue.mValue;
				// LegendBox is 0, so (0 & acc) == 0 always holds and LegendBox is added for any
				// input; e.g. a value of 5 yields {LegendBox} with accValue left at 5.
				if( ( idValue & accValue ) != idValue )
					continue;
				accValue -= idValue;
				res.add( id );
			}
			return res;
		}

		public Enum<?> toEnumValue() {
			return toEnum( this );
		}
		
		public EnumSet<?> toEnumSetValue() {
			return toEnumSet( this );
		}
		
		protected boolean equalsUnderlying( com.belnevo.sfxnet.System.Object obj ) {
			if( obj == null ) 
				return false; 
			// Requires an exact class match, so a subclass instance holding the same integer is
			// not equal.
			if( !obj.getClass().equals( Underlying.class ) )
				return false;
			return mValue == ((Underlying) obj).mValue;
		}

		protected int hashCodeValue() {
			// Equal integers give equal hashes, which keeps this consistent with equalsUnderlying.
			return Underlying.class.hashCode() + mValue;
		}

		public static Assembly GetAssembly() {
			return new ChartFX_WinForms_Statistical();
		}

		public com.belnevo.sfxnet.System.Enum asEnum() {
			return copy();
		}

		public ValueDescriptor asDescriptor() {
			return copy();
		}
	}
}
