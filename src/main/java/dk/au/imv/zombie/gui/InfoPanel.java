package dk.au.imv.zombie.gui;

import dk.au.imv.zombie.control.Model;

import java.awt.Color;
import java.awt.Dimension;
import java.util.Observable;
import java.util.Observer;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * This class gives a view of the number of different actors in the system.
 */
public class InfoPanel extends JPanel implements Observer{
	
	/** Needed for serialization. */
	private static final long serialVersionUID = 1L;

	/** The label for telling how many steps has been performed. */
	private JLabel steps;

	/** The label for the number of humans on the map. */
	private JLabel human;

	/** The label for the number of soldiers on the map. */
	private JLabel soldier;

	/** The label for the number of zombies on the map. */
	private JLabel zombie;

	/** The label for the number of dead zombies on the map. */
	private JLabel deadZombie;

	/** The label for the number of humans that is in panic. */
	private JLabel humanPanic;
	
	/** The label for the paranoia status. */
	private JLabel paranoia;
	
	/**
	 * The constructor should maybe be divided into one per
	 * variable, to improve cohesion, though most of this 
	 * is about layout.
	 * 
	 * @param control The SimFrame this is registering as an {@link Observer} on.
	 */
	public InfoPanel(SimFrame control) {
		// BoxLayout on Y_AXIS stacks the labels top to bottom in the order they are added below,
		// so the add calls set the display order.
		super();
		setPreferredSize(new Dimension(200,200));
		setForeground(new Color(175,175,175));
		setBorder(BorderFactory.createTitledBorder("Information"));
		setLayout(new BoxLayout(this,BoxLayout.Y_AXIS));
		// Every label starts empty and shows nothing until the first call to update fills it.
		human = new JLabel("");
		human.setForeground(Color.red);
		soldier = new JLabel("");
		soldier.setForeground(Color.blue);
		zombie = new JLabel("");
		zombie.setForeground(new Color(0,220,0));
		deadZombie = new JLabel("");
		deadZombie.setForeground(new Color(0,128,0));
		humanPanic = new JLabel("");
		humanPanic.setForeground(Color.orange);
		steps = new JLabel("");
		paranoia = new JLabel("");
		paranoia.setForeground(Color.black);
		add(human);
		add(humanPanic);
		add(soldier);
		add(zombie);
		add(deadZombie);
		add(steps);
		add(paranoia);
		// This stays after the labels are built, since update writes to all of them.
		control.appendListener(this);
		
	}
	
	/**
	 * arg1 is ignored. The cast throws ClassCastException if this panel observes anything other
	 * than a Model. Each call rewrites every label, so one notification refreshes the whole view.
	 */
	@Override
	public void update(Observable observable, Object arg1) {
		/* The line below is naughty... */
		Model model = (Model)observable;
		steps.setText("Number of steps: "+model.getNumberOfSteps());
		human.setText("Humans: "+model.getNumberOfHumans());
		soldier.setText("Soldiers: "+model.getNumberOfSoldiers());
		zombie.setText("Zombies: "+model.getNumberOfZombies());
		deadZombie.setText("Dead zombies: "+model.getNumberOfDeadZombies());
		humanPanic.setText("Paniced humans: "+model.getNumberOfHumanPanic());
		paranoia.setText("Paranoia in effect: "+model.getParanoia());
	}

}
