package dk.au.imv.zombie.control;

import dk.au.imv.zombie.model.Content;
import dk.au.imv.zombie.model.Direction;
import dk.au.imv.zombie.model.Piece;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Random;

public class Model extends Observable {

	private Piece[][] pieces;

	private int height;
	private int width;

	private boolean switcher;
	private boolean simOver;
	private boolean paranoia;
	
	private ArrayList<Piece> updatedPieces;

	private ArrayList<Piece> zombieList1;
	private ArrayList<Piece> zombieList2;
	private ArrayList<Piece> newZombieList;

	private ArrayList<Piece> soldierList1;
	private ArrayList<Piece> soldierList2;

	private ArrayList<Piece> humanList1;
	private ArrayList<Piece> humanList2;

	private ArrayList<Piece> humanPanicList1;
	private ArrayList<Piece> humanPanicList2;

	private ArrayList<int[]> freeList;
	
	private int numberOfSteps;
	private int numberOfZombies;
	private int numberOfHumans;
	private int numberOfSoldiers;
	private int numberOfDeadZombies;
	private int numberOfHumanPanic;
	private int buildings;
	
	public Model(int height, int width, int buildings, int humans, int zombies, int soldiers, boolean paranoia) {
		initAll(height, width);
		this.buildings = buildings;
		// The edge is made first, then buildings, then people. Buildings are placed inside the
		// edge, and populate fills only cells still empty.
		createEdge();
		createBuildings(buildings);
		numberOfHumans = humans;
		numberOfZombies= zombies;
		numberOfSoldiers = soldiers;
		numberOfDeadZombies = 0;
		numberOfHumanPanic = 0;
		// populate() hands the paranoia setting to the humans, so it must be set first
		this.paranoia = paranoia;
		populate(zombies, humans, soldiers);
		simOver = false;
		numberOfSteps = 0;
	}

	/**
	 * Initializes all lists and arrays.
	 * 
	 * @param height - y-axis
	 * @param width - x-axis
	 */

	private void initAll(int height, int width) {
		// true means the "1" lists are read first; populate fills those lists.
		switcher = true;
		this.width = width;
		this.height = height;
		this.freeList = new ArrayList<int[]>(height * width + 100);
		// Indexed [x][y], so pieces.length is the width and pieces[0].length the height.
		this.pieces = new Piece[width][height];
		this.zombieList1 = new ArrayList<Piece>();
		this.zombieList2 = new ArrayList<Piece>();
		this.newZombieList = new ArrayList<Piece>();
		this.soldierList1 = new ArrayList<Piece>();
		this.soldierList2 = new ArrayList<Piece>();
		this.humanList1 = new ArrayList<Piece>();
		this.humanList2 = new ArrayList<Piece>();
		this.humanPanicList1 = new ArrayList<Piece>();
		this.humanPanicList2 = new ArrayList<Piece>();
		this.updatedPieces = new ArrayList<Piece>();
		for (int x = 0; x < width; x++) {
			for (int y = 0; y < height; y++) {
				int[] coord = { x, y };
				// Each cell keeps its Piece and coordinates for the whole run; only contents move
				// between cells.
				pieces[x][y] = new Piece(coord);
			}
		}
	}

	/**
	 * Populates the board with zombies, humans and soldiers on random free
	 * pieces.
	 * 
	 * @param numberOfZombies
	 * @param numberOfHumans
	 * @param numberOfSoldiers
	 */

	public void populate(int numberOfZombies, int numberOfHumans,
			int numberOfSoldiers) {

		// compileFreeList appends to the freeList made by initAll and returns that same list.
		freeList = compileFreeList();

		// Asking for more people than there are free cells ends the whole process with status 0.
		if ((numberOfHumans + numberOfSoldiers + numberOfZombies) > freeList
				.size()) {
			System.out.println("Too many people!");
			System.exit(0);
		}

		for (int i = 0; i < numberOfZombies; i++) {
			// Each chosen coordinate is removed from freeList, so no cell is populated twice. The
			// size check keeps the list non-empty whenever random is called.
			int index = random(0, freeList.size());
			int[] coord = freeList.get(index);
			freeList.remove(index);
			pieces[coord[0]][coord[1]].getContent().changeState("zombie"); 
			zombieList1.add(pieces[coord[0]][coord[1]]);
		}
		for (int i = 0; i < numberOfHumans; i++) {
			int index = random(0, freeList.size());
			int[] coord = freeList.get(index);
			freeList.remove(index);
			pieces[coord[0]][coord[1]].getContent().changeState("human");
			pieces[coord[0]][coord[1]].getContent().setParanoia(paranoia);
			humanList1.add(pieces[coord[0]][coord[1]]);
		}
		for (int i = 0; i < numberOfSoldiers; i++) {
			int index = random(0, freeList.size());
			int[] coord = freeList.get(index);
			freeList.remove(index);
			pieces[coord[0]][coord[1]].getContent().changeState("soldier");
			soldierList1.add(pieces[coord[0]][coord[1]]);
		}
	}

	/**
	 * Compiles a list of all empty pieces on the board and returns it
	 * 
	 * @return List of free pieces
	 */

	private ArrayList<int[]> compileFreeList() {

		for (int x = 0; x < this.width; x++) {
			for (int y = 0; y < this.height; y++) {
				if (this.pieces[x][y].getContent().getName()
						.equalsIgnoreCase("empty")) {
					int[] coord = { x, y };
					this.freeList.add(coord);
				}
			}
		}
		return this.freeList;
	}

	/**
	 * @return The array containing the board.
	 */

	public Piece[][] getPieces() {
		return this.pieces;
	}

	/**
	 * @param x
	 * @param y
	 * @return The piece located on the x & y coordinate.
	 */

	private Piece getPiece(int x, int y) {
		return this.pieces[x][y];
	}

	/**
	 * Creates the given number of buildings inside the board. Only picks the
	 * size and corner of each and calls for them to be filled.
	 * 
	 * @param numberOfBuildings
	 */

	private void createBuildings(int numberOfBuildings) {
		for (int i = 0; i < numberOfBuildings; i++) {
			int buildingWidth = random(20, 100);
			int buildingHeight = random(20, 100);
			// random throws when max is not above min, so the board must be larger than the
			// building plus 2 in each axis; with sizes up to 99 that means at least 102 cells. For
			// example, width 150 and buildingWidth 40 give startX from 1 to 108, so the building
			// ends by x 147, inside the edge.
			int startX = random(1, this.width - buildingWidth - 1);
			int startY = random(1, this.height - buildingHeight - 1);
			createBuilding(startX, startY, buildingWidth, buildingHeight);
		}
	}

	private void createBuilding(int startX, int startY, int width, int height) {
		for (int x = 0; x < width; x++) {
			for (int y = 0; y < height; y++) {
				// The outer two-cell ring of a building stays empty and only the inside becomes
				// building; a width of 20 gives building cells at x 2 to 17. Later buildings may
				// overlap and overwrite earlier ones.
				if (x < 2 || x > width - 3 || y < 2 || y > height - 3) {
					this.pieces[x + startX][y + startY].getContent().changeState("empty");
				} else {
					this.pieces[x + startX][y + startY].getContent().changeState("building");
				}
			}
		}
	}

	private void createEdge() {
		ArrayList<Integer> edgeX = new ArrayList<Integer>();
		edgeX.add(0);
		edgeX.add(pieces.length - 1);
		ArrayList<Integer> edgeY = new ArrayList<Integer>();
		edgeY.add(0);
		edgeY.add(pieces[0].length - 1);

		for (Integer x : edgeX) {
			for (int y = 0; y < pieces[x].length; y++) {
				pieces[x][y].setContent(new Content("edge"));
			}
		}
		for (Integer y : edgeY) {
			for (int x = 0; x < pieces.length; x++) {
				pieces[x][y].setContent(new Content("edge"));
			}
		}

	}
	
	public void initialStep(){
		// Counts before any move so observers see the starting totals.
		headCount();
		setChanged();
		notifyObservers();
	}

	/**
	 * Performs a simulation step: everything moves, zombies infect and
	 * soldiers shoot, then the step counter is incremented, the pieces are
	 * counted, the end condition is checked and the observers are notified.
	 */

	public void singleStep() {
		moveStep();
		actionStep();
		numberOfSteps++;
		headCount();
		endCheck();
		setChanged();
		notifyObservers();
	}
	
	/**
	 * Checks the condition for the simulation to end.
	 */
	
	private void endCheck(){
		// The run ends once no zombies are left, or once no humans, panicked humans or soldiers
		// are left; dead zombies do not count.
		if(numberOfZombies == 0) simOver = true;
		if(numberOfHumanPanic + numberOfSoldiers + numberOfHumans == 0) simOver = true;
			
	}

	/**
	 * Methods to count each of the single player-types. Usually used after a
	 * single step.
	 */

	private void headCount() {
		resetNumbers();
		// The loops skip the outermost ring, which createEdge filled with edge content.
		for (int x = 1; x < pieces.length - 1; x++) {
			for (int y = 1; y < pieces[x].length - 1; y++) {
				if (this.pieces[x][y].getContent().getName().equalsIgnoreCase("human"))
						numberOfHumans++;
				else if (this.pieces[x][y].getContent().getName().equalsIgnoreCase("humanpanic"))
					numberOfHumanPanic++;
				else if (this.pieces[x][y].getContent().getName().equalsIgnoreCase("zombie"))
					numberOfZombies++;
				else if (this.pieces[x][y].getContent().getName().equalsIgnoreCase("deadzombie"))
					numberOfDeadZombies++;
				else if (this.pieces[x][y].getContent().getName().equalsIgnoreCase("soldier"))
					numberOfSoldiers++;
			}
		}
	}

	/**
	 * Resets the number counters.
	 */

	private void resetNumbers() {
		this.numberOfHumans = 0;
		this.numberOfZombies = 0;
		this.numberOfSoldiers = 0;
		this.numberOfDeadZombies = 0;
		this.numberOfHumanPanic = 0;
	}

	private void moveStep() {
		// Collects every cell changed in this step for getUpdatedPieces; a cell can appear more
		// than once.
		this.updatedPieces.clear();

		for (Piece piece : getRelevantList("human")) {
			// The lists hold cells, not occupants. This name check skips cells whose content
			// changed type since the list was filled, such as a human infected during
			// zombieAction.
			if (this.pieces[piece.getCoord()[0]][piece.getCoord()[1]]
					.getContent().getName().equalsIgnoreCase("human")) {
				int[] coord = piece.getCoord();
				moveContent(coord[0], coord[1],
						gatherInformation(piece));
			}
		}

		for (Piece piece : getRelevantList("humanpanic")) {
			if (this.pieces[piece.getCoord()[0]][piece.getCoord()[1]]
					.getContent().getName().equalsIgnoreCase("humanpanic")) {
				int[] coord = piece.getCoord();
				moveContent(coord[0], coord[1],
						gatherInformation(piece));
			}
		}

		// No name check here: dead zombies are stopped in moveContent, and shot zombies are
		// removed from this list by soldierAction.
		for (Piece piece : getRelevantList("zombie")) {
			int[] coord = piece.getCoord();
			moveContent(coord[0], coord[1],
					gatherInformation(piece));
		}

		for (Piece piece : getRelevantList("soldier")) {
			if (this.pieces[piece.getCoord()[0]][piece.getCoord()[1]]
					.getContent().getName().equalsIgnoreCase("soldier")) {
				int[] coord = piece.getCoord();
				moveContent(coord[0], coord[1],
						gatherInformation(piece));
			}
		}
		
		getRelevantList("human").clear();
		getRelevantList("humanpanic").clear();
		getRelevantList("zombie").clear();
		getRelevantList("soldier").clear();

		// Flipping swaps the read and write lists, so the lists filled by updateLists during this
		// step become the ones read by actionStep and by the next moveStep.
		switcher = !switcher;
	}

	private Direction gatherInformation(Piece piece) {
		int lookLength = piece.getContent().getLookLength();
		int[] coord = piece.getCoord();
		ArrayList<Direction> directions = piece.getContent().getLookDirections();
		ArrayList<Object[]> results = new ArrayList<>();

		for (Direction direction : directions) {
			// Scans outward from distance 1. It records the first non-empty cell with its
			// distance, or the cell at lookLength when the whole line is empty. Cells off the
			// board are skipped. For example, lookLength 3 with a zombie at distance 2 gives
			// {direction, 2, zombie content}.
			for (int i = 1; i <= lookLength; i++) {
				int lookX = coord[0] + widthChange(direction) * i;
				int lookY = coord[1] + heightChange(direction) * i;
				if (isLegalLocation(lookX, lookY)) {
					if (!pieces[lookX][lookY].getContent().isEmpty()) {
						results.add(new Object[] {direction, i, pieces[lookX][lookY].getContent()});
						break;
					}
					if (i == lookLength) {
						results.add(new Object[] {direction, i, pieces[lookX][lookY].getContent()});
					}
				}
			}
		}
		return piece.getContent().decideMove(results);
	}

	private void actionStep() {
		zombieAction();
		soldierAction();
	}
	
	private void soldierAction() {
		for(Piece piece: this.getRelevantList("soldier")) {
			// This runs after zombieAction and the flip, so the zombie list it removes from is the
			// one the next moveStep reads.
			if(piece.getContent().canShoot()) {
				int[] coord = piece.getCoord();
				int targetDist = piece.getContent().getTargetDistance();
				Direction targetDir = piece.getContent().getTargetDirection();
				int targetX = coord[0] + widthChange(targetDir) * targetDist;
				int targetY = coord[1] + heightChange(targetDir) * targetDist;
				if(isLegalLocation(targetX, targetY)) {
					Content target = pieces[targetX][targetY].getContent();
					// Only a zombie on the target cell is shot. The shot zombie is also removed
					// from the zombie list so it is not moved again.
					if(target.getName().equalsIgnoreCase("zombie")) {
						target.changeState("deadzombie");
						updatedPieces.add(pieces[targetX][targetY]);
						this.getRelevantList("zombie").remove(pieces[targetX][targetY]);
					}
				}
			}
		}
	}

	/**
	 * Method responsible for the zombie reproduction.
	 */

	private void zombieAction() {
		this.newZombieList.clear();

		for (Piece zombiePiece : getRelevantList("zombie")) {
			int[] coord = zombiePiece.getCoord();
			// Scans the 3x3 square around the zombie, whose own cell never matches. Every adjacent
			// human, panicked human or soldier is converted in the same step, and each conversion
			// resets this zombie's life.
			for (int x = -1; x <= 1; x++) {
				for (int y = -1; y <= 1; y++) {
					int infectX = coord[0] + x;
					int infectY = coord[1] + y;
					if (isLegalLocation(infectX, infectY)) {
						Content target = pieces[infectX][infectY].getContent();
						if (target.getName().equalsIgnoreCase("human")
								|| target.getName().equalsIgnoreCase("humanpanic")
								|| target.getName().equalsIgnoreCase("soldier")) {
							target.changeState("zombie");
							newZombieList.add(pieces[infectX][infectY]);
							zombiePiece.getContent().resetLife();
						}
					}
				}
			}
		}
		// New zombies are collected separately and appended only after the loop, because adding to
		// the list being iterated would throw ConcurrentModificationException. It also means they
		// cannot infect in the step they were made.
		for (Piece piece : newZombieList)
			getRelevantList("zombie").add(piece);
	}

	/**
	 * Main part of the simulation. Moves the content of a piece one step and
	 * keeps the ArrayLists up-to-date by filling the new ones.
	 * 
	 * @param oldX
	 * @param oldY
	 * @param direction
	 * @return Return false if the move is not made (outside the board, blocked
	 *         or a dead zombie) and returns true if the move is completed.
	 */

	private boolean moveContent(int oldX, int oldY, Direction direction) {
		// A dead zombie is reported as changed but not passed to updateLists, so it drops out of
		// every list and stays where it lies.
		if(pieces[oldX][oldY].getContent().getName().equalsIgnoreCase("deadzombie")){
			updatedPieces.add(getPiece(oldX, oldY));
			return false;
		}
		int newX = oldX + widthChange(direction);
		int newY = oldY + heightChange(direction);

		if (isLegalLocation(newX, newY)) {
			if (getPiece(newX, newY).getContent().isEmpty()) {
				// Contents are swapped rather than copied, so the mover keeps its own Content with
				// its state, and the empty Content goes back to the old cell.
				Content tmp = getPiece(newX, newY).getContent();
				getPiece(newX, newY).setContent(getPiece(oldX, oldY).getContent());
				getPiece(oldX, oldY).setContent(tmp);
				updatedPieces.add(getPiece(oldX, oldY));
				updatedPieces.add(getPiece(newX, newY));
				this.updateLists(newX, newY);
				return true;
			} else {
				// A blocked mover still goes through updateLists at its old cell so it stays in
				// the lists for the next step.
				this.updateLists(oldX, oldY);
				return false;
			}
		} else
			return false;
	}

	/**
	 * This method is responsible for updating and keeping the positions up to
	 * date. It changes state where needed (panic, calm, death) and adds the
	 * piece to the matching list for the next step.
	 * 
	 * @param x
	 * @param y
	 */

	private void updateLists(int x, int y) {
		Piece relevantPiece = this.getPiece(x, y);
		Content relevantContent = relevantPiece.getContent();
		updatedPieces.add(relevantPiece);

		if (relevantContent.getName().equalsIgnoreCase("human")) {
			if(relevantContent.hasPaniced()) {
				// The current direction is saved and restored around changeState so the panicking
				// human keeps heading the same way.
				Direction tmpDir = relevantContent.getCurrentDirection();
				relevantContent.changeState("humanpanic");
				relevantContent.setCurrentDirection(tmpDir);
				this.getUpdateList("humanpanic").add(relevantPiece);
			} else this.getUpdateList("human").add(relevantPiece);
		}
		else if (relevantContent.getName().equalsIgnoreCase("humanpanic")) {
			if(relevantContent.hasCalmed()) {
				relevantContent.changeState("human");
				relevantContent.setParanoia(paranoia);
				this.getUpdateList("human").add(relevantPiece);
			} else this.getUpdateList("humanpanic").add(relevantPiece);
		}
		else if (relevantContent.getName().equalsIgnoreCase("zombie")) {
			if(relevantContent.hasDied()) {
				// A zombie that dies this way is added to no list, so it no longer moves or
				// infects.
				relevantContent.changeState("deadzombie");
			} else this.getUpdateList("zombie").add(relevantPiece);
		}
		else if (relevantContent.getName().equalsIgnoreCase("soldier"))
			this.getUpdateList("soldier").add(relevantPiece);
	}

	public ArrayList<Piece> getUpdatedPieces() {
		return updatedPieces;
	}

	/**
	 * Returns the change on the y-axis for the given direction.
	 * 
	 * @param direction
	 *            - N, S, E, W, NE, SE, SW or NW.
	 * @return -1 for N, NE or NW, 1 for S, SE or SW, else 0.
	 */

	private int heightChange(Direction direction) {
		// y grows downward, so north is -1.
		if (direction == Direction.N || direction == Direction.NE
				|| direction == Direction.NW)
			return -1;
		else if (direction == Direction.S || direction == Direction.SE
				|| direction == Direction.SW)
			return 1;
		else
			return 0;
	}
	
	/**
	 * Returns the change on the x-axis for the given direction.
	 * 
	 * @param direction
	 * @return -1 for W, NW or SW, 1 for E, NE or SE, else 0.
	 */

	private int widthChange(Direction direction) {
		if (direction == Direction.W || direction == Direction.NW
				|| direction == Direction.SW)
			return -1;
		else if (direction == Direction.E || direction == Direction.NE
				|| direction == Direction.SE)
			return 1;
		else
			return 0;
	}

	/**
	 * Small method to check if the move is inside the defined board.
	 * 
	 * @param x
	 * @param y
	 * @return True if its inside the board and false if outside the board.
	 */

	public boolean isLegalLocation(int x, int y) {
		// The valid range is 0 to width-1 and 0 to height-1; the edge cells lie inside this range.
		if (x < this.width && x > -1 && y < this.height && y > -1)
			return true;
		else
			return false;
	}

	/**
	 * Shared generator for random numbers from min (inclusive) to max
	 * (exclusive).
	 */

	private static Random randomIntegerGenerator = new Random();
	public static int random(int min, int max) {
		// nextInt throws IllegalArgumentException when max is not greater than min.
		return randomIntegerGenerator.nextInt(max - min) + min;
	}

	/**
	 * Getters.
	 */

	public int getNumberOfBuildings() {
		return buildings;
	}

	public int getNumberOfDeadZombies() {
		return numberOfDeadZombies;
	}

	public int getNumberOfHumanPanic() {
		return numberOfHumanPanic;
	}

	public int getNumberOfHumans() {
		return numberOfHumans;
	}

	public int getNumberOfSoldiers() {
		return numberOfSoldiers;
	}

	public int getNumberOfZombies() {
		return numberOfZombies;
	}

	public int getNumberOfSteps() {
		return numberOfSteps;
	}

	public boolean isSimOver() {
		return simOver;
	}

	/**
	 * Takes the current switch state and returns the list of the given type
	 * that is handled in this step.
	 * 
	 * @param type
	 * @return The matching ArrayList, or null for an unknown type.
	 */

	private ArrayList<Piece> getRelevantList(String type) {
		// The lists are double-buffered. While switcher is true the "1" lists are read here and
		// the "2" lists are written through getUpdateList; when it is false the roles are
		// reversed.
		if (switcher) {
			if (type.equalsIgnoreCase("zombie"))
				return zombieList1;
			else if (type.equalsIgnoreCase("human"))
				return humanList1;
			else if (type.equalsIgnoreCase("soldier"))
				return soldierList1;
			else if (type.equalsIgnoreCase("humanpanic"))
				return humanPanicList1;
		} else {
			if (type.equalsIgnoreCase("zombie"))
				return zombieList2;
			else if (type.equalsIgnoreCase("human"))
				return humanList2;
			else if (type.equalsIgnoreCase("soldier"))
				return soldierList2;
			else if (type.equalsIgnoreCase("humanpanic"))
				return humanPanicList2;
		}
		return null;
	}

	/**
	 * Returns the ArrayList that will be given the new data. Basically the
	 * opposite of getRelevantList.
	 * 
	 * @param type
	 * @return The matching ArrayList, or null for an unknown type.
	 */

	private ArrayList<Piece> getUpdateList(String type) {
		if (!switcher) {
			if (type.equalsIgnoreCase("zombie"))
				return zombieList1;
			else if (type.equalsIgnoreCase("human"))
				return humanList1;
			else if (type.equalsIgnoreCase("soldier"))
				return soldierList1;
			else if (type.equalsIgnoreCase("humanpanic"))
				return humanPanicList1;
		} else {
			if (type.equalsIgnoreCase("zombie"))
				return zombieList2;
			else if (type.equalsIgnoreCase("human"))
				return humanList2;
			else if (type.equalsIgnoreCase("soldier"))
				return soldierList2;
			else if (type.equalsIgnoreCase("humanpanic"))
				return humanPanicList2;
		}
		return null;
	}

	public int getHeight() {
		return height;
	}

	public int getWidth() {
		return width;
	}

	public boolean getParanoia() {
		return paranoia;
	}

}
