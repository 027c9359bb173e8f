/*
 * Declares an empty final class with no fields or methods.
 */
package com.ericsson.dcp.manager_app;

public final class ReservedIds {
}
