/*
 * Carries a study change as a java.util.EventObject by wrapping the internal study event arguments
 * together with a source object. The nested Resolver converts between the two types and takes the
 * source as a separate argument, because EventObject needs one at construction.
 */
package com.belnevo.chartfx.desktop.statistical;

import com.belnevo.chartfx.desktop.statistical.internal.StudyEventArgs;
import com.belnevo.sfxnet.internal.ResolverRegistry;

import java.util.EventObject;

final public class StudyChangedEvent extends EventObject {

	static {
		Resolver.init();
	}

	public static class Resolver {

		public static void init() {
			ResolverRegistry.register(StudyChangedEvent.class, StudyEventArgs.class);
		}

		public static Object getNETObject(Object apiObject) {
			if (apiObject == null)
				return null;
			if (apiObject instanceof StudyChangedEvent)
				return ((StudyChangedEvent) apiObject).internalEvent;
			throw new IllegalArgumentException();
		}

		/**
		 * A null netObj gives null; otherwise a new event is built, and EventObject throws
		 * IllegalArgumentException if source is null.
		 */
		public static Object getAPIObject(Object source, Object netObj) {
			if (netObj == null)
				return null;
			if (netObj instanceof StudyEventArgs)
				return new StudyChangedEvent(source, (StudyEventArgs) netObj);
			throw new IllegalArgumentException();
		}

	}

	public Study getStudy() {
		// The study is rewrapped on each call and typed by the internal study's kind.
		return (Study) Study.Resolver.getAPIObject(internalEvent.getStudy());
	}

	public StudyChangedEvent(Object source, StudyEventArgs e) {
		super(source);
		internalEvent = e;
	}

	protected StudyEventArgs internalEvent = null;

	public String toString() {
		return internalEvent.toDisplayString();
	}

	public boolean equals(Object object) {
		StudyChangedEvent s = object instanceof StudyChangedEvent ? (StudyChangedEvent) object : null;
		if (s == null) {
			return false;
		}
		return internalEvent.isEqual(s.internalEvent);
	}
}
