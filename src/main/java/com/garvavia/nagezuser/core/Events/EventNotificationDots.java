/*
 * Declares a class with no fields, constructors or methods.
 */
package com.garvavia.nagezuser.core.Events;

public class EventNotificationDots {
}
