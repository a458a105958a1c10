package dk.au.imv.zombie.model.states;

import dk.au.imv.zombie.model.ContentState;

import java.awt.Color;

/**
 * Empty state for the content class
 */
public class Empty extends ContentState{

	/**
	 * The empty state
	 */
	public Empty() {
		super("empty");
		color = Color.black;
		// Empty cells are black and never move themselves.
		movable = false;
	}

}
