/*
 * Runs ConsoleDriver.main with no arguments and checks that the SimFrame it opens shows 10000
 * humans, 50 zombies, 1000 soldiers, paranoia on and no steps taken yet.
 */
package dk.au.imv.zombie.main;

import static dk.au.imv.zombie.gui.SwingTestSupport.frames;
import static dk.au.imv.zombie.gui.SwingTestSupport.label;
import static dk.au.imv.zombie.gui.SwingTestSupport.newFrame;
import static org.junit.Assert.assertEquals;

import dk.au.imv.zombie.gui.SimFrame;

import java.awt.Frame;
import java.util.List;

import org.junit.Test;

public class ConsoleDriverTest {

	@Test
	public void opensTheFixedSimulation() {
		List<Frame> before = frames();
		ConsoleDriver.main(new String[0]);
		SimFrame sim = newFrame(SimFrame.class, before);
		try {
			assertEquals("Humans: 10000", label(sim, "Humans").getText());
			assertEquals("Zombies: 50", label(sim, "Zombies").getText());
			assertEquals("Soldiers: 1000", label(sim, "Soldiers").getText());
			assertEquals("Paranoia in effect: true", label(sim, "Paranoia").getText());
			assertEquals("Number of steps: 0", label(sim, "Number of steps").getText());
		} finally {
			// Disposed in finally so the window closes even when a check fails.
			sim.dispose();
		}
	}
}
