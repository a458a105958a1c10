/*
 * Opens SimFrames directly with a chosen size and actor counts, presses their buttons and moves
 * the speed slider as a user would, then checks the labels. Every frame opened goes into a list
 * that is disposed after each test, pass or fail. Steps run on the window's own step thread, so
 * the step helper waits for those threads to be idle before and after each press, and polls the
 * step label until the new count is drawn. The speed test reads the private delay field by
 * reflection to pair each slider value with its pause.
 */
package dk.au.imv.zombie.gui;

import static dk.au.imv.zombie.gui.SwingTestSupport.all;
import static dk.au.imv.zombie.gui.SwingTestSupport.button;
import static dk.au.imv.zombie.gui.SwingTestSupport.label;
import static dk.au.imv.zombie.gui.SwingTestSupport.waitForStepThreads;
import static dk.au.imv.zombie.gui.SwingTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dk.au.imv.zombie.control.Model;
import dk.au.imv.zombie.model.Piece;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JSlider;

import org.junit.After;
import org.junit.Test;

/**
 * The simulation window's controls, driven as a user presses them.
 */
public class SimFrameTest {

	private final List<SimFrame> opened = new ArrayList<SimFrame>();

	private SimFrame open(int size, int humans, int zombies, int soldiers) {
		// Width and height are both size; the third argument is zero and paranoia is off for every
		// frame here.
		SimFrame frame = new SimFrame(size, size, 0, humans, zombies, soldiers, false);
		opened.add(frame);
		return frame;
	}

	@After
	public void dispose() {
		for (SimFrame frame : opened)
			frame.dispose();
	}

	private static String steps(SimFrame frame) {
		return label(frame, "Number of steps").getText();
	}

	/**
	 * Presses Step once and waits until that step is drawn.
	 */
	private static void step(SimFrame frame, int expected) throws InterruptedException {
		// Waiting first matters: a press made while a step thread is busy is lost, and the label
		// wait below would then time out.
		waitForStepThreads();
		button(frame, JButton.class, "Step").doClick();
		// For example, the third call expects "Number of steps: 3"; waitUntil gives up after 20
		// seconds.
		waitUntil(() -> steps(frame).equals("Number of steps: " + expected));
		// Waiting again leaves the threads idle, so the next press or assertion sees the finished
		// step.
		waitForStepThreads();
	}

	@Test
	public void stepAdvancesOneStepPerPress() throws InterruptedException {
		SimFrame frame = open(60, 300, 10, 30);
		assertEquals("Number of steps: 0", steps(frame));
		for (int i = 1; i <= 3; i++)
			step(frame, i);
		assertEquals("Number of steps: 3", steps(frame));
	}

	@Test
	public void playStepsUntilPause() throws InterruptedException {
		// Zombies grow at most ninefold a step, so 2000 humans outlast the first three steps, and
		// the zombie lives 50 steps: the run cannot end before Pause.
		SimFrame frame = open(150, 2000, 1, 0);
		JButton play = button(frame, JButton.class, "Play");
		JButton pause = button(frame, JButton.class, "Pause");
		// Value 0 is the slowest speed, a 200 ms delay per the speed test, so the run can be
		// paused long before it could end.
		all(frame, JSlider.class).get(0).setValue(0);
		play.doClick();
		assertFalse(play.isEnabled());
		assertTrue(pause.isEnabled());
		waitUntil(() -> !steps(frame).equals("Number of steps: 0"));
		pause.doClick();
		assertTrue(play.isEnabled());
		assertFalse(pause.isEnabled());
		// Step pressed while the paused run thread still sleeps is the only step that follows.
		int paused = Integer.parseInt(steps(frame).replaceAll("\\D", ""));
		step(frame, paused + 1);
		// The one-second pause shows that no further steps arrive once Step's single step is
		// drawn.
		Thread.sleep(1000);
		assertEquals("Number of steps: " + (paused + 1), steps(frame));
		// The result label still reading "Pending..." confirms the run has not ended.
		assertEquals("Pending...", label(frame, "Pending").getText());
	}

	@Test
	public void playToTheEndDisablesControlsAndShowsResult() throws InterruptedException {
		// One board has no people and the other no zombies, so both runs end and each shows its
		// result.
		SimFrame zombiesWin = open(20, 0, 1, 0);
		SimFrame humansWin = open(20, 5, 0, 0);
		JLabel zombiesResult = label(zombiesWin, "Pending");
		JLabel humansResult = label(humansWin, "Pending");
		button(zombiesWin, JButton.class, "Play").doClick();
		button(humansWin, JButton.class, "Play").doClick();
		// Both runs go at the default fastest speed, so each result should come within the
		// 20-second wait.
		waitUntil(() -> !zombiesResult.getText().startsWith("Pending"));
		waitUntil(() -> !humansResult.getText().startsWith("Pending"));
		assertEquals("Zombie eat your brains!", zombiesResult.getText());
		assertEquals("Civilization prevailed, ipso facto.", humansResult.getText());
		for (String text : new String[] { "Play", "Pause", "Step" })
			assertFalse(text, button(zombiesWin, JButton.class, text).isEnabled());
		// The speed slider is disabled along with the three buttons once the run is over.
		assertFalse(all(zombiesWin, JSlider.class).get(0).isEnabled());
	}

	@Test
	public void speedSliderSetsDelayAndLabel() throws Exception {
		SimFrame frame = open(20, 5, 1, 0);
		JSlider speed = all(frame, JSlider.class).get(0);
		Field delay = SimFrame.class.getDeclaredField("delay");
		delay.setAccessible(true);
		assertEquals("Sim speed: fastest", label(frame, "Sim speed").getText());
		// A new frame starts at the fastest speed with no delay.
		assertEquals(0L, delay.get(frame));
		String[] names = { "slowest", "slower", "medium", "faster", "fastest" };
		// Each slider notch takes 50 ms off the delay, so value v gives 200 minus 50v, for example
		// value 2, medium, gives 100.
		long[] delays = { 200, 150, 100, 50, 0 };
		for (int value = 0; value <= 4; value++) {
			speed.setValue(value);
			assertEquals("Sim speed: " + names[value], label(frame, "Sim speed").getText());
			assertEquals(delays[value], delay.get(frame));
		}
	}

	@Test
	public void infoPanelShowsTheBoardsCounts() throws InterruptedException {
		SimFrame frame = open(60, 400, 20, 60);
		AtomicReference<Model> model = new AtomicReference<Model>();
		// The listener keeps the Model it is handed, so the counts below come from the same board
		// the labels describe; the cast assumes the observable is a Model.
		frame.appendListener((observable, arg) -> model.set((Model) observable));
		for (int i = 1; i <= 5; i++)
			step(frame, i);
		int humans = 0, panicked = 0, zombies = 0, dead = 0, soldiers = 0;
		// Counts every cell by its content's lowercase name after the five steps.
		for (Piece[] column : model.get().getPieces())
			for (Piece piece : column) {
				String name = piece.getContent().getName().toLowerCase();
				humans += name.equals("human") ? 1 : 0;
				panicked += name.equals("humanpanic") ? 1 : 0;
				zombies += name.equals("zombie") ? 1 : 0;
				dead += name.equals("deadzombie") ? 1 : 0;
				soldiers += name.equals("soldier") ? 1 : 0;
			}
		assertEquals("Humans: " + humans, label(frame, "Humans").getText());
		// Labels are found by prefix, so "Paniced" and "Dead" pick out the panicked-human and
		// dead-zombie lines.
		assertEquals("Paniced humans: " + panicked, label(frame, "Paniced").getText());
		assertEquals("Zombies: " + zombies, label(frame, "Zombies").getText());
		assertEquals("Dead zombies: " + dead, label(frame, "Dead").getText());
		assertEquals("Soldiers: " + soldiers, label(frame, "Soldiers").getText());
	}
}
