package org.achartengine.tools;

/** Stands in for the chart library: the event handed to a zoom listener. */
public class ZoomEvent {
}
