package com.ericsson.dcp.manager_app;

/******************************************************************************
 *	Enumeration type describing a side relative to the current card:
 *	either left or right.
 *****************************************************************************/
enum Side
{
	/**
	 * ordinal() is 0 for LEFT and 1 for RIGHT, and reordering changes it.
	 */
	LEFT, RIGHT;
}
