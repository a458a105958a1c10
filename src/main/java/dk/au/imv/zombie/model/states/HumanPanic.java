package dk.au.imv.zombie.model.states;

import dk.au.imv.zombie.model.Content;
import dk.au.imv.zombie.model.ContentState;
import dk.au.imv.zombie.model.Direction;

import java.awt.Color;
import java.util.ArrayList;

/**
 * The state for "paniced" humans
 * They move faster and are yellow
 */
public class HumanPanic extends ContentState {

	/**
	 * Array of the look directions
	 */
	private ArrayList<Direction> lookDirections;
	/**
	 * Turns to flee before they are no longer in HumanPanic state
	 */
	private int turnsToFlee;
	/**
	 * If this human has calmed
	 */
	private boolean calmed;
	/**
	 * The length to look for
	 */
	private int lookLength;

	/**
	 * The constructor
	 */
	public HumanPanic() {
		super("humanPanic");
		color = Color.yellow;
		movable = true;
		calmed = false;
		turnsToFlee = 15;
		lookLength = 1;
		lookDirections = new ArrayList<Direction>();
	}

	@Override
	protected Direction decideMove(ArrayList<Object[]> results) {
		// Takes the first empty cell in look order, which starts straight ahead. With none empty,
		// the current direction is kept.
		for (Object[] objects : results) {
			Content content = (Content) objects[2];
			Direction direction = (Direction) objects[0];
			if (content.getName().equalsIgnoreCase("empty")) {
				currentDirection = direction;
				break;
			}
		}
		return decideMove();
	}

	@Override
	public Direction decideMove() {
		// Moves on every call. After 15 calls calmed becomes true; the count keeps falling below
		// zero, but the flag stays set.
		turnsToFlee--;
		if(turnsToFlee == 0){
			calmed = true;
		}
		return currentDirection;
	}
	
	@Override
	public ArrayList<Direction> getLookDirections(){
		lookDirections.clear();
		if(currentDirection == null)
			currentDirection = Direction.random();
		// Eight directions around the current one; lookLength 1 limits this to neighbours.
		lookDirections.add(currentDirection);
		lookDirections.add(currentDirection.turn(-1));
		lookDirections.add(currentDirection.turn(1));
		lookDirections.add(currentDirection.turn(-2));
		lookDirections.add(currentDirection.turn(2));
		lookDirections.add(currentDirection.turn(-3));
		lookDirections.add(currentDirection.turn(3));
		lookDirections.add(currentDirection.turn(4));
		return lookDirections;
	}
	
	@Override
	public int getLookLength(){
		return lookLength;
	}
	
	@Override
	public boolean hasCalmed(){
		return calmed;
	}
}
