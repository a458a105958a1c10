package dk.au.imv.zombie.model;

import java.awt.Color;
import java.util.ArrayList;

/**
 * Base state with neutral defaults: no move, look length 0, no look directions, and every flag
 * false. Subclasses override what applies to them.
 */
public abstract class ContentState {

	protected Color color;
	protected String name;
	protected boolean movable;
	protected Direction currentDirection;

	/**
	 * New states start with no current direction.
	 */
	public ContentState(String name) {
		this.name = name;
		currentDirection = Direction.NONE;
	}

	/**
	 * Decide movement
	 * 
	 * @param results
	 *            The surrounding pieces
	 * @return Requested direction of movement
	 */
	protected Direction decideMove(ArrayList<Object[]> results) {
		return Direction.NONE;
	}

	/**
	 * Gets the color associated to the content
	 * 
	 * @return color
	 */
	protected Color getColor() {
		return color;
	}

	/**
	 * Gets the name of the contents
	 * 
	 * @return name
	 */
	protected String getName() {
		return name;
	}

	public boolean isMovable() {
		return movable;
	}

	/**
	 * Emptiness is decided by the name, case-insensitively, not by the subclass.
	 */
	protected boolean isEmpty() {
		if (name.equalsIgnoreCase("empty")) {
			return true;
		}
		return false;
	}

	public int getLookLength() {
		return 0;
	}

	/**
	 * The order that directions should be considered by 'decideMove' methods.
	 * 
	 * @return ArrayList of Direction enums
	 */
	public ArrayList<Direction> getLookDirections() {
		// Returns a fresh empty list on each call.
		return new ArrayList<Direction>();
	}

	public boolean hasPaniced() {
		return false;
	}

	public boolean hasCalmed() {
		return false;
	}

	public boolean hasDied() {
		return false;
	}

	public boolean canShoot() {
		return false;
	}

	public boolean hasParanoia() {
		return false;
	}

	public Direction randomMove() {
		return Direction.random();
	}

	public void setCurrentDirection(Direction direction) {
		currentDirection = direction;
	}

	public Direction decideMove() {
		return Direction.NONE;
	}

	public Direction getTargetDirection() {
		return Direction.NONE;
	}

	public int getTargetDistance() {
		return 0;
	}

	public Direction getCurrentDirection() {
		return currentDirection;
	}

	/**
	 * No-ops by default.
	 */
	public void resetLife() {
	}

	public void setParanoia(boolean paranoia) {
	}

}
