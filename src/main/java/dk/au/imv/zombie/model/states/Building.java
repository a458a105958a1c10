package dk.au.imv.zombie.model.states;

import dk.au.imv.zombie.model.ContentState;

import java.awt.Color;

/**
 * The State of a building, does not move
 * It takes 3 hits to take down
 */
public class Building extends ContentState{

	/**
	 * The points left before falling
	 */
	private int breakpoints;
	
	/**
	 * The state of the building 
	 */
	private boolean isDestroyed = false;

	/**
	 * The constructor
	 */
	public Building() {
		// Takes three hits; each damageThis call removes one point.
		super("building");
		breakpoints = 3;
		color = Color.gray;
		movable = false;
	}

	public void damageThis(){
		breakpoints--;
		int r = color.getRed();
		int gr = color.getGreen();
		int b = color.getBlue();
		r = r*breakpoints/3;
		gr = gr*breakpoints/3;
		b = b*breakpoints/3;
		color = new Color(r, gr, b);
		// Destroyed once points reach zero; later hits keep decrementing but the flag stays true.
		if(breakpoints<=0)isDestroyed = true;
	}

	public boolean isDestroyed()
	{
		return isDestroyed;
	}
}
