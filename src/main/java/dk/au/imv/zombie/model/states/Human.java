package dk.au.imv.zombie.model.states;

import dk.au.imv.zombie.control.Model;
import dk.au.imv.zombie.model.Content;
import dk.au.imv.zombie.model.ContentState;
import dk.au.imv.zombie.model.Direction;

import java.awt.Color;
import java.util.ArrayList;

/**
 * The state for humans
 * They will walk around
 * They have paranoia, which is another states where they will flee from panicked humans
 */
public class Human extends ContentState{

	/**
	 * Moves before changing direction
	 */
	private int movesLeftInThisDirection;
	/**
	 * Steps before moving 1 step
	 */
	private int stepsBeforeMove;
	/**
	 * The current number of steps
	 */
	private int stepCounter;
	/**
	 * Is the human paniced?
	 */
	private boolean paniced;
	/**
	 * Array of the lookDirections
	 */
	private ArrayList<Direction> lookDirections;
	/**
	 * The length to look for
	 */
	private int lookLength;
	/**
	 * True if the human sees no empty cell, meaning that it should turn 
	 */
	private boolean mustTurn;
	/**
	 * Does the human panic when close to panicked humans?
	 */
	private boolean paranoia;

	/**
	 * Constructor for the humans
	 */
	public Human() {
		super("human");
		color = Color.RED;
		movable = true;
		movesLeftInThisDirection = 0;
		stepsBeforeMove = 3;
		// Random start phase so humans do not all step on the same tick.
		stepCounter = Model.random(0, (stepsBeforeMove + 1));
		paniced = false;
		lookLength = 10;
		lookDirections = new ArrayList<Direction>();
		mustTurn = false;
		paranoia = false;
	}

	@Override
	public Direction decideMove(ArrayList<Object[]> results){
		// Each entry is [direction, distance, content]. The first empty cell ends the scan, so
		// threats listed after it go unseen.
		for (Object[] objects : results) {
			Content content = (Content) objects[2];
			Direction direction = (Direction) objects[0];
			if(content.getName().equalsIgnoreCase("zombie")){
				paniced = true;
				mustTurn = false;
				// Fleeing returns at once, skipping the step timing in decideMove().
				currentDirection = direction.reverse();
				return currentDirection;
			}
			if (content.getName().equalsIgnoreCase("humanpanic") && paranoia == true){
				paniced = true;
				mustTurn = false;
				currentDirection = direction.reverse();
				return currentDirection;
			}
			if(content.getName().equalsIgnoreCase("empty")){
				currentDirection = direction;
				mustTurn = false;
				break;
			}else {
				mustTurn = true;
			}
		}
		// No empty cell was seen; mustTurn also forces a fresh random heading when the next step
		// is due.
		if(mustTurn) currentDirection = currentDirection.turn(4);
		return decideMove();
	}


	@Override
	public Direction decideMove(){
		// Steps only when the counter equals stepsBeforeMove; with 3 the counter runs 1, 2, 3, and
		// every other call returns NONE.
		if(stepsBeforeMove == stepCounter){
			stepCounter = 1;
			if (movesLeftInThisDirection <= 0 || mustTurn) {
				currentDirection = Direction.random();
				// A random heading is kept for 20 steps unless blocked.
				movesLeftInThisDirection = 20;
				mustTurn = false;
			}
			movesLeftInThisDirection --;
			return currentDirection;
		}
		stepCounter++;
		return Direction.NONE;
	}

	@Override
	public ArrayList<Direction> getLookDirections(){
		lookDirections.clear();
		if(currentDirection == null)
			currentDirection = Direction.random();
		lookDirections.add(currentDirection);
		lookDirections.add(currentDirection.turn(-1));
		lookDirections.add(currentDirection.turn(1));
		return lookDirections;
	}

	@Override
	public int getLookLength(){
		return lookLength;
	}

	@Override
	public void setCurrentDirection(Direction direction){
		currentDirection = direction;
	}

	@Override
	public void setParanoia(boolean paranoia){
		this.paranoia = paranoia;
	}
	
	@Override
	public boolean hasParanoia(){
		return paranoia;
	}


	@Override
	public boolean hasPaniced(){
		return paniced;
	}
}
