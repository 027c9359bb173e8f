package com.ericsson.dcp.manager_app;

/**
 * Easing curves for the snap animation
 */
enum Easing {
	/**
	 * EASEIN starts slowly, EASEOUT ends slowly and EASEINOUT does both.
	 */
	EASEIN,
	EASEOUT,
	EASEINOUT
}
