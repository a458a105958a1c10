package dk.au.imv.zombie.model;

/**
 * One grid cell: a fixed {x, y} coordinate and its current occupant.
 */
public class Piece {

	private int[] coord;
	private Content content;

	/**
	 * Constructor for Piece: 
	 * 		Sets the coordinate of this piece
	 * 		Sets the default content of 'empty'
	 * @param coord
	 */
	public Piece(int[] coord) {
		// Keeps the caller's array, so later changes to it change this piece's coordinate.
		this.coord = coord;
		this.content = new Content("empty");
	}

	public void setContent(Content content) {
		this.content = content;
	}

	public int[] getCoord() {
		return coord;
	}

	public Content getContent() {
		return content;
	}

}
