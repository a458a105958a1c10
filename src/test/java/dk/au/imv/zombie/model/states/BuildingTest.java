/*
 * Hits a new Building three times, checking it still stands after two hits and is destroyed after
 * the third.
 */
package dk.au.imv.zombie.model.states;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class BuildingTest {

	@Test
	public void isDestroyedByTheThirdHit() {
		Building building = new Building();
		building.damageThis();
		building.damageThis();
		assertFalse(building.isDestroyed());
		building.damageThis();
		assertTrue(building.isDestroyed());
	}
}
