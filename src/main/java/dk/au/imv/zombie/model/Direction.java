/*
 * Eight compass directions plus NONE. turn rotates around a clockwise ring from N to NW, and
 * reverse is a four-step turn.
 */
package dk.au.imv.zombie.model;

public enum Direction {
	N, NE, E, SE, S, SW, W, NW, NONE;

	private Direction[] directionArray;

	public Direction reverse() {
		return turn(4);
	}

	/**
	 * Positive numbers turn clockwise; adding the ring length lets numbers down to -8 work, e.g.
	 * SW.turn(3): 5+3+8=16, 16%8=0, N.
	 */
	public Direction turn(int number) {
		directionArray = new Direction[] { N, NE, E, SE, S, SW, W, NW };
		if (this == Direction.NONE) {
			return Direction.NONE;
		}
		int i = 0;
		while (i < directionArray.length && directionArray[i] != this) {
			i++;
		}
		i = i + number + directionArray.length;
		return directionArray[i % directionArray.length];
	}

	/**
	 * Rerolls until the pick differs from this direction.
	 */
	protected Direction newRandom() {
		Direction d = random();
		while (d == this) {
			d = random();
		}
		return d;
	}

	public static Direction random() {
		// r ranges from 0 to 7, so each direction has a 1/8 chance and NONE is never returned.
		int r = (int) (Math.random() * 8.0);

		switch (r) {
		case 0:
			return N;
		case 1:
			return S;
		case 2:
			return E;
		case 3:
			return W;
		case 4:
			return NW;
		case 5:
			return NE;
		case 6:
			return SW;
		case 7:
			return SE;
		default:
			return NONE;
		}
	}
}
