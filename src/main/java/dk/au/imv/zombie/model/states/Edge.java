package dk.au.imv.zombie.model.states;

import dk.au.imv.zombie.model.ContentState;

import java.awt.Color;

/**
 * The state which makes an edge, it does not move
 */
public class Edge extends ContentState{
	
	/**
	 * The constructor
	 */
	public Edge(){
		super("Edge");
		color = Color.white;
		// Never moves; white against the black of empty cells.
		movable = false;
	}
}
