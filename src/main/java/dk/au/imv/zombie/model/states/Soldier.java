package dk.au.imv.zombie.model.states;

import dk.au.imv.zombie.control.Model;
import dk.au.imv.zombie.model.Content;
import dk.au.imv.zombie.model.ContentState;
import dk.au.imv.zombie.model.Direction;

import java.awt.Color;
import java.util.ArrayList;

/**
 * The state for the soldiers
 * They move randomly, but move towards a zombie when seeing one
 * They then move close to the zombie before standing still 
 * and shooting the zombie
 */
public class Soldier extends ContentState{
	/**
	 * turns before move
	 */
	private int turnsBeforeMove;
	/**
	 * The current turns before one step may be taken
	 */
	private int turnCounter;
	/**
	 * The current direction
	 */
	private Direction currentDirection;
	/**
	 * The look Directions
	 */
	private ArrayList<Direction> lookDirections;
	/**
	 * The length to look for
	 */
	private int lookLength;
	/**
	 * Must the soldier turn?
	 */
	private boolean mustTurn;
	
	/**
	 * Can the soldier shoot?
	 */
	private boolean canShoot;
	
	/**
	 * The target distances
	 */
	private int targetDistance;
	
	/**
	 * The target directions
	 */
	private Direction targetDirection;
	/**
	 * Number of moves left
	 */
	private int movesLeftInThisDirection;
	/**
	 * has the soldier seen a zombie
	 */
	private boolean seenZombie;


	/**
	 * Constructor
	 */
	public Soldier() {
		super("soldier");
		color = Color.blue;
		movable = true;
		turnsBeforeMove = 3;
		// Random start phase staggers soldiers' steps.
		turnCounter = Model.random(1,(turnsBeforeMove + 1));
		lookLength = 15;
		lookDirections = new ArrayList<Direction>();
		mustTurn = false;
		canShoot = false;
		seenZombie = false;
		movesLeftInThisDirection = 0;
	}

	@Override
	public Direction decideMove(ArrayList<Object[]> results) {
		targetDirection = Direction.NONE;
		// 99 means no zombie seen; the strict comparison keeps the nearest, and the first one
		// found on ties.
		targetDistance = 99;
		canShoot = false;
		seenZombie = false;
		for (Object[] objects : results) {
			Content content = (Content) objects[2];
			Integer dist = (Integer) objects[1];
			Direction dir = (Direction) objects[0];
			if (content.getName().equalsIgnoreCase("zombie") && (targetDistance > dist)){
				targetDistance = dist;
				targetDirection = dir;
				seenZombie = true;
			}
			// An occupied cell straight ahead forces a turn. The flag is not cleared here, so it
			// persists until the next step.
			if(dir.equals(currentDirection) && dist == 1){
				mustTurn = true;
			}
		}
		// With no zombie seen the distance stays 99, so the soldier cannot shoot.
		if(targetDistance < Model.random(3, 4)){
			canShoot = true;
		}
			return decideMove();
	}

	@Override
	public Direction decideMove(){
		// While shooting the soldier stands still and its step counter does not advance.
		if(canShoot){
			return Direction.NONE;
		}
		// Uses <=, so a counter starting above turnsBeforeMove still steps on the first call.
		if (turnsBeforeMove <= turnCounter) {
			turnCounter = 1;
			if(seenZombie){
				currentDirection = targetDirection;
				mustTurn = false;
			}
			// Only without a zombie in sight: a random heading once movesLeftInThisDirection has run
			// out or the way ahead is blocked.
			else if(movesLeftInThisDirection <= 0 || mustTurn){
				currentDirection = Direction.random();
				movesLeftInThisDirection = 30;
				mustTurn = false;
			}
			movesLeftInThisDirection--;
			return currentDirection;
		}
		turnCounter++;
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
		lookDirections.add(currentDirection.turn(-2));
		lookDirections.add(currentDirection.turn(2));
		return lookDirections;
	}

	@Override
	public int getLookLength(){
		return lookLength;
	}

	@Override
	public void setCurrentDirection(Direction direction){
		// Sets this class's own currentDirection field, which hides the inherited one.
		currentDirection = direction;
	}
	
	@Override
	public boolean canShoot(){
		return canShoot;
	}
	
	@Override
	public Direction getTargetDirection(){
		return targetDirection;
	}
	
	@Override
	public int getTargetDistance(){
		return targetDistance;
	}
}
