package dk.au.imv.zombie.gui;

import dk.au.imv.zombie.control.Model;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Observer;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Main window. It owns the Model and draws it in a SimPanel. It advances the model either
 * continuously (run, on a new thread per Play) or one step at a time (Step).
 */
public class SimFrame extends JFrame implements Runnable {
	private static final long serialVersionUID = 1L;
	private Model model;
	private SimPanel simulation;
	private SimFrame controller;
	private volatile boolean isPaused;
	private volatile Thread runThread;
	private JButton play;
	private JButton pause;
	private JButton step;
	private JSlider speed;
	private JLabel speedLabel;
	private long delay;
	private JLabel result;

	public SimFrame(int height, int width, int buildings, int humans,
			int zombies, int soldiers, boolean paranoia) {
		model = new Model(height, width, buildings, humans, zombies, soldiers,
				paranoia);
		this.setResizable(false);
		controller = this;
		// Set layout and default operations
		this.setLayout(new BorderLayout());
		this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		this.setTitle("28 Seconds Later - A tale of woe! (To be directed by Uwe Boll)");

		// INITIALIZE GUI
		makeGui();

		// DRAW INITIAL POSITIONS
		simulation.updateImage(model.getPieces());
		simulation.repaint();

		// Runs after the full image is drawn, so the first frame shows the starting positions.
		model.initialStep();
		// ACTIVATE GUI
		isPaused = true;
		pause.setEnabled(false);
		setDelay(0);
		this.pack();
		this.setVisible(true);
	}

	private void makeGui() {
		// Instantiate simulation
		simulation = new SimPanel(model.getWidth(), model.getHeight());

		this.add(simulation, BorderLayout.CENTER);

		// Instantiate button panel
		JPanel buttons = new JPanel();
		buttons.setBorder(BorderFactory.createTitledBorder("Controls"));

		// Buttons
		play = new JButton("Play");
		play.setActionCommand("play");
		play.setMnemonic('P');

		pause = new JButton("Pause");
		pause.setActionCommand("pause");
		pause.setMnemonic('u');

		step = new JButton("Step");
		step.setActionCommand("step");
		step.setMnemonic('S');

		// Speed label
		JPanel speedPanel = new JPanel(new BorderLayout());
		speedLabel = new JLabel("Sim speed: fastest");

		// Slider
		this.speed = new JSlider(JSlider.HORIZONTAL, 0, 4, 4);
		this.speed.setMajorTickSpacing(2);
		this.speed.setMinorTickSpacing(1);
		this.speed.setPaintTicks(true);
		this.speed.setSnapToTicks(true);

		// Place Slider and label in panel
		speedPanel.add(speedLabel, BorderLayout.NORTH);
		speedPanel.setAlignmentX(0.5F);
		speedPanel.add(speed, BorderLayout.SOUTH);

		// Add buttons to panel
		buttons.add(play);
		buttons.add(pause);
		buttons.add(step);
		buttons.add(speedPanel);

		// Button Listeners
		pause.addActionListener(new PauseButtonListener());
		play.addActionListener(new PlayButtonListener());
		step.addActionListener(new StepButtonListener());
		speed.addChangeListener(new SpeedBarListener());

		// Add the buttons panel
		this.add(buttons, BorderLayout.SOUTH);

		// Add results panel and info panel
		JPanel eastPanel = new JPanel(new BorderLayout());
		JPanel winPanel = new JPanel();

		winPanel.setBorder(BorderFactory.createTitledBorder("Result"));
		result = new JLabel("Pending...");

		winPanel.add(result);
		eastPanel.add(winPanel, BorderLayout.SOUTH);
		eastPanel.add(new InfoPanel(controller), BorderLayout.NORTH);

		this.add(eastPanel, BorderLayout.EAST);

		setDelay(0);
	}

	private void setDelay(long newDelay) {
		delay = newDelay;
	}

	/**
	 * Sleeps delay ms, then steps, until the sim ends or pause is set. isPaused is checked only
	 * between steps, so Pause takes effect after the current step. A thread that a later Play has
	 * replaced, or that was paused while it slept, stops without stepping. Once the sim is over,
	 * every control is disabled and the result depends on whether any zombies remain.
	 */
	public void run() {
		while (!model.isSimOver() && !isPaused) {
			try {
				Thread.sleep(delay);
			} catch (Exception e) {
			}
			if (isPaused || runThread != Thread.currentThread())
				break;
			step();
		}
		if (model.isSimOver()) {
			play.setEnabled(false);
			pause.setEnabled(false);
			step.setEnabled(false);
			speed.setEnabled(false);
			if (model.getNumberOfZombies() > 0)
				result.setText("Zombie eat your brains!");
			else
				result.setText("Civilization prevailed, ipso facto.");
		}
	}

	/**
	 * Steps and updateImage hold the model's lock, so the play and step threads never overlap.
	 */
	private void step() {
		synchronized (model) {
			model.singleStep();
			updateImage();
		}
	}

	private void updateImage() {
		synchronized (model) {
			simulation.updatePartOfImage(model.getUpdatedPieces());
			simulation.repaint();
		}
	}

	private class PauseButtonListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			isPaused = true;
			pause.setEnabled(false);
			play.setEnabled(true);
			pause.transferFocusBackward();
		}
	}

	private class PlayButtonListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			isPaused = false;
			pause.setEnabled(true);
			play.setEnabled(false);
			// Each Play starts a new thread running this frame's run(). Play stays disabled until
			// Pause or Step re-enables it.
			runThread = new Thread(controller);
			runThread.start();
		}
	}

	private class StepButtonListener implements ActionListener {
		private StepThread st;

		public StepButtonListener() {
			// One waiting thread per listener, started when the GUI is built.
			st = new StepThread();
			st.start();
		}

		public void actionPerformed(ActionEvent e) {
			// While running, Step only pauses. While paused, it wakes the step thread for exactly
			// one notify.
			if (!isPaused) {
				isPaused = true;
				if (!model.isSimOver()) {
					pause.setEnabled(false);
					play.setEnabled(true);
				}
			} else {
				synchronized (st) {
					st.notify();
				}
			}
		}

		private class StepThread extends Thread {
			@Override
			public void run() {
				// Loops for the life of the program. It blocks until the Step button notifies it,
				// then advances the model.
				while (true) {
					synchronized (this) {
						try {
							this.wait();
						} catch (InterruptedException e) {
						}
					}
					step();
					updateImage();
					// With isPaused set, run() only shows the end once the sim is over.
					if (model.isSimOver())
						controller.run();
				}
			}
		}
	}

	private class SpeedBarListener implements ChangeListener {
		public void stateChanged(ChangeEvent e) {
			int value = speed.getValue();
			// Values 0..4 map to 200, 150, 100, 50 and 0 ms of sleep before each step. Example: 3
			// gives 50 ms, so at most about 20 steps per second.
			if (value == 0) {
				setDelay(200);
				speedLabel.setText("Sim speed: slowest");
			} else if (value == 1) {
				setDelay(150);
				speedLabel.setText("Sim speed: slower");
			} else if (value == 2) {
				setDelay(100);
				speedLabel.setText("Sim speed: medium");
			} else if (value == 3) {
				setDelay(50);
				speedLabel.setText("Sim speed: faster");
			} else {
				setDelay(0);
				speedLabel.setText("Sim speed: fastest");
			}
		}
	}
	
	/**
	 * Registers panel as an Observer of the model.
	 */
	public void appendListener(Observer panel){
		model.addObserver(panel);
	}
}
