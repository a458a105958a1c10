/*
 * Builds and shows the setup window where the user picks the map size, actor counts, building
 * count and paranoia before a simulation starts, then opens a SimFrame with those values. The
 * constructor calls initialize, which asks getJContentPane for the content pane; that getter pulls
 * in the title, options and start-button getters, and those pull in the actor, buildings and extra
 * panels and their controls. Every getter builds its component only while its field is null and
 * returns the cached one afterwards, so the fields double as shared state read by the listeners.
 * Slider listeners copy each slider value into a read-only text field, the size slider also
 * rescales the three actor sliders' maxima, and the start button parses the text fields rather
 * than the sliders.
 */
package dk.au.imv.zombie.gui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A top-level frame whose start button opens a new simulation window on each press while this
 * frame stays visible.
 */
public class SetupFixer extends JFrame {

	private static final long serialVersionUID = 1L;
	
	private JPanel titelPanel = null;

	private JLabel line1 = null;

	private JLabel line2 = null;

	private JLabel line3 = null;

	private JPanel actorPanel = null;

	private JLabel humanLabel = null;

	private JLabel zombieLabel = null;

	private JSlider humanSlider = null;

	private JSlider zombieSlider = null;

	private JLabel soldierLabel = null;

	private JSlider soldierSlider = null;

	private JPanel jContentPane = null;

	private JTextField humanTextField = null;

	private JTextField zombieTextField = null;

	private JTextField soldierTextField = null;

	private JPanel humanPanel = null;

	private JPanel zombiePanel = null;

	private JPanel soldierPanel = null;

	private JPanel optionsPanel = null;

	private JPanel buildingsPanel = null;

	private JLabel buildingLabel = null;

	private JTextField buildingTextField = null;

	private JLabel breakLabel = null;

	private JCheckBox breakCheckBox = null;

	private JPanel extraPanel = null;

	private JLabel sizeLabel = null;

	private JSlider sizeSlider = null;

	private JTextField sizeTextField = null;

	private JLabel paranoiaLabel = null;

	private JCheckBox paranoiaCheckBox = null;

	private JLabel militiaLabel = null;

	private JCheckBox militiaCheckBox = null;

	private JButton startSimButton = null;

	/**
	 * Largest actor total for the current map side: side squared over five, so 375 gives 140625 /
	 * 5 = 28125. Only the size slider's listener rewrites it.
	 */
	private int maxActors = 28125;
	
	/**
	 * This is the default constructor
	 */
	public SetupFixer() {
		super();
		// All components are built here, before setVisible, so every field the listeners
		// dereference is already set when the first event can arrive.
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	public void initialize() {
		this.setSize(new Dimension(328, 380));
		this.setTitle("28 SECONDS LATER");
		// getJContentPane triggers construction of the whole component tree through the lazy
		// getters, and later calls reuse the cached components instead of rebuilding them.
		this.setContentPane(getJContentPane());
		// Closing this setup frame ends the JVM, which also closes any simulation windows opened
		// from it.
		this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		this.setResizable(false);
		// pack() resizes the frame to the preferred size of its content, replacing the dimensions
		// given by setSize above; setResizable(false) then keeps it at that size.
		pack();
		setVisible(true);
	}

	/**
	 * This method initializes titelPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getTitelPanel() {
		// Three labels stacked in rows 0 to 2 of a single column spell the title across three
		// lines.
		if (titelPanel == null) {
			GridBagConstraints constraints3 = new GridBagConstraints();
			constraints3.gridx = 0;
			constraints3.gridy = 2;
			line3 = new JLabel();
			line3.setText("LATER");
			GridBagConstraints constraints2 = new GridBagConstraints();
			constraints2.gridx = 0;
			constraints2.gridy = 1;
			line2 = new JLabel();
			line2.setText("SECONDS");
			GridBagConstraints constraints1 = new GridBagConstraints();
			constraints1.gridx = 0;
			constraints1.anchor = GridBagConstraints.NORTH;
			constraints1.gridy = 0;
			line1 = new JLabel();
			line1.setText("28");
			titelPanel = new JPanel();
			titelPanel.setLayout(new GridBagLayout());
			titelPanel.add(line1, constraints1);
			titelPanel.add(line2, constraints2);
			titelPanel.add(line3, constraints3);
		}
		return titelPanel;
	}

	/**
	 * This method initializes actorPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getActorPanel() {
		if (actorPanel == null) {
			GridBagConstraints constraints2 = new GridBagConstraints();
			constraints2.gridx = 0;
			constraints2.gridy = 1;
			GridBagConstraints constraints5 = new GridBagConstraints();
			constraints5.gridx = 0;
			constraints5.ipadx = 2;
			constraints5.gridy = 2;
			GridBagConstraints constraints3 = new GridBagConstraints();
			constraints3.gridx = 0;
			constraints3.ipadx = 2;
			constraints3.gridy = 0;
			// The row getters called below add these label fields directly, so the labels have to
			// be created first or add would be handed null.
			soldierLabel = new JLabel();
			soldierLabel.setText("Soldiers");
			zombieLabel = new JLabel();
			zombieLabel.setText("Zombies");
			humanLabel = new JLabel();
			humanLabel.setText("Humans");
			actorPanel = new JPanel();
			actorPanel.setLayout(new GridBagLayout());
			actorPanel.setBorder(BorderFactory.createTitledBorder("Actors"));
			// Humans go in row 0, zombies in row 1 and soldiers in row 2, whatever the constraint
			// variable names suggest; adding soldiers before zombies does not change the visual
			// order because GridBagLayout places by gridy.
			actorPanel.add(getHumanPanel(), constraints3);
			actorPanel.add(getSoldierPanel(), constraints5);
			actorPanel.add(getZombiePanel(), constraints2);
		}
		return actorPanel;
	}

	/**
	 * This method initializes humanSlider
	 * 
	 * @return javax.swing.JSlider
	 */
	private JSlider getHumanSlider() {
		if (humanSlider == null) {
			// Range 0 to 14060, what the size slider's listener computes for 375, with initial value
			// 10000. The listener replaces the maximum when the size changes.
			humanSlider = new JSlider(0,14060,10000);
			// Major ticks at 4218 (about 30 percent of 14060) and minor at 1406 (a tenth); the
			// size listener changes only the maximum, so these spacings stay fixed at other map
			// sizes.
			humanSlider.setMajorTickSpacing(4218);
			humanSlider.setMinorTickSpacing(1406);
			humanSlider.setPaintTicks(true);
			humanSlider.addChangeListener(new ChangeListener(){
				@Override
				public void stateChanged(ChangeEvent e) {
					// Fires both on drags and when the size listener lowers the maximum below the
					// current value, since JSlider clamps the value and reports the change, so the
					// text field shows the value the start button will read.
					humanTextField.setText(""+humanSlider.getValue());
				}});
		}
		return humanSlider;
	}

	/**
	 * This method initializes zombieSlider
	 * 
	 * @return javax.swing.JSlider
	 */
	private JSlider getZombieSlider() {
		if (zombieSlider == null) {
			// Range 0 to 2812, the zombie share the size listener computes for a side of 375
			// (28125 / 10), starting at 100 zombies.
			zombieSlider = new JSlider(0,2812,100);
			zombieSlider.setMajorTickSpacing(843);
			zombieSlider.setMinorTickSpacing(281);
			zombieSlider.setPaintTicks(true);
			zombieSlider.addChangeListener(new ChangeListener(){
				@Override
				public void stateChanged(ChangeEvent e) {
					zombieTextField.setText(""+zombieSlider.getValue());
				}});
		}
		return zombieSlider;
	}

	/**
	 * This method initializes soldierSlider
	 * 
	 * @return javax.swing.JSlider
	 */
	private JSlider getSoldierSlider() {
		if (soldierSlider == null) {
			// Same range as the zombie slider, since the listener gives soldiers the zombie
			// maximum, but starting at zero soldiers.
			soldierSlider = new JSlider(0,2812,0);
			soldierSlider.setMajorTickSpacing(843);
			soldierSlider.setMinorTickSpacing(281);
			soldierSlider.setPaintTicks(true);
			soldierSlider.addChangeListener(new ChangeListener(){
				@Override
				public void stateChanged(ChangeEvent e) {
					soldierTextField.setText(""+soldierSlider.getValue());
				}});
		}
		return soldierSlider;
	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			// Title on top, the three option groups in the centre and the start button along the
			// bottom edge.
			jContentPane.add(getTitelPanel(),BorderLayout.NORTH);
			jContentPane.add(getOptionsPanel(),BorderLayout.CENTER);
			jContentPane.add(getStartSimButton(),BorderLayout.SOUTH);
		}
		return jContentPane;
	}

	/**
	 * This method initializes humanTextField
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getHumanTextField() {
		if (humanTextField == null) {
			humanTextField = new JTextField(5);
			humanTextField.setText("10000");
			// The text is preset to 10000 to match the slider's initial value, because the
			// listener writes it only after a change; being read-only, it can change only through
			// the slider.
			humanTextField.setEditable(false);
		}
		return humanTextField;
	}

	/**
	 * This method initializes zombieTextField
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getZombieTextField() {
		if (zombieTextField == null) {
			zombieTextField = new JTextField(5);
			zombieTextField.setText("100");
			zombieTextField.setEditable(false);
		}
		return zombieTextField;
	}

	/**
	 * This method initializes soldierTextField
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getSoldierTextField() {
		if (soldierTextField == null) {
			soldierTextField = new JTextField(5);
			// Matches the soldier slider's initial value of zero; as with the other counts, only
			// the slider listener updates it.
			soldierTextField.setText("0");
			soldierTextField.setEditable(false);
		}
		return soldierTextField;
	}

	/**
	 * This method initializes humanPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getHumanPanel() {
		if (humanPanel == null) {
			GridBagConstraints constraints2 = new GridBagConstraints();
			constraints2.fill = GridBagConstraints.VERTICAL;
			constraints2.gridy = 0;
			constraints2.weightx = 1.0;
			// The text field sits in column 3 because the slider spans columns 1 and 2 here; each
			// row panel has its own GridBagLayout, so these columns do not line up with those of
			// the zombie and soldier rows.
			constraints2.gridx = 3;
			GridBagConstraints constraints1 = new GridBagConstraints();
			constraints1.fill = GridBagConstraints.VERTICAL;
			constraints1.gridx = 1;
			constraints1.gridy = 0;
			constraints1.weightx = 1.0D;
			constraints1.gridwidth = 2;
			GridBagConstraints constraints = new GridBagConstraints();
			constraints.gridx = 0;
			constraints.gridy = 0;
			humanPanel = new JPanel();
			humanPanel.setLayout(new GridBagLayout());
			humanPanel.add(humanLabel, constraints);
			humanPanel.add(getHumanSlider(), constraints1);
			humanPanel.add(getHumanTextField(), constraints2);
		}
		return humanPanel;
	}

	/**
	 * This method initializes zombiePanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getZombiePanel() {
		if (zombiePanel == null) {
			GridBagConstraints constraints2 = new GridBagConstraints();
			constraints2.fill = GridBagConstraints.VERTICAL;
			constraints2.gridy = 0;
			constraints2.weightx = 1.0;
			constraints2.gridwidth = 1;
			constraints2.gridx = 2;
			GridBagConstraints constraints1 = new GridBagConstraints();
			constraints1.fill = GridBagConstraints.VERTICAL;
			constraints1.gridy = 0;
			constraints1.weightx = 1.0D;
			constraints1.gridx = 1;
			GridBagConstraints constraints = new GridBagConstraints();
			constraints.gridx = 0;
			constraints.gridy = 0;
			zombiePanel = new JPanel();
			zombiePanel.setLayout(new GridBagLayout());
			zombiePanel.add(zombieLabel, constraints);
			zombiePanel.add(getZombieSlider(), constraints1);
			zombiePanel.add(getZombieTextField(), constraints2);
		}
		return zombiePanel;
	}

	/**
	 * This method initializes soldierPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getSoldierPanel() {
		if (soldierPanel == null) {
			GridBagConstraints constraints2 = new GridBagConstraints();
			constraints2.fill = GridBagConstraints.VERTICAL;
			constraints2.gridy = 0;
			constraints2.weightx = 1.0;
			constraints2.gridx = 2;
			GridBagConstraints constraints1 = new GridBagConstraints();
			constraints1.fill = GridBagConstraints.VERTICAL;
			constraints1.gridy = 0;
			constraints1.weightx = 1.0D;
			constraints1.gridx = 1;
			GridBagConstraints constraints = new GridBagConstraints();
			constraints.gridx = 0;
			constraints.gridy = 0;
			soldierPanel = new JPanel();
			soldierPanel.setLayout(new GridBagLayout());
			soldierPanel.add(soldierLabel, constraints);
			soldierPanel.add(getSoldierSlider(), constraints1);
			soldierPanel.add(getSoldierTextField(), constraints2);
		}
		return soldierPanel;
	}

	/**
	 * This method initializes optionsPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getOptionsPanel() {
		if (optionsPanel == null) {
			GridBagConstraints constraints5 = new GridBagConstraints();
			constraints5.gridx = 0;
			constraints5.gridy = 2;
			GridBagConstraints constraints4 = new GridBagConstraints();
			constraints4.gridx = 0;
			constraints4.gridy = 1;
			GridBagConstraints constraints2 = new GridBagConstraints();
			constraints2.gridx = 0;
			constraints2.gridy = 0;
			optionsPanel = new JPanel();
			optionsPanel.setLayout(new GridBagLayout());
			// Actors, buildings and extras are stacked in rows 0, 1 and 2 of one column.
			optionsPanel.add(getActorPanel(), constraints2);
			optionsPanel.add(getBuildingsPanel(), constraints4);
			optionsPanel.add(getExtraPanel(), constraints5);
		}
		return optionsPanel;
	}

	/**
	 * This method initializes buildingsPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getBuildingsPanel() {
		if (buildingsPanel == null) {
			GridBagConstraints constraints3 = new GridBagConstraints();
			constraints3.gridx = 1;
			constraints3.gridy = 1;
			GridBagConstraints constraints2 = new GridBagConstraints();
			constraints2.gridx = 0;
			constraints2.gridy = 1;
			breakLabel = new JLabel();
			breakLabel.setText("Breakable buildings");
			GridBagConstraints constraints1 = new GridBagConstraints();
			constraints1.fill = GridBagConstraints.VERTICAL;
			constraints1.gridy = 0;
			constraints1.weightx = 1.0;
			constraints1.gridx = 1;
			GridBagConstraints constraints = new GridBagConstraints();
			constraints.gridx = 0;
			constraints.gridy = 0;
			buildingLabel = new JLabel();
			buildingLabel.setText("Buildings");
			buildingsPanel = new JPanel();
			buildingsPanel.setLayout(new GridBagLayout());
			buildingsPanel.setBorder(BorderFactory.createTitledBorder("Buildings"));
			buildingsPanel.add(buildingLabel, constraints);
			buildingsPanel.add(getBuildingTextField(), constraints1);
			buildingsPanel.add(breakLabel, constraints2);
			buildingsPanel.add(getBreakCheckBox(), constraints3);
		}
		return buildingsPanel;
	}

	/**
	 * This method initializes buildingTextField
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getBuildingTextField() {
		if (buildingTextField == null) {
			buildingTextField = new JTextField(5);
			// This field stays editable, so it is the one count typed by hand; the start button
			// parses it with Integer.parseInt, and text that is not a whole number makes that call
			// throw NumberFormatException before any SimFrame is made.
			buildingTextField.setText("20");
			buildingTextField.setAlignmentX(0.0F);
		}
		return buildingTextField;
	}

	/**
	 * This method initializes breakCheckBox
	 * 
	 * @return javax.swing.JCheckBox
	 */
	private JCheckBox getBreakCheckBox() {
		if (breakCheckBox == null) {
			breakCheckBox = new JCheckBox();
			// Disabled, so it stays unchecked and cannot be toggled.
			breakCheckBox.setEnabled(false);
		}
		return breakCheckBox;
	}

	/**
	 * This method initializes extraPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getExtraPanel() {
		if (extraPanel == null) {
			GridBagConstraints constraints5 = new GridBagConstraints();
			constraints5.gridx = 1;
			constraints5.gridy = 2;
			GridBagConstraints constraints4 = new GridBagConstraints();
			constraints4.gridx = 0;
			constraints4.gridy = 2;
			militiaLabel = new JLabel();
			militiaLabel.setText("Militia");
			GridBagConstraints constraints3 = new GridBagConstraints();
			constraints3.gridx = 1;
			constraints3.gridy = 1;
			GridBagConstraints constraints2 = new GridBagConstraints();
			constraints2.gridx = 0;
			constraints2.gridy = 1;
			paranoiaLabel = new JLabel();
			paranoiaLabel.setText("Paranoia");
			GridBagConstraints constraints1 = new GridBagConstraints();
			constraints1.fill = GridBagConstraints.VERTICAL;
			constraints1.gridy = 0;
			constraints1.weightx = 1.0;
			constraints1.gridx = 2;
			// sliderConstraints and constraints1 put the size slider and its text field in columns
			// 1 and 2 of row 0, with the paranoia and militia rows below in rows 1 and 2.
			GridBagConstraints sliderConstraints = new GridBagConstraints();
			sliderConstraints.fill = GridBagConstraints.VERTICAL;
			sliderConstraints.gridy = 0;
			sliderConstraints.weightx = 1.0;
			sliderConstraints.gridx = 1;
			GridBagConstraints constraints = new GridBagConstraints();
			constraints.gridx = 0;
			constraints.gridy = 0;
			sizeLabel = new JLabel();
			sizeLabel.setText("Sim size");
			extraPanel = new JPanel();
			extraPanel.setLayout(new GridBagLayout());
			extraPanel.setBorder(BorderFactory.createTitledBorder("Extras"));
			extraPanel.add(sizeLabel, constraints);
			extraPanel.add(getSizeSlider(), sliderConstraints);
			extraPanel.add(getSizeTextField(), constraints1);
			extraPanel.add(paranoiaLabel, constraints2);
			extraPanel.add(getParanoiaCheckBox(), constraints3);
			extraPanel.add(militiaLabel, constraints4);
			extraPanel.add(getMilitiaCheckBox(), constraints5);
		}
		return extraPanel;
	}

	/**
	 * This method initializes sizeSlider
	 * 
	 * @return javax.swing.JSlider
	 */
	private JSlider getSizeSlider() {
		if (sizeSlider == null) {
			// Map side from 150 to 600, starting at 375, the value the actor slider ranges were
			// built for; ticks every 150 with minor ticks every 75.
			sizeSlider = new JSlider(150,600,375);
			sizeSlider.setMajorTickSpacing(150);
			sizeSlider.setMinorTickSpacing(75);
			sizeSlider.setPaintTicks(true);
			sizeSlider.addChangeListener(new ChangeListener(){
				@Override
				public void stateChanged(ChangeEvent e) {
					/* Rescale the actor sliders' maxima to the new map size. */
					int value = sizeSlider.getValue();
					sizeTextField.setText(""+value);
					// Integer arithmetic that stays small: at 600, 360000 / 5 = 72000; at 150,
					// 22500 / 5 = 4500.
					maxActors = value*value/5;
					// Dividing before multiplying truncates: for 375, 28125 / 10 = 2812 and times
					// 5 gives 14060, not 14062; for 150, 450 * 5 gives 2250 humans and 450
					// zombies.
					int human = maxActors/10*5;
					int zombie = maxActors/10;
					// Soldiers get the same maximum as zombies.
					int soldier = zombie;
					// Lowering a maximum below a slider's current value makes JSlider clamp the
					// value, which fires that slider's own listener and updates its text field.
					humanSlider.setMaximum(human);
					zombieSlider.setMaximum(zombie);
					soldierSlider.setMaximum(soldier);
				}});
		}
		return sizeSlider;
	}

	/**
	 * This method initializes sizeTextField
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getSizeTextField() {
		if (sizeTextField == null) {
			sizeTextField = new JTextField(3);
			// Matches the slider's starting value because the listener writes the field only after
			// a change.
			sizeTextField.setText("375");
			sizeTextField.setEditable(false);
		}
		return sizeTextField;
	}

	/**
	 * This method initializes paranoiaCheckBox
	 * 
	 * @return javax.swing.JCheckBox
	 */
	private JCheckBox getParanoiaCheckBox() {
		if (paranoiaCheckBox == null) {
			paranoiaCheckBox = new JCheckBox();
			paranoiaCheckBox.setEnabled(true);
			// Paranoia starts switched on; its selected state is passed straight to the SimFrame
			// constructor.
			paranoiaCheckBox.setSelected(true);
		}
		return paranoiaCheckBox;
	}

	/**
	 * This method initializes militiaCheckBox
	 * 
	 * @return javax.swing.JCheckBox
	 */
	private JCheckBox getMilitiaCheckBox() {
		if (militiaCheckBox == null) {
			militiaCheckBox = new JCheckBox();
			// Disabled and left unchecked, so the user cannot toggle it.
			militiaCheckBox.setEnabled(false);
		}
		return militiaCheckBox;
	}

	/**
	 * This method initializes startSimButton
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getStartSimButton() {
		if (startSimButton == null) {
			startSimButton = new JButton();
			startSimButton.setText("START SIMULATION");
			startSimButton.addActionListener(new ActionListener(){

				@Override
				public void actionPerformed(ActionEvent e) {
					// Height and width both come from the one size field, so the simulation map is
					// always square, for example 375 by 375.
					int height = Integer.parseInt(sizeTextField.getText());
					int width = Integer.parseInt(sizeTextField.getText());
					int buildings = Integer.parseInt(buildingTextField.getText());
					// The counts come from the text fields the slider listeners keep in step, not
					// from the sliders themselves.
					int humans = Integer.parseInt(humanTextField.getText());
					int zombies = Integer.parseInt(zombieTextField.getText());
					int soldiers = Integer.parseInt(soldierTextField.getText());
					boolean paranoia = paranoiaCheckBox.isSelected();
					// Runs on the Swing event thread; each click creates a further SimFrame while
					// this setup frame stays open.
					new SimFrame(height,width,buildings,humans,zombies,soldiers,paranoia);
				}});
		}
		return startSimButton;
	}

}
