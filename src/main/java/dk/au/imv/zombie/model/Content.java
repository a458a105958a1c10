/*
 * Wraps a swappable ContentState, so a cell's occupant can change kind in place while callers keep
 * the same Content object. A name string picks the state. Each other method forwards to whichever
 * state is current, so movement, colour, panic and shooting behaviour change as soon as
 * changeState runs.
 */
package dk.au.imv.zombie.model;

import dk.au.imv.zombie.model.states.Building;
import dk.au.imv.zombie.model.states.DeadZombie;
import dk.au.imv.zombie.model.states.Edge;
import dk.au.imv.zombie.model.states.Empty;
import dk.au.imv.zombie.model.states.Human;
import dk.au.imv.zombie.model.states.HumanPanic;
import dk.au.imv.zombie.model.states.Soldier;
import dk.au.imv.zombie.model.states.Zombie;

import java.awt.Color;
import java.util.ArrayList;

public class Content {
	private ContentState state;

	public Content(String name) {
		changeState(name);
	}

	/**
	 * Names match ignoring case, and any unrecognised name becomes Empty, so a misspelling such as
	 * "zomby" quietly gives an empty cell. Each call builds a new state, so the current direction
	 * starts again at NONE.
	 */
	public void changeState(String name) {
		if (name.equalsIgnoreCase("zombie")) {
			state = new Zombie();
		} else if (name.equalsIgnoreCase("human")) {
			state = new Human();
		} else if (name.equalsIgnoreCase("soldier")) {
			state = new Soldier();
		} else if (name.equalsIgnoreCase("building")) {
			state = new Building();
		} else if (name.equalsIgnoreCase("humanpanic")) {
			state = new HumanPanic();
		} else if (name.equalsIgnoreCase("deadzombie")) {
			state = new DeadZombie();
		} else if (name.equalsIgnoreCase("edge")) {
			state = new Edge();
		} else {
			state = new Empty();
		}
	}

	/**
	 * Passes the surrounding pieces to the state; the no-argument overload below calls the state's
	 * other decision method instead.
	 */
	public Direction decideMove(ArrayList<Object[]> results) {
		return state.decideMove(results);
	}

	public Direction decideMove() {
		return state.decideMove();
	}
	
	public Color getColor(){
		return state.getColor();
	}

	/**
	 * Reads the state's name field directly rather than calling its getName method.
	 */
	public String getName(){
		return state.name;
	}
	
	public boolean isMovable(){
		return state.isMovable();
	}
	
	public boolean isEmpty() {
		return state.isEmpty();
	}
	
	public int getLookLength(){
		return state.getLookLength();
	}
	
	public ArrayList<Direction> getLookDirections(){
		return state.getLookDirections();
	}
	
	public Direction getTargetDirection() {
		return state.getTargetDirection();
	}
	
	public int getTargetDistance() {
		return state.getTargetDistance();
	}

	public boolean hasPaniced() {
		return state.hasPaniced();
	}
	
	public void setCurrentDirection(Direction dir) {
		state.setCurrentDirection(dir);
	}
	
	public Direction getCurrentDirection(){
		return state.getCurrentDirection();
	}

	public boolean hasCalmed() {
		return state.hasCalmed();
	}
	
	/**
	 * Only the current state receives this, and the base state ignores it.
	 */
	public void setParanoia(boolean paranoia){
		state.setParanoia(paranoia);
	}
	
	public boolean hasDied() {
		return state.hasDied();
	}
	
	public boolean canShoot(){
		return state.canShoot();
	}

	public void resetLife() {
		state.resetLife();
	}	
}
