package dk.au.imv.zombie.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dk.au.imv.zombie.model.Content;
import dk.au.imv.zombie.model.Direction;
import dk.au.imv.zombie.model.Piece;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;

/**
 * The simulation rules, run by the Model on boards small enough that the outcome is forced.
 */
public class ModelTest {

	/**
	 * Builds a board whose inside is the given rows: H human, P panicked human, Z zombie, S
	 * soldier, # building, . empty. Every cell starts as a human from populate; each zombie and
	 * soldier is then populated while its cell is the only free one, so it joins the Model's lists
	 * where the layout puts it. Panicked humans join no list, so they stay where they are.
	 */
	private static Model board(boolean paranoia, String... rows) {
		int width = rows[0].length();
		Model model = new Model(rows.length + 2, width + 2, 0, width * rows.length, 0, 0, paranoia);
		// Walls off every cell the layout does not keep as a human, then opens the zombie and
		// soldier cells one at a time for populate, then the rest.
		for (String pass : new String[] { "Z S . P #", "Z S", ". P" }) {
			for (int y = 0; y < rows.length; y++) {
				for (int x = 0; x < width; x++) {
					char c = rows[y].charAt(x);
					if (pass.indexOf(c) < 0)
						continue;
					Content content = content(model, x, y);
					if (pass.length() > 3)
						content.changeState("building");
					else if (c == 'P')
						content.changeState("humanpanic");
					else {
						content.changeState("empty");
						if (c != '.')
							model.populate(c == 'Z' ? 1 : 0, 0, c == 'S' ? 1 : 0);
					}
				}
			}
		}
		return model;
	}

	/**
	 * The content at x, y of the layout given to board.
	 */
	private static Content content(Model model, int x, int y) {
		return model.getPieces()[x + 1][y + 1].getContent();
	}

	private static String name(Model model, int x, int y) {
		return content(model, x, y).getName().toLowerCase();
	}

	/**
	 * Makes the zombie at x, y wait five more steps before it moves, so it stays put now.
	 */
	private static void holdZombie(Model model, int x, int y) {
		while (content(model, x, y).decideMove(new ArrayList<Object[]>()) == Direction.NONE)
			;
	}

	private static Map<String, Integer> counts(Model model) {
		Map<String, Integer> counts = new TreeMap<String, Integer>();
		for (Piece[] column : model.getPieces())
			for (Piece piece : column)
				counts.merge(piece.getContent().getName().toLowerCase(), 1, Integer::sum);
		return counts;
	}

	@Test
	public void edgeAndBuildingArePlacedAndPopulateFillsOnlyFreeCells() {
		Model model = new Model(150, 150, 1, 5000, 100, 100, false);
		Piece[][] pieces = model.getPieces();
		int minX = 150, maxX = 0, minY = 150, maxY = 0;
		for (int x = 0; x < 150; x++) {
			for (int y = 0; y < 150; y++) {
				String name = pieces[x][y].getContent().getName().toLowerCase();
				boolean edge = x == 0 || y == 0 || x == 149 || y == 149;
				assertEquals(edge, name.equals("edge"));
				if (name.equals("building")) {
					minX = Math.min(minX, x);
					maxX = Math.max(maxX, x);
					minY = Math.min(minY, y);
					maxY = Math.max(maxY, y);
				}
			}
		}
		Map<String, Integer> counts = counts(model);
		assertEquals(5000, (int) counts.get("human"));
		assertEquals(100, (int) counts.get("zombie"));
		assertEquals(100, (int) counts.get("soldier"));
		// One building, its inside 16 to 95 cells a side, whole and within the edge.
		assertEquals((maxX - minX + 1) * (maxY - minY + 1), (int) counts.get("building"));
		for (int side : new int[] { maxX - minX + 1, maxY - minY + 1 })
			assertTrue(side >= 16 && side <= 95);
		assertTrue(minX >= 3 && minY >= 3 && maxX <= 145 && maxY <= 145);
	}

	@Test
	public void contentsMoveOnlyIntoEmptyCells() {
		// With no empty cell inside, every occupant keeps its cell.
		Model packed = board(false, "HSH", "SHH");
		Content[] before = { content(packed, 0, 0), content(packed, 1, 0), content(packed, 2, 1) };
		for (int i = 0; i < 40; i++)
			packed.singleStep();
		assertTrue(before[0] == content(packed, 0, 0) && before[1] == content(packed, 1, 0)
				&& before[2] == content(packed, 2, 1));

		Model open = new Model(110, 110, 1, 2000, 0, 200, false);
		Map<String, Integer> counts = counts(open);
		for (int i = 0; i < 30; i++)
			open.singleStep();
		assertEquals(counts, counts(open));
	}

	@Test
	public void zombieTurnsEveryAdjacentHumanPanickedHumanAndSoldier() {
		Model model = board(false, "HSHS", "PZHP", "HHPH");
		model.singleStep();
		for (int y = 0; y < 3; y++)
			for (int x = 0; x < 3; x++)
				assertEquals("zombie", name(model, x, y));
		assertEquals("soldier", name(model, 3, 0));
		assertEquals("humanpanic", name(model, 3, 1));
		assertEquals("human", name(model, 3, 2));
		assertEquals(9, model.getNumberOfZombies());
	}

	@Test
	public void soldierShootsZombieWithinTwoCellsAndStandsStill() {
		Model near = board(false, "S.Z");
		content(near, 0, 0).setCurrentDirection(Direction.E);
		holdZombie(near, 2, 0);
		near.singleStep();
		assertEquals("soldier", name(near, 0, 0));
		assertEquals("deadzombie", name(near, 2, 0));
		assertEquals(0, near.getNumberOfZombies());

		Model far = board(false, "S..Z");
		content(far, 0, 0).setCurrentDirection(Direction.E);
		holdZombie(far, 3, 0);
		far.singleStep();
		assertEquals("zombie", name(far, 3, 0));
		assertEquals(0, far.getNumberOfDeadZombies());
	}

	@Test
	public void humanFleesFromZombiesAndWithParanoiaFromPanickedHumans() {
		Model zombie = board(false, ".H..Z");
		content(zombie, 1, 0).setCurrentDirection(Direction.E);
		zombie.singleStep();
		assertEquals("humanpanic", name(zombie, 0, 0));
		assertEquals("empty", name(zombie, 1, 0));

		Model paranoid = board(true, ".H.P");
		content(paranoid, 1, 0).setCurrentDirection(Direction.E);
		paranoid.singleStep();
		assertEquals("humanpanic", name(paranoid, 0, 0));
		assertEquals(2, paranoid.getNumberOfHumanPanic());

		Model calm = board(false, ".H.P");
		content(calm, 1, 0).setCurrentDirection(Direction.E);
		calm.singleStep();
		assertEquals(1, calm.getNumberOfHumanPanic());
		assertEquals(1, calm.getNumberOfHumans());
	}

	@Test
	public void panickedHumanCalmsAfterFifteenMovesAndKeepsParanoia() {
		// Hemmed in by the edge and a panicked human, it panics and then never gets away.
		Model model = board(true, "HP");
		content(model, 0, 0).setCurrentDirection(Direction.E);
		model.singleStep();
		for (int i = 0; i < 14; i++) {
			assertEquals("humanpanic", name(model, 0, 0));
			model.singleStep();
		}
		assertEquals("humanpanic", name(model, 0, 0));
		model.singleStep();
		assertEquals("human", name(model, 0, 0));

		Content calmed = content(model, 0, 0);
		ArrayList<Object[]> sight = new ArrayList<Object[]>();
		sight.add(new Object[] { Direction.E, 1, content(model, 1, 0) });
		calmed.decideMove(sight);
		assertTrue(calmed.hasPaniced());
	}

	@Test
	public void zombieDiesAfterFiftyStepsAndTheRunEndsWithNoZombiesOrNoPeople() {
		Model alone = board(false, "Z#H");
		for (int i = 0; i < 49; i++)
			alone.singleStep();
		assertEquals("zombie", name(alone, 0, 0));
		assertFalse(alone.isSimOver());
		alone.singleStep();
		assertEquals("deadzombie", name(alone, 0, 0));
		assertTrue(alone.isSimOver());

		Model eaten = board(false, "ZH");
		eaten.singleStep();
		assertEquals(2, eaten.getNumberOfZombies());
		assertTrue(eaten.isSimOver());
	}
}
