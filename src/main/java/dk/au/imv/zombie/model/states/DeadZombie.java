package dk.au.imv.zombie.model.states;

import dk.au.imv.zombie.model.ContentState;

import java.awt.Color;

/**
 * Dead zombie state to make them stationary
 */
public class DeadZombie extends ContentState{
	/**
	 * Constructer defining color as green and not moveable
	 */
	public DeadZombie(){
		super("DeadZombie");
		color = new Color(0, 128, 0);
		// Not movable, so it stays in its cell.
		movable = false;
	}
}
