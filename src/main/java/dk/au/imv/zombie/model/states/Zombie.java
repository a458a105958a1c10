package dk.au.imv.zombie.model.states;

import dk.au.imv.zombie.control.Model;
import dk.au.imv.zombie.model.Content;
import dk.au.imv.zombie.model.ContentState;
import dk.au.imv.zombie.model.Direction;

import java.awt.Color;
import java.util.ArrayList;

/**
 * The state for zombies
 * The will walk around looking for humans
 * They die once their life time runs out
 */
public class Zombie extends ContentState {
	/**
	 * turns before one step can be taken
	 */
	private int turnsBeforeMove;
	/**
	 * The current turns before one step may be taken
	 */
	private int turnCounter;
	/**
	 * The current directions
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
	 * Amount of turns that they survive
	 */
	private int lifeTime;
	/**
	 * Starting Life
	 */
	private int initialLife;
	/**
	 * If it has died
	 */
	private boolean died;

	/**
	 * Constructor
	 */
	public Zombie() {
		super("zombie");
		color = Color.green;
		movable = true;
		// Steps on every sixth call at most.
		turnsBeforeMove = 6;
		turnCounter = Model.random(1,(turnsBeforeMove + 1));
		lookDirections = new ArrayList<Direction>();
		lookLength = 5;
		currentDirection = Direction.random();
		initialLife = 50;
		// initialLife must be set before this, since resetLife copies it.
		resetLife();
		died = false;
	}

	@Override
	public Direction decideMove(ArrayList<Object[]> results){
		if (turnsBeforeMove <= turnCounter) {
			// bestDist drops to each closer target, so the nearest one within 10 sets bestDir, and
			// the first of equally near ones.
			int bestDist = 10;
			Direction bestDir = currentDirection;
			for (Object[] objects : results) {
				Content content = (Content) objects[2];
				Integer dist = (Integer) objects[1];
				Direction dir = (Direction) objects[0];
				if((content.getName().equalsIgnoreCase("human") || content.getName().equalsIgnoreCase("humanpanic") || content.getName().equalsIgnoreCase("soldier")) && (dist < bestDist)){
					bestDist = dist;
					bestDir = dir;
				}
				// A neighbour straight ahead triggers randomMove() and replaces any target chosen
				// so far.
				if(dir.equals(currentDirection) && dist < 2){
					bestDir = randomMove();
				}
			}
			turnCounter = 1;
			currentDirection = bestDir;
			// Life drops on every call, moving or not; with 50 the zombie dies on the 50th call.
			lifeTime--;
			if(lifeTime<1) died = true;
			return currentDirection;
		}
		turnCounter++;
		lifeTime--;
		if(lifeTime<1) died = true;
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
	public boolean hasDied(){
		return died;
	}
	
	@Override
	public void resetLife()
	{
		lifeTime = initialLife;
	}
}
