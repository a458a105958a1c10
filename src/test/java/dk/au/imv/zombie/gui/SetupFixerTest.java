/*
 * Drives the setup window that SetupDriver.main opens, found as the one SetupFixer frame absent
 * from a snapshot taken just before. Each slider and field is reached through the label of its
 * row, so moving a slider can be checked against the field beside it and against the other
 * sliders' maxima. The test then presses START SIMULATION and reads the counts shown by the
 * SimFrame it opens. A fresh frames() snapshot must come before each opening call, since newFrame
 * only returns frames missing from that list.
 */
package dk.au.imv.zombie.gui;

import static dk.au.imv.zombie.gui.SwingTestSupport.all;
import static dk.au.imv.zombie.gui.SwingTestSupport.button;
import static dk.au.imv.zombie.gui.SwingTestSupport.frames;
import static dk.au.imv.zombie.gui.SwingTestSupport.label;
import static dk.au.imv.zombie.gui.SwingTestSupport.newFrame;
import static org.junit.Assert.assertEquals;

import dk.au.imv.zombie.main.SetupDriver;

import java.awt.Container;
import java.awt.Frame;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JSlider;
import javax.swing.JTextField;

import org.junit.Test;

/**
 * The setup window as SetupDriver opens it, through START SIMULATION.
 */
public class SetupFixerTest {

	/**
	 * The panel that holds the label with this text, and with it that row's slider and field.
	 */
	private static Container row(Container root, String text) {
		// This assumes the label, slider and field of a row share one parent panel; the label is
		// matched by text prefix, so "Sim size" finds the row whose label begins that way.
		return label(root, text).getParent();
	}

	private static JSlider slider(Container root, String text) {
		return all(row(root, text), JSlider.class).get(0);
	}

	private static JTextField field(Container root, String text) {
		return all(row(root, text), JTextField.class).get(0);
	}

	@Test
	public void slidersFillFieldsAndStartOpensTheChosenSimulation() {
		List<Frame> before = frames();
		SetupDriver.main(new String[0]);
		// newFrame throws an AssertionError if no new SetupFixer appeared, so a window that failed
		// to open fails here rather than later.
		SetupFixer setup = newFrame(SetupFixer.class, before);
		try {
			// Each actor slider starts at the count its field shows.
			String[] actors = { "Humans", "Zombies", "Soldiers" };
			int[] firstMaxima = new int[actors.length];
			for (int i = 0; i < actors.length; i++) {
				assertEquals(actors[i], field(setup, actors[i]).getText(), "" + slider(setup, actors[i]).getValue());
				firstMaxima[i] = slider(setup, actors[i]).getMaximum();
			}

			// Moving the slider alone must rewrite the field, with no other change in between.
			slider(setup, "Humans").setValue(1234);
			assertEquals("1234", field(setup, "Humans").getText());

			slider(setup, "Sim size").setValue(150);
			assertEquals("150", field(setup, "Sim size").getText());
			// Resizing to 150 changes all three actor maxima at once, which the loop at the end
			// undoes by going back to 375.
			assertEquals(2250, slider(setup, "Humans").getMaximum());
			assertEquals(450, slider(setup, "Zombies").getMaximum());
			assertEquals(450, slider(setup, "Soldiers").getMaximum());

			// Buildings is set through its text field rather than a slider.
			field(setup, "Buildings").setText("0");
			all(row(setup, "Paranoia"), JCheckBox.class).get(0).doClick();
			// Retaken so that frames open before this click, from this or other tests, are not
			// mistaken for the simulation window.
			before = frames();
			button(setup, JButton.class, "START SIMULATION").doClick();
			SimFrame sim = newFrame(SimFrame.class, before);
			try {
				// Humans carries the 1234 set by the slider, while zombies, soldiers and paranoia
				// carry whatever the setup window held when Start was pressed.
				assertEquals("Humans: 1234", label(sim, "Humans").getText());
				assertEquals("Zombies: 100", label(sim, "Zombies").getText());
				assertEquals("Soldiers: 0", label(sim, "Soldiers").getText());
				assertEquals("Paranoia in effect: false", label(sim, "Paranoia").getText());
			} finally {
				// Disposed in finally so a failed assertion does not leave the simulation window
				// open for later tests.
				sim.dispose();
			}

			// Back at the first size, the listener gives each actor slider its first maximum.
			slider(setup, "Sim size").setValue(375);
			for (int i = 0; i < actors.length; i++)
				assertEquals(actors[i], firstMaxima[i], slider(setup, actors[i]).getMaximum());
		} finally {
			setup.dispose();
		}
	}
}
