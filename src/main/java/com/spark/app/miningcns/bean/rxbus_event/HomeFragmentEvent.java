/*
 * Has no fields, so an instance signals only by its type as an event.
 */
package com.spark.app.miningcns.bean.rxbus_event;

public class HomeFragmentEvent {
}
