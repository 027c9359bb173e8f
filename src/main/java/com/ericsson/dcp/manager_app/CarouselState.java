package com.ericsson.dcp.manager_app;

/**
 * Animation states of the carousel
 */
enum CarouselState {
	/**
	 * INIT lasts until the first onSurfaceCreated and gates one-time sprite configuration.
	 */
	INIT,
	NORMAL,
	SNAP_TO_CLOSEST_CARD,
	FORWARD_FLIP_PENDING,
	FORWARD_FLIP,
	FORWARD_FLIP_DONE,
	BACKWARD_FLIP
}
