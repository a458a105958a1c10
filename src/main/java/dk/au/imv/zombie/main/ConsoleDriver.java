/*
 * Opens a 500 by 500 simulation window with fixed counts and paranoia on.
 */
package dk.au.imv.zombie.main;

import dk.au.imv.zombie.gui.SimFrame;

public class ConsoleDriver {

	public static void main(String[] args) {
		new SimFrame(500,500,1,10000,50,1000,true);
	}

	
}
