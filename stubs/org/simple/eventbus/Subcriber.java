// Stand-in for AndroidEventBus's @Subcriber annotation (org.simple.eventbus): marks a one-argument method as an event receiver.
package org.simple.eventbus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a public or private method with exactly one parameter. {@link EventBus#post(Object)} calls
 * it, on the main thread, with every posted event that is an instance of that parameter type.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subcriber {
}
