package dk.au.imv.zombie.gui;

import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JLabel;

/**
 * Finds components by text in a window's tree, and waits for what the simulation's own threads
 * do.
 */
public class SwingTestSupport {

	/**
	 * Every component of the given type below root, in the order they were added.
	 */
	public static <T extends Component> List<T> all(Container root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component child : root.getComponents()) {
			if (type.isInstance(child))
				found.add(type.cast(child));
			if (child instanceof Container)
				found.addAll(all((Container) child, type));
		}
		return found;
	}

	public static <T extends AbstractButton> T button(Container root, Class<T> type, String text) {
		for (T button : all(root, type))
			if (text.equals(button.getText()))
				return button;
		throw new AssertionError("no button " + text);
	}

	/**
	 * The label whose text starts with prefix.
	 */
	public static JLabel label(Container root, String prefix) {
		for (JLabel label : all(root, JLabel.class))
			if (label.getText().startsWith(prefix))
				return label;
		throw new AssertionError("no label " + prefix);
	}

	/**
	 * The one frame of the given type opened since before was taken.
	 */
	public static <T extends Frame> T newFrame(Class<T> type, List<Frame> before) {
		for (Frame frame : Frame.getFrames())
			if (type.isInstance(frame) && !before.contains(frame))
				return type.cast(frame);
		throw new AssertionError("no new " + type.getSimpleName());
	}

	public static List<Frame> frames() {
		return Arrays.asList(Frame.getFrames());
	}

	/**
	 * Polls the condition for up to 20 seconds.
	 */
	public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end)
			Thread.sleep(10);
		assertTrue("timed out", condition.getAsBoolean());
	}

	/**
	 * Waits until every Step button's thread waits in Object.wait for its next press, since a press
	 * made while it steps, or waits for a lock inside a step, is not seen.
	 */
	public static void waitForStepThreads() throws InterruptedException {
		waitUntil(() -> Thread.getAllStackTraces().entrySet().stream()
				.filter(e -> e.getKey().getClass().getSimpleName().equals("StepThread"))
				.allMatch(e -> e.getKey().getState() == Thread.State.WAITING && e.getValue().length > 0
						&& e.getValue()[0].getMethodName().startsWith("wait")));
	}
}
